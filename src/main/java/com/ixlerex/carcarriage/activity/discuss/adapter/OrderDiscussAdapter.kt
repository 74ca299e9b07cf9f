/*
 * Renders DiscussModel bidding orders as item_discussion rows, in one of two modes fixed by
 * isHistory at construction. For every row, convert fills the route, the load and unload
 * addresses, the creation time and a multi-line info block. In history mode it then shows the
 * caller's past quote and the bid result. Otherwise it offers a quote button and marks orders
 * already quoted. The bottom spacer depends on the row's position and the current list size.
 */
package com.ixlerex.carcarriage.activity.discuss.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import common.core.app.helper.TermFormatter
import common.core.app.utils.AddressFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.DiscussModel

class OrderDiscussAdapter(
    val isHistory: Boolean,//是否为历史订单
    data: MutableList<DiscussModel>?
) : BaseQuickAdapter<DiscussModel, BaseViewHolder>(R.layout.item_discussion, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: DiscussModel) {
        // Registering the price button on every bind lets its taps reach the adapter's item child
        // click listener, not the row's click listener.
        helper?.addOnClickListener(R.id.published_item_btn_price)
        val tranStartAddress =
            helper?.getView<TextView>(R.id.published_item_tv_address_2)
        val tranEndAddress =
            helper?.getView<TextView>(R.id.published_item_tv_distance_2_2)
        val tvStatus0 = helper?.getView<TextView>(R.id.published_item_order_right_status)
        val loadAddress =
            helper?.getView<TextView>(R.id.published_item_tv_address)
        val unLoadAddress =
            helper?.getView<TextView>(R.id.published_item_tv_distance_2)
        val otherInfo =
            helper?.getView<TextView>(R.id.published_item_tv_other_info)
        val discussTime =
            helper?.getView<TextView>(R.id.published_item_tv_time)
        val discussPrice =
            helper?.getView<TextView>(R.id.tv_discuss_publish)
        val bBottom = helper?.getView<View>(R.id.published_view_bottom)
        val price: Button? = helper?.getView<QMUIRoundButton>(R.id.published_item_btn_price)

        val transEndAddress_Str = item.destinationAddress//目的地
        val transStartAddress_Str = item.startingAddress//始发地
        var loadTime_Str = TermFormatter.formatTerm(item.takeTermAnyTime, item.takeTerm_Str)   //要求装车时间
        var unLoadTime_Str = TermFormatter.formatTerm(item.arrivalTimeAnyTime, item.arrivalTime_Str) //要求到达时间
        var unLoadAddress_Str = item.receivingAddress ?: "地址不详"//卸车地址
        var loadAddress_Str = item.provideerAdress//装车地址
        // An orderPredictNumType of 1 counts by truck. Any other value, including the default 0,
        // falls back to tonnes, and the same unit labels both quantity and unit price.
        var carNumUnit_Str = if (item.orderPredictNumType != 1) "吨" else "车" //货量单位
        var goodsName_Str = item.goodsName//货物类型名字
        val carLength = item.commanderAsked ?: 0.0//车长，毫米
        // Empty unless the truck length is positive, so a missing or zero length adds nothing to
        // the info line; 2500.0 (millimetres) gives "2.5" before the unit.
        val carLength_Str = if (carLength > 0.0) "${carLength / 1000.0}米" else ""
        var vechileType_Str = item.vehicleTypeName ?: ""//车型名字
        var discussRemark_Str = item.orderRemark
        // Null and empty remarks both become an empty string, so the info block then ends at the
        // unload time. Otherwise the remark starts on its own labelled line.
        discussRemark_Str = if (discussRemark_Str == null || TextUtils.isEmpty(discussRemark_Str)) "" else "\n备注:${discussRemark_Str}"

        tranStartAddress?.text = AddressFormatter.formatAddress(transStartAddress_Str, "/", 1, 2)
        tranEndAddress?.text = AddressFormatter.formatAddress(transEndAddress_Str, "/", 1, 2)
        loadAddress?.text = (loadAddress_Str)
        unLoadAddress?.text = (unLoadAddress_Str)
        discussTime?.text = (item.createTime_Str ?: "")

        val cargoNature_Str = item.bzMethod_str ?: ""//包装方式
        val payType_Str = item.payMethod_str ?: ""//支付方式
        // Empty optional parts still keep their separating spaces. So a missing packaging,
        // payment, length or vehicle type shows up as extra blanks, not as a shorter line.
        otherInfo?.text = ("$goodsName_Str" +"  "
                + "$cargoNature_Str $payType_Str $carLength_Str $vechileType_Str"
                + "\n预计发货:${item.orderPredictNum}${carNumUnit_Str} ${item.estimatePrice}元/$carNumUnit_Str"
                + "\n装车时间:$loadTime_Str"
                + "\n卸车时间:$unLoadTime_Str$discussRemark_Str")

        // The spacer is shown only under the last row, and only when the list holds at least three
        // items. With 3 items only position 2 shows it; with 2 items no row does. GONE is set
        // explicitly so a recycled view drops an earlier VISIBLE.
        if (data.size > 2 && helper?.adapterPosition == (data.size - 1)) {
            bBottom?.visibility = View.VISIBLE
        } else bBottom?.visibility = View.GONE

        val estimateState = item.IsEstimateSuccess_str//竞价结果
        val price_Iteration = item.biddingCarrierNum//我的竞价次数

        val discussStatus = helper?.getView<TextView>(R.id.tv_discuss_status)
        // The raw result text set here stays only in normal mode. History mode overwrites it below
        // with a text derived from the state fields.
        tvStatus0?.setText(estimateState)
        if (isHistory) {//历史订单
            discussStatus?.visibility = View.GONE
            price?.visibility = View.VISIBLE
            discussPrice?.visibility = View.VISIBLE
            price?.setText("查看详细")
            val myPrice_Str = item.biddingEstimatePrice//我的竞价价格
            val carNumUnit = item.orderPredictNumType
            val state = item.IsEstimateSuccess//成交结果
            val price0 = item.estimateState//竞价价格计算属性，state=1
            // Blue is reset on every history bind for pending and failed bids. Only a successful
            // bid switches to the end colour, so a recycled row cannot keep a previous colour.
            tvStatus0?.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
            // Success needs IsEstimateSuccess == 1 and estimateState == 1 together. State 1 with
            // any other estimateState reads as failed, and any state other than 1 reads as still
            // bidding.
            if (state == 1) {
                if (price0 == 1) {
                    tvStatus0?.setText("竞价成功")
                    tvStatus0?.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.common_carrier_end
                        )
                    )
                } else tvStatus0?.setText("竞价失败")
            } else tvStatus0?.setText("竞价中")

            // The unit follows the same orderPredictNumType rule as the info block: 1 shows
            // trucks, anything else tonnes.
            discussPrice?.setText(
                if (carNumUnit != 1) "已报价:${price_Iteration}吨 ${myPrice_Str}元/吨" else
                    "已报价:${price_Iteration}车 ${myPrice_Str}元/车"
            )
        }
        else {//正常订单显示
            price?.visibility = View.VISIBLE
            discussPrice?.visibility = View.GONE
            price?.setText("立即报价")
            // Any positive biddingCarrierNum marks the order as already quoted. Zero or less hides
            // the status view, which also clears it on recycled rows.
            if (price_Iteration > 0) {//已经报过价
                discussStatus?.visibility = View.VISIBLE
                discussStatus?.setText("已报价")
            } else discussStatus?.visibility = View.GONE//无竟价，默认无状态
        }
    }

}
