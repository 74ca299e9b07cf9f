/*
 * Binds one consignment row: its number, status, driver with plate, weight in tonnes, and unit
 * price with a unit chosen by `chargingWays`. The bottom button is shown and made clickable only
 * for two combinations of transport and acceptance status. Its clicks go to the child-click
 * listener that `OrderALlListAdapter` sets.
 */
package com.ixlerex.carcarriage.adapter

import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CarriersCarsInfoBean

class OrderAllSubListAdapter(data: List<CarriersCarsInfoBean.DataBean.ItemsBean>?) : BaseQuickAdapter<CarriersCarsInfoBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.order_all_sub_item, data) {
    override fun convert(helper: BaseViewHolder, item: CarriersCarsInfoBean.DataBean.ItemsBean) {
        helper.setText(R.id.car_item_number, item.carrier_OrderNumber)
        helper.setText(R.id.car_item_status, item.transportStatus_str)
        helper.setText(R.id.car_item_driver_value, item.driverName + " | " + item.plateNumber)
        helper.setText(R.id.car_item_weight_value, item.goods_Weight.toString() + "吨")
        if (item.chargingWays != 1)  //计价方式: 1 按车, 其他按吨
            helper.setText(R.id.car_item_price_value, item.carriageUnitExpenses.toString() + "元/吨") else helper.setText(R.id.car_item_price_value, item.carriageUnitExpenses.toString() + "元/车")
        val btn_bottom = helper.getView<Button>(R.id.item_btn_bottom)
        // `&&` binds tighter than `||`, so the button shows for transport 1 with acceptance 1, or
        // transport 2 with acceptance 2. Transport 1 with acceptance 2 hides it. The `else` branch
        // resets recycled rows.
        if (item.transportStatus == 1 && item.driverAcceptanceStatus == 1 || item.transportStatus == 2 && item.driverAcceptanceStatus == 2) {
            btn_bottom!!.visibility = View.VISIBLE
            helper.addOnClickListener(R.id.item_btn_bottom)
        } else {
            btn_bottom!!.visibility = View.GONE
        }
    }
}
