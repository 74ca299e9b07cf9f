/*
 * Lists a driver's vehicles as single-text rows, each showing only the plate number of a
 * TransportVehicleModel.
 */
package com.ixlerex.carcarriage.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.DriversListBean;

/**
 * The constructor is protected, so only subclasses or classes in this package can create it.
 */
public class DriverAboutCarAdapter extends BaseQuickAdapter<DriversListBean.DataBean.ItemsBean.TransportVehicleModel, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, DriversListBean.DataBean.ItemsBean.TransportVehicleModel item) {
        TextView textview = helper.getView(R.id.item_single_tv);
        textview.setText(item.getPlateNumber());
    }

    /**
     * Each row is R.layout.item_single_text, whose text view is item_single_tv.
     */
    protected DriverAboutCarAdapter() {
        super(R.layout.item_single_text);
    }
}
