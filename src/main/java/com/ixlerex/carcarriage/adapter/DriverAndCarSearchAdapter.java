/*
 * Shows search results as either drivers or vehicles, chosen by the choiceType string. updateData
 * stores whichever lists are non-null, sets the type and redraws. getItemCount reads carList for
 * "choice_car" and "choice_car_extra", driverList for "choice_driver", and returns 0 for any other
 * type, including the initial empty one. Each row is one text view. Tapping it sends the row's
 * current position and that item, serialised to a JSON string with fastjson, to the
 * ItemSelectListener.
 */
package com.ixlerex.carcarriage.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.CarListBean;
import com.ixlerex.carcarriage.bean.DriversListBean;

import java.util.List;

public class DriverAndCarSearchAdapter extends RecyclerView.Adapter<DriverAndCarSearchAdapter.SearchHolder> {
    public List<DriversListBean.DataBean.ItemsBean> driverList;
    public List<CarListBean.DataBean.ItemsBean> carList;
    /**
     * Stays empty until updateData runs, which keeps the count at 0 while both lists are still
     * null.
     */
    public String choiceType="";
    public ItemSelectListener listener;

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_by_type, parent, false);
        SearchHolder searchHolder = new SearchHolder(v);
        return searchHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        // A driver row reads name(mobile), so "Wang" and "123" give "Wang(123)".
        if ("choice_driver".equals(choiceType)) {
            holder.valueView.setText(driverList.get(position).getName()+"("+driverList.get(position).getMobileNo()+")");
            holder.valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The position is read when the tap happens, not captured at bind, so the
                        // tapped item is looked up by where the holder sits now.
                        listener.onItemSelected(holder.getAdapterPosition(), JSON.toJSONString(driverList.get(holder.getAdapterPosition())));
                    }
                }
            });
        } else if ("choice_car".equals(choiceType)) {
            holder.valueView.setText(carList.get(position).getPlateNumber());
            holder.valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemSelected(holder.getAdapterPosition(), JSON.toJSONString(carList.get(holder.getAdapterPosition())));
                    }
                }
            });
        } else {
            holder.valueView.setText(carList.get(position).getPlateNumber());
            holder.valueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemSelected(holder.getAdapterPosition(), JSON.toJSONString(carList.get(holder.getAdapterPosition())));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        switch (choiceType) {
            case "choice_car":
            case "choice_car_extra":
                count = carList.size();
                break;
            case "choice_driver":
                count = driverList.size();
                break;

        }
        return count;
    }

    public void updateData(String type, List<CarListBean.DataBean.ItemsBean> carList, List<DriversListBean.DataBean.ItemsBean> driverList) {
        // A null argument keeps the list already held, so a caller can switch type or refresh one
        // list without resending the other.
        if (carList != null) {
            this.carList = carList;
        }
        if (driverList != null) {
            this.driverList = driverList;
        }
        this.choiceType = type;
        notifyDataSetChanged();
    }

    public void setListener(ItemSelectListener listener){
        this.listener=listener;
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public TextView valueView;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_item_value);
        }
    }
    public interface ItemSelectListener{
        void onItemSelected(int position, String data);
    }
}
