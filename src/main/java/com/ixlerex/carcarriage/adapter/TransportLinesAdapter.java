/*
 * Shows a list of transport lines in a RecyclerView, one row per item, filling four text views
 * with the departure and destination district names and full addresses. The adapter keeps the list
 * in a public field. setNewData replaces that list, getItems exposes it, and every row binding
 * reads from it. Row clicks and close-button clicks are passed, with the position the row was
 * bound at, to the listener given at construction, which may be null.
 */
package com.ixlerex.carcarriage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemClickListener;

import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.LinesListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists transport lines; each row offers a close button and a row click.
 */
public class TransportLinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any data arrives. getItems and setNewData
     * share this one reference, so a change made through either shows on screen only after a
     * notify call.
     */
    public List<LinesListBean.LinesListData.LinesItem> items = new ArrayList<>();

    public ItemClickListener listener;

    public List<LinesListBean.LinesListData.LinesItem> getItems() {
        return items;
    }

    /**
     * A null listener is accepted; both click handlers then do nothing.
     */
    public TransportLinesAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast cannot fail, because onCreateViewHolder only ever builds LineViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LineViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_line, parent, false));
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. A null list would make
     * getItemCount throw when it calls size, so pass an empty list instead.
     */
    public void setNewData(List<LinesListBean.LinesListData.LinesItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {

        public TextView lineStart;
        public TextView lineStartDetail;
        public TextView lineDestination;
        public TextView lineDestinationDetail;
        public View bottomView;

        public ImageView closeButton;

        public LineViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView lineTitle = itemView.findViewById(R.id.lines_title);
            lineStart = itemView.findViewById(R.id.lines_start);
            lineStartDetail = itemView.findViewById(R.id.lines_start_detail);
            lineDestination = itemView.findViewById(R.id.lines_destination);
            lineDestinationDetail = itemView.findViewById(R.id.lines_destination_detail);
            closeButton = itemView.findViewById(R.id.lines_close);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }

        /**
         * The position is captured in both click handlers when the row is bound, so a click
         * reports the position from the last bind. Each bind replaces the handlers set by the
         * previous one on this recycled row.
         */
        public void bind(final int position) {

            LinesListBean.LinesListData.LinesItem item = items.get(position);
            lineStart.setText(item.getDepartureDistrictName());
            lineStartDetail.setText(item.getDepartureFullAddress());
            lineDestination.setText(item.getDestinationDistrictName());
            lineDestinationDetail.setText(item.getDestinationFullAddress());

            // The bottom spacer only shows under the last row of a multi-row list
            if (items.size() > 1 && position == items.size() - 1) {
                // With three items, only position 2 reaches this branch. In a one-item list the
                // sole row is also the last, but the size check sends it to GONE.
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The close button reports through onItemLongClick and passes the button
                        // itself as the view.
                        listener.onItemLongClick(position,closeButton);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        // A tap on the row reports through onItemClick2 and passes the whole row
                        // view.
                        listener.onItemClick2(position,itemView);
                    }
                }
            });
        }
    }

}
