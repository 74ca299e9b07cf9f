/*
 * Binds each receipt-management order to the shared home order row. Each row shows a bottom
 * confirm button whose visibility and background depend on receiptStatus, plus driver and plate
 * text, route cities and districts, loading and delivery addresses, a goods summary and the
 * creation time. The top button is hidden in every branch. The hosting screen receives confirm
 * taps through the adapter's item-child click listener.
 */
package com.ixlerex.carcarriage.adapter

import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.BackOrderBean

// 回单管理列表
class OrderBackListAdapter(data: List<BackOrderBean.DataBean.ItemsBean>?) :
    BaseQuickAdapter<BackOrderBean.DataBean.ItemsBean, BaseViewHolder>(
        R.layout.item_home_order_list,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: BackOrderBean.DataBean.ItemsBean) {
        val itemBtnTop = holder.getView<Button>(R.id.item_btn_top)
        val itemBtnBottom = holder.getView<Button>(R.id.item_btn_bottom)
        val viewBottom = holder.getView<View>(R.id.view_bottom)
        // The bottom spacer shows only under the last row of a list with more than one item. Both
        // states are set explicitly because rows are recycled and would otherwise keep an earlier
        // visibility.
        if (holder.adapterPosition == itemCount - 1 && itemCount > 1) {
            viewBottom.visibility = View.VISIBLE
        } else {
            viewBottom.visibility = View.GONE
        }

        // 按回单状态显示底部确认按钮
        when (item.receiptStatus) {
            // Statuses 1 and 6 both show a 确认 button and register it for child clicks; they differ
            // only in the background resource.
            1 -> {
                itemBtnBottom.visibility = View.VISIBLE
                itemBtnBottom.text = "确认"
                itemBtnBottom.setBackgroundResource(R.mipmap.icon_bg_btn_check)
                itemBtnTop.visibility = View.GONE
                // Registering the id routes taps on this button to the adapter's
                // OnItemChildClickListener, together with the row position.
                holder.addOnClickListener(R.id.item_btn_bottom)
            }
            6 -> {
                itemBtnBottom.visibility = View.VISIBLE
                itemBtnBottom.text = "确认"
                itemBtnBottom.setBackgroundResource(R.drawable.icon_bill_btn_orange)
                itemBtnTop.visibility = View.GONE
                holder.addOnClickListener(R.id.item_btn_bottom)
            }
            // Status 3, status 4 and every other value hide both buttons, so no confirm action is
            // offered.
            3, 4 -> {
                itemBtnTop.visibility = View.GONE
                itemBtnBottom.visibility = View.GONE
            }
            else -> {
                itemBtnTop.visibility = View.GONE
                itemBtnBottom.visibility = View.GONE
            }
        }

        // Null text fields fall back to empty strings, so a recycled row never keeps another
        // order's text.
        holder.setText(R.id.item_order_company_name, item.driverName ?: "")
        holder.setText(R.id.item_order_plat, item.plateNumber ?: "")
        holder.setText(R.id.item_order_right_status, item.receiptStatus_Str ?: "")
        holder.setText(
            R.id.item_order_tv_start,
            "${item.startingCityName} ${item.startingDistrictName}"
        )
        holder.setText(
            R.id.item_order_tv_destination,
            "${item.destinationCityName} ${item.destinationDistrictName}"
        )
        holder.setText(R.id.item_tv_address, item.loadingAddress ?: "")
        holder.setText(R.id.item_tv_distance_2, item.deliveryAddress ?: "")
        val weight: Double? = item.weight
        val stringBuilder = StringBuilder()
        val goodsName = item.goodsName ?: ""
        // orderInfo is the unit price converted to text and is appended after the quantity.
        val orderInfo: String = item.carriageUnitExpenses.toString() + ""
        if (!TextUtils.isEmpty(goodsName)) {
            stringBuilder.append(goodsName)
            stringBuilder.append(" ")
        }
        val chargingModes = item.chargingWays

        // 计价方式为1时按车计，否则按吨计
        if (chargingModes != 1) {
            stringBuilder.append(weight)
            stringBuilder.append("吨 ")
        } else {
            stringBuilder.append(weight)
            stringBuilder.append("车 ")
        }
        // The price unit follows the same chargingWays test as the quantity. For example,
        // goodsName 钢材, weight 30.0, chargingWays 2 and a price of 80.0 give "钢材 30.0吨 80.0元/吨 ",
        // including the trailing space.
        if (!TextUtils.isEmpty(orderInfo)) {
            if (chargingModes != 1) {
                stringBuilder.append(orderInfo)
                stringBuilder.append("元/吨")
                stringBuilder.append(" ")
            } else {
                stringBuilder.append(orderInfo)
                stringBuilder.append("元/车")
                stringBuilder.append(" ")
            }
        }
        holder.setText(R.id.item_tv_info, stringBuilder.toString())
        holder.setText(R.id.item_order_time_area, item.createTime ?: "")
    }

}
