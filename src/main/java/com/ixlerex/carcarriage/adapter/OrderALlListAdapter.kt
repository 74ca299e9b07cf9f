/*
 * Binds each order row of a list: it fills the order text, shows buttons by `executionStatus`, and
 * for statuses 2, 3 and 6 offers an expandable nested list of consignments fetched from the
 * server. Tapping the expand area calls `setupSubRecycler`. That method builds a fresh
 * `OrderAllSubListAdapter`, stores it as a tag on the row's `reLayout` and attaches it;
 * `loadSubList` then fills that tagged adapter and switches the title to the collapse text. The
 * expand title's text is the only record of whether a row is expanded. A consignment's cancel
 * button goes through `showCancelDialog`, then `cancelConsignment`; a successful delete reloads
 * the same row through `loadSubList`.
 */
package com.ixlerex.carcarriage.adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.bean.CarriersCarsInfoBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.OrderAllBean
import java.util.ArrayList
import java.util.HashMap

class OrderALlListAdapter(data: MutableList<OrderAllBean.DataBean.ItemsBean>?) : BaseQuickAdapter<OrderAllBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.item_home_order_list_alls, data) {
    /**
     * Holds the sub-adapter of the row expanded last. Every expand replaces it; collapse and
     * reload act on the adapter of their own row.
     */
    private var subAdapter: OrderAllSubListAdapter? = null

