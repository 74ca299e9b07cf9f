/*
 * BaseQuickAdapter for the cars already dispatched on a carrier order, filling
 * owner_carrier_item_car from each bean. Only the first row shows the 已派车信息 heading. The price
 * unit depends on chargingWays. The bottom button is shown, and registered for child clicks, only
 * for two combinations of transport and driver acceptance status.
 */
package com.ixlerex.carcarriage.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CarriersCarsInfoBean

class CarrierOrderListDetailDispatchAdapter(data: List<CarriersCarsInfoBean.DataBean.ItemsBean>) :
    BaseQuickAdapter<CarriersCarsInfoBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.owner_carrier_item_car, data) {
    override fun convert(holder: BaseViewHolder, bean: CarriersCarsInfoBean.DataBean.ItemsBean) {
        val mView = holder.getView<TextView>(R.id.car_item_top_tv)
        // Only adapter position 0 gets the heading; every other row hides it, since holders are
        // reused.
        if (holder.adapterPosition == 0) {
            mView.visibility = View.VISIBLE
            mView.text = "已派车信息"
        } else {
            mView.visibility = View.GONE
        }
        holder.setText(R.id.car_item_number, bean.carrier_OrderNumber)
        holder.setText(R.id.car_item_status, bean.transportStatus_str)
        holder.setText(R.id.car_item_driver_value, "${bean.driverName} | ${bean.plateNumber}")
        holder.setText(R.id.car_item_weight_value, "${bean.goods_Weight}吨")
        // chargingWays 1 means per car (元/车); any other value is shown per ton (元/吨).
        if (bean.chargingWays != 1) {
            holder.setText(R.id.car_item_price_value, "${bean.carriageUnitExpenses}元/吨")
        } else {
            holder.setText(R.id.car_item_price_value, "${bean.carriageUnitExpenses}元/车")
        }
        // Only the status pairs (1,1) and (2,2) show the button; for example, transportStatus 1
        // with acceptance 2 hides it.
        if ((bean.transportStatus == 1 && bean.driverAcceptanceStatus == 1) || (bean.transportStatus == 2 && bean.driverAcceptanceStatus == 2)) {
            holder.getView<Button>(R.id.item_btn_bottom).visibility = View.VISIBLE
            // Registering the id sends taps on this button to the adapter's item-child click
            // listener.
            holder.addOnClickListener(R.id.item_btn_bottom)
        } else {
            holder.getView<Button>(R.id.item_btn_bottom).visibility = View.GONE
        }
    }
}
