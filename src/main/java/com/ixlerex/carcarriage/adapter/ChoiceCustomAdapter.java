/*
 * Shows a pick list in one of two modes, set by the integer mode. In mode 1 each plain string
 * becomes a row with a check icon. In mode 2 each DictionaryData entry becomes a rounded button.
 * getItemViewType returns mode for every position, so onCreateViewHolder, onBindViewHolder and
 * getItemCount all branch on the same value. setStringData and setCityData swap the list, the
 * selected value and the mode together, then redraw everything. Both holders inflate
 * item_choice_custom and each makes its own part visible. A tap on either kind of row passes the
 * item's text and position to the listener, if one is set.
 */
package com.ixlerex.carcarriage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.DictionaryData;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> stringItems = new ArrayList<>();
    public List<DictionaryData> cityItems = new ArrayList<>();
    // 1: plain string list, 2: dictionary entries shown as buttons
    public int mode = 0;
    /**
     * In mode 1 a row is marked only when its text equals this value. In mode 2 a button is marked
     * when this string contains the entry's code, so it can hold several codes at once.
     * CityItemHolder.bind calls contains on it, so it must be set before mode 2 rows bind.
     */
    public String selectedValue;
    /**
     * Set in onCreateViewHolder from the parent. StringItemHolder.bind reads colours from it, so
     * it is only usable once a holder has been created.
     */
    public Context context;
    public ChoiceSelectListener listener;
    /**
     * Colours for mode 2 buttons: fill and border when selected, then border and text when not.
     * They are parsed as #AARRGGBB, alpha first.
     */
    public int selectedColor=Color.parseColor("#00ceff");
    public int borderColor=Color.parseColor("#ABD9D9D9");
    public int textColor=Color.parseColor("#E0000000");

    public ChoiceCustomAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so a mode other than 1 or 2 would reach onCreateViewHolder
        // with no matching holder.
        return mode;
    }

    @Override
    public int getItemCount() {
        // A mode other than 1 or 2, including the constructor's default of 0, gives an empty list.
        int count = 0;
        switch (mode) {
            case 1:
                count = stringItems.size();
                break;
            case 2:
                count = cityItems.size();
                break;
        }
        return count;
    }

    public void setStringData(String selectedValue, ArrayList<String> items) {
        this.selectedValue = selectedValue;
        // The list is stored by reference, so later changes by the caller show up on the next
        // bind.
        stringItems = items;
        mode = 1;
        notifyDataSetChanged();
    }

    public void setCityData(String selectedValue,List<DictionaryData> items) {
        this.selectedValue = selectedValue;
        cityItems = items;
        mode = 2;
        notifyDataSetChanged();
    }
    public void setListener(ChoiceSelectListener listener){
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 1:
                StringItemHolder stringItemHolder = (StringItemHolder) holder;
                stringItemHolder.bind(position);
                break;
            case 2:
                CityItemHolder cityItemHolder = (CityItemHolder) holder;
                cityItemHolder.bind(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Returns null for a viewType other than 1 or 2.
        RecyclerView.ViewHolder viewHolder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_custom, parent, false);
        switch (viewType) {
            case 1:
                viewHolder = new StringItemHolder(view);
                break;
            case 2:
                viewHolder = new CityItemHolder(view);
                break;
        }
        return viewHolder;
    }


    public interface ChoiceSelectListener{
        void onChoice(String data,int index);
    }

    public class StringItemHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public View lineView;
        public TextView textView;
        public ImageView checkIcon;
        public StringItemHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_ll_auto);
            lineView = itemView.findViewById(R.id.item_view_line);
            textView = itemView.findViewById(R.id.item_tv_auto);
            checkIcon = itemView.findViewById(R.id.item_iv_auto);
            container.setVisibility(View.VISIBLE);
        }

        public void bind(int position) {
            // Hides the divider under the last row only. INVISIBLE still keeps its space in the
            // layout.
            if (stringItems.size() - 1 == position) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            String item = stringItems.get(position);
            if (item.equals(selectedValue)) {
                checkIcon.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_blue_67));
            } else {
                checkIcon.setVisibility(View.GONE);
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_color_333));
            }
            textView.setText(item);
            // A new listener is attached on every bind, so it reports the item and position from
            // the most recent bind.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onChoice(item,position);
                    }
                }
            });
        }
    }

    public class CityItemHolder extends RecyclerView.ViewHolder{
        public QMUIButton button;
        public CityItemHolder(@NonNull View itemView) {
            super(itemView);
             button = itemView.findViewById(R.id.item_btn_city2);
            View lineView = itemView.findViewById(R.id.item_view_line);
            lineView.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }

        public void bind(int position) {
            // White is applied before the selection check on every bind. A recycled button may
            // still have the selected fill, and the unselected branch does not reset the
            // background.
            button.setRadius(10);
            button.setBackgroundColor(Color.WHITE);
            String content = cityItems.get(position).getContent();
            String code=cityItems.get(position).getCode();
            // Long labels stay on one line of at most 6 ems, with the middle cut out.
            button.setMaxEms(6);
            button.setLines(1);
            button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            button.setText(content);
            // This is a substring test, so a value of "A1,B2" marks both the entry coded A1 and
            // the one coded B2.
            if (selectedValue.contains(code)) {
                button.setBorderColor(selectedColor);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(selectedColor);
            } else {
                button.setBorderColor(borderColor);
                button.setTextColor(textColor);
            }
            button.setBorderWidth(1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onChoice(content,position);
                    }
                }
            });
        }

    }

}