    /**
     * Shows a confirmation dialog whose first action only dismisses it. The second action
     * dismisses it and then runs `cancelConsignment`. The row's views are passed through
     * unchanged, so the reload after a delete updates the same row that was tapped.
     */
    fun showCancelDialog(consignmentId: String, carrierOrderId: String?, expandIcon: ImageView?, expandTitle: TextView?, expandLayout: LinearLayout?, reLayout: LinearLayout?) {
        val builder = QMUIDialog.MessageDialogBuilder(mContext)
        builder.addAction("取消", DismissDialogListener)
        builder.addAction("确定撤销", object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog?, index: Int) {
                dialog?.dismiss()
                cancelConsignment(consignmentId, carrierOrderId, expandIcon, expandTitle, expandLayout, reLayout)
            }
        })
        builder.setTitle("警告")
        builder.setMessage("撤销订单后,司机将无法接单运货!!\n你确定要撤销此订单吗?（注:撤销后无法恢复,可重新派车）")
        // The dialog cannot be closed with the back key or by touching outside it, so the user
        // must pick one of the two actions.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.create().show()
    }

    private fun cancelConsignment(consignmentId: String, carrierOrderId: String?, expandIcon: ImageView?, expandTitle: TextView?, expandLayout: LinearLayout?, reLayout: LinearLayout?) {
        // With no connection, a toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showRes(mContext, R.string.common_network_error)
            return
        }
        val map: MutableMap<String, Any?> = HashMap()
        map["consignmentId"] = consignmentId
        val urlPath = "https://api.freight.example/carrier/consignment/delete"
        // Sends `consignmentId` as a JSON body. `onStart`, `onFinish` and `onFailure` do nothing,
        // so a failed or unsuccessful delete leaves the list as it was.
        HttpClient.getInstance().requestJson(urlPath, this, map, JSON.toJSONString(map), object : HttpCallback<CommonData?>() {
            override fun onStart() {}
            override fun onFinish() {}
            override fun onSuccess(responseData: CommonData?) {
                if (responseData != null && responseData.isSuccess) {
                    ToastUtils.showText("已成功撤单")
                    // Reloads the consignments of this row's order so the deleted one disappears.
                    // If none remain, `loadSubList` hides the row's expand area.
                    loadSubList(carrierOrderId, expandIcon, expandTitle, expandLayout, reLayout)
                }
            }

            override fun onFailure(msg: String?) {}
        })
    }

    /**
     * Every view that a status branch changes is reset first, because view holders are recycled.
     * Without the reset, buttons or an expanded list from one order would appear on another.
     */
    override fun convert(helper: BaseViewHolder, item: OrderAllBean.DataBean.ItemsBean) {
        var orderId = ""
        orderId = item.orderId ?: ""
        val executionStatus = item.executionStatus
        val tvOrderNum = helper.getView<TextView>(R.id.order_number)
        val orderNumStr = "订单号:" + item.orderNumber
        tvOrderNum.text = orderNumStr
        val btn_center = helper.getView<Button>(R.id.item_btn_center)
        val btn_bottom = helper.getView<Button>(R.id.item_btn_bottom)
        val expandIcon: ImageView? = helper.getView(R.id.order_all_iv_expand)
        val expandLayout: LinearLayout? = helper.getView(R.id.order_all_ll_expand)
        val expandTitle: TextView? = helper.getView(R.id.order_all_tv_expand)
        val recycleExpand = helper.getView<RecyclerView>(R.id.order_all_recycle_expand)
        val reLayout: LinearLayout? = helper.getView(R.id.order_all_ll_re)
        val viewBottom = helper.getView<View>(R.id.view_bottom)
        // Only the last row shows the bottom spacer; with 5 items, only position 4 shows it.
        if (helper.adapterPosition == itemCount - 1) {
            viewBottom.visibility = View.VISIBLE
        } else {
            viewBottom.visibility = View.GONE
        }
        val dan = item.unitPrice_Str
        val demand = item.goodsWeight
        val goodsName = item.goodsName
        val vehicleTypeName = item.vehicleTypeName
        val builder = StringBuilder()
        builder.append(goodsName)
        builder.append(" ")
        // With `priceType` 1 the demand is shown as a whole vehicle count, cut toward zero by
        // `toInt` (2.7 becomes 2). Otherwise the weight is shown as it stands, in tonnes.
        if (item.priceType == 1) {
            builder.append(demand.toInt())
            builder.append("车")
        } else {
            builder.append(demand)
            builder.append("吨")
        }
        builder.append(" ")
        builder.append(dan)
        // The vehicle type is added only when it is non-empty, so the text never ends with a stray
        // space.
        if (vehicleTypeName != null && !TextUtils.isEmpty(vehicleTypeName)) {
            builder.append(" ")
            builder.append(vehicleTypeName)
        }
        val start = item.startingAddress
        val destination = item.destinationAddress
        val des = builder.toString()
        helper.setText(R.id.item_order_tv_conten1, item.provideerAdress)
        helper.setText(R.id.item_order_tv_conten2, item.receivingAddress)
        helper.setText(R.id.item_order_tv_conten3, des)
        helper.setText(R.id.item_order_tv_start, AddressFormatter.subAddress(start, "/", 1, 2))
        helper.setText(R.id.item_order_tv_destination, AddressFormatter.subAddress(destination, "/", 1, 2))
        helper.setText(R.id.item_order_tv_time, item.createTime_Str)
        helper.setText(R.id.order_all_status, item.executionStatus_Str)
        btn_center.visibility = View.INVISIBLE
        btn_bottom.visibility = View.INVISIBLE
        expandLayout?.visibility = View.GONE
        expandTitle?.text = "查看更多"
        ImageLoader.loadResource(mContext, R.drawable.icon_group_expand, expandIcon)
        reLayout?.visibility = View.GONE
        // Detaching the adapter keeps a recycled row from showing another order's consignments.
        recycleExpand.adapter = null
        // Status 4 shows two buttons, and status 2 shows one button plus the expand area. Statuses
        // 3 and 6 show only the expand area, and any other status shows none of these. Button taps
        // are registered with `addOnClickListener`, so they reach the child-click listener set on
        // this adapter.
        when (executionStatus) {
            4 -> {
                btn_bottom.visibility = View.VISIBLE
                btn_center.visibility = View.VISIBLE
                btn_bottom.text = "调度"
                btn_center.text = "拒绝"
                expandLayout?.visibility = View.GONE
                helper.addOnClickListener(R.id.item_btn_bottom)
                helper.addOnClickListener(R.id.item_btn_center)
            }
            2 -> {
                btn_bottom.visibility = View.VISIBLE
                btn_bottom.text = "调度"
                expandLayout?.visibility = View.VISIBLE
                helper.addOnClickListener(R.id.item_btn_bottom)
                expandLayout?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The row counts as expanded only when the title holds the collapse text,
                        // which `loadSubList` sets after a non-empty load. Collapsing empties the
                        // adapter but leaves it attached.
                        if ("收起详情" == expandTitle?.text.toString()) {
                            ImageLoader.loadResource(mContext, R.drawable.icon_group_expand, expandIcon)
                            expandTitle?.text = "查看更多"
                            (recycleExpand.adapter as? OrderAllSubListAdapter)?.setNewData(null)
                            reLayout?.visibility = View.GONE
                        } else {
                            // Each expand builds and loads a new sub-adapter, so the list is
                            // always fetched fresh.
                            setupSubRecycler(recycleExpand, orderId, expandIcon, expandTitle, expandLayout, reLayout)
                        }
                    }
                })
            }
            // Same expand and collapse handling as status 2, but without the dispatch button.
            3, 6 -> {
                expandLayout?.visibility = View.VISIBLE
                expandLayout?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if ("收起详情" == expandTitle?.text.toString()) {
                            ImageLoader.loadResource(mContext, R.drawable.icon_group_expand, expandIcon)
                            expandTitle?.text = "查看更多"
                            (recycleExpand.adapter as? OrderAllSubListAdapter)?.setNewData(null)
                            reLayout?.visibility = View.GONE
                        } else {
                            setupSubRecycler(recycleExpand, orderId, expandIcon, expandTitle, expandLayout, reLayout)
                        }
                    }
                })
            }
        }
    }

    /**
     * Fetches the consignments of `carrierOrderId`, sending an empty string when it is null. The
     * target adapter is read from the `reLayout` tag rather than the `subAdapter` field. That way
     * a late response fills its own row even if another row was expanded in the meantime. A failed
     * or unsuccessful response changes nothing.
     */
    private fun loadSubList(carrierOrderId: String?, expandIcon: ImageView?, expandTitle: TextView?, expandLayout: LinearLayout?, reLayout: LinearLayout?) {
        val map: MutableMap<String, Any?> = HashMap()
        map["CarrierOrderId"] = carrierOrderId ?: ""
        val utlPath = "https://api.freight.example/consignment/ConsignmentList"
        HttpClient.getInstance().request(utlPath, mContext, map, false, object : HttpCallback<CarriersCarsInfoBean?>() {
            override fun onStart() {}
            override fun onFinish() {}
            override fun onSuccess(responseData: CarriersCarsInfoBean?) {
                if (responseData != null && responseData.isSuccess) {
                    val list = responseData.data
                    val items = list.items
                    // If 3 consignments come back, the list is shown with them and the title
                    // switches to the collapse text.
                    if (items.size > 0) {
                        reLayout?.setVisibility(View.VISIBLE)
                        (reLayout?.getTag(R.id.order_all_recycle_expand) as? OrderAllSubListAdapter)?.setNewData(items)
                        ImageLoader.loadResource(mContext, R.drawable.icon_group_close, expandIcon)
                        expandTitle?.setText("收起详情")
                    } else {
                        // With no consignments the whole expand area is hidden, so the row cannot
                        // be expanded again until it is rebound.
                        expandLayout?.setVisibility(View.GONE)
                        reLayout?.setVisibility(View.GONE)
                    }
                }
            }

            override fun onFailure(msg: String?) {}
        })
    }

    /**
     * The adapter is stored on the row before loadSubList, because the load fills the adapter
     * kept on that row when the response arrives.
     */
    private fun setupSubRecycler(recycleExpand: RecyclerView, carrierOrderId: String?, expandIcon: ImageView?, expandTitle: TextView?, expandLayout: LinearLayout?, reLayout: LinearLayout?) {
        val items: MutableList<CarriersCarsInfoBean.DataBean.ItemsBean> = ArrayList()
        subAdapter = OrderAllSubListAdapter(items)
        reLayout?.setTag(R.id.order_all_recycle_expand, subAdapter)
        // Nested scrolling is turned off so the inner list scrolls along with the outer list.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recycleExpand.layoutManager = layoutManager
        recycleExpand.isNestedScrollingEnabled = false
        recycleExpand.adapter = subAdapter
        if (subAdapter != null) {
            subAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                    // setNewData replaces the adapter's list, so read the current data from the adapter
                    val data = adapter?.data
                    // The bounds check skips a click that lands after collapsing has emptied the
                    // list.
                    if (data != null && !data.isEmpty() && position < data.size) {
                        val consignmentId = (data[position] as CarriersCarsInfoBean.DataBean.ItemsBean).consignmentId
                        val mBundle = Bundle()
                        // The consignment id is passed to `OrderDetailActivity` under the
                        // `"custom_id"` extra.
                        mBundle.putString("custom_id", consignmentId)
                        val intent = Intent()
                        intent.setClass(mContext, OrderDetailActivity::class.java)
                        intent.putExtras(mBundle)
                        mContext.startActivity(intent)
                    }
                }
            })
            subAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Only the bottom button is handled. The sub-adapter registers it only for
                    // some transport states.
                    if (view.id == R.id.item_btn_bottom) {
                        val item = adapter.data[position] as CarriersCarsInfoBean.DataBean.ItemsBean
                        // `carrierOrderId` here is the parent row's `orderId`, which is used to
                        // reload the list after a cancel.
                        showCancelDialog(item.consignmentId, carrierOrderId, expandIcon, expandTitle, expandLayout, reLayout)
                    }
                }
            })
        }
        loadSubList(carrierOrderId, expandIcon, expandTitle, expandLayout, reLayout)
    }
}
