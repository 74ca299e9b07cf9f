/*
 * Binds each accepted-order row: it fills in the goods, weight, price, route, load and unload
 * terms and the company logo. It also decides which of three action buttons appear and what they
 * say, based on carrierStatus, executionStatus, isPublic and displayStatus. Taps on those buttons
 * are sent out as child clicks for the hosting screen to handle. For rows with carrierStatus 2 and
 * executionStatus 2, the expand bar toggles a nested list: setupExpandList builds an
 * OrderAllSubListAdapter and calls loadSubOrders to fill it. A cancel button in that list goes
 * through showCancelDialog, then confirmCancelOrder, then loadSubOrders again, with the same views
 * passed down the whole chain.
 */
package com.ixlerex.carcarriage.adapter

import android.annotation.SuppressLint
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

import common.core.app.helper.TermFormatter
import common.core.app.utils.AddressFormatter
import common.core.app.utils.CreateTimeFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.bean.CarriersCarsInfoBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.HomeOrderAcceptBean

import java.util.HashMap

/**
 * Rows are recycled, so convert resets button visibility, the expand section and the bottom spacer
 * on every bind before the status branches change them.
 */
class HomeOrderAcceptListAdapter(mData: List<HomeOrderAcceptBean.DataBean.ItemsBean>?) : BaseQuickAdapter<HomeOrderAcceptBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.item_home_order_list_news, mData) {

    //二次弹窗 - choice 1 >>>
    private fun showCancelDialog(orderId: String, parentNo: String, tvExpand: ImageView, orderDispatchTvExpand: TextView, orderDispatchLlExpand: LinearLayout, executeDispatchTopLine: TextView, orderDispatchRecycleExpand: RecyclerView, orderStatusAdapter: OrderAllSubListAdapter) {
        // Confirmation step before a sub-order is cancelled; every view argument passes through
        // unchanged, so a successful cancel refreshes the same expanded list that is on screen.
        val builder = QMUIDialog.MessageDialogBuilder(mContext)
        builder
                .addAction("取消", DismissDialogListener.instance)
                .addAction("确定撤销", object : QMUIDialogAction.ActionListener {
                    // The dialog closes before the request starts, so it is gone whatever the
                    // request's outcome.
                    override fun onClick(dialog: QMUIDialog?, which: Int) {
                        dialog?.dismiss()
                        //点击确认 执行取消操作
                        confirmCancelOrder(orderId, parentNo, tvExpand, orderDispatchTvExpand, orderDispatchLlExpand, executeDispatchTopLine, orderDispatchRecycleExpand, orderStatusAdapter)
                    }
                })
        builder.setTitle("警告")
        builder.setMessage("""撤销订单后,司机将无法接单运货!!
            |你确定要撤销此订单吗?（注:撤销后无法恢复,可重新派车）""".trimMargin())
        // Back and outside touches are disabled, so the dialog closes only through one of its two
        // actions: "取消" just dismisses, "确定撤销" dismisses and cancels.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.create().show()
    }

    //二次弹窗 - choice 2 >>>
    private fun confirmCancelOrder(orderId: String, parentNo: String, tvExpand: ImageView, orderDispatchTvExpand: TextView, orderDispatchLlExpand: LinearLayout, executeDispatchTopLine: TextView, orderDispatchRecycleExpand: RecyclerView, orderStatusAdapter: OrderAllSubListAdapter) {
        // With no connection, only a toast is shown and nothing is sent; the dialog is already
        // closed, so the user must tap cancel again to retry.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showRes(mContext, R.string.common_network_error)
            return
        }
        val paramsFace: MutableMap<String, Any> = HashMap()
        // The body is a JSON object with a single consignmentId field; the same map is passed both
        // as parameters and as its JSON string.
        paramsFace["consignmentId"] = orderId
        HttpClient.getInstance()
                .postJson(
                        "https://api.freight.example/carrier/consignment/delete",
                        this,
                        paramsFace,
                        JSON.toJSONString(paramsFace),
                        object : HttpCallback<CommonData>() {
                            // Start, finish and error do nothing, so a failed request leaves the
                            // nested list exactly as it was.
                            override fun onStart() {
                            }

                            override fun onFinish() {
                            }

                            override fun onError(message: String?) {
                            }

                            override fun onSuccess(bean: CommonData?) {
                                // Only a non-null bean with isSuccess counts. The sub-orders of
                                // parentNo are then fetched again, so the list shows the server's
                                // state after the cancel.
                                if (bean != null && bean.isSuccess) {
                                    ToastUtils.showMessage("已成功撤单")
                                    loadSubOrders(parentNo, tvExpand, orderDispatchTvExpand, orderDispatchLlExpand, executeDispatchTopLine, orderDispatchRecycleExpand, orderStatusAdapter)
                                }
                            }
                        }
                )
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: HomeOrderAcceptBean.DataBean.ItemsBean) {
        //获取数据 >>>
        val carrierStatus = item.carrierStatus
        val executionStatus = item.executionStatus
        val displayStatus = item.displayStatus

        //为按钮赋值 >>>
        val btnLeft = helper.getView<Button>(R.id.item_btn_left)
        val btnCenter = helper.getView<Button>(R.id.item_btn_center)
        val btnRight = helper.getView<Button>(R.id.item_btn_right)
        // A recycled row may have hidden them for an earlier order; the branches below hide them again.
        btnLeft.visibility = View.VISIBLE
        btnCenter.visibility = View.VISIBLE
        btnRight.visibility = View.VISIBLE

        //获取公司头像 >>>
        val orderCompanyLogo = helper.getView<ImageView>(R.id.item_order_company_logo)

        //订单列表展开 >>>
        // U: 根据 item 绑定视图 >>>
        val btnExpandLinear = helper.getView<LinearLayout>(R.id.order_dispatch_ll_expand)
        val ttExpandIcon = helper.getView<ImageView>(R.id.order_dispatch_iv_expand)
        val btnExpandText = helper.getView<TextView>(R.id.order_dispatch_tv_expand)
        val orderDispatchLlExpand = helper.getView<LinearLayout>(R.id.order_dispatch_ll_re)
        val orderDispatchRecycleExpand = helper.getView<RecyclerView>(R.id.order_dispatch_recycle_expand)
        val executeDispatchTopLine = helper.getView<TextView>(R.id.order_dispatch_top_line)
        // The expand section starts collapsed on each bind: the label reads "查看更多", the icon shows
        // the expand arrow, and the container, top line and nested list are hidden. Only the
        // carrierStatus 2 / executionStatus 2 branch shows the container again.
        btnExpandText.text = "查看更多"
        ImageLoader.loadRes(mContext, R.drawable.icon_group_expand, ttExpandIcon)
        orderDispatchLlExpand.visibility = View.GONE
        executeDispatchTopLine.visibility = View.GONE
        orderDispatchRecycleExpand.visibility = View.GONE

        //加载公司头像 >>>
        ImageLoader.load(mContext, R.drawable.driver_default_head, item.shipperPhoto, orderCompanyLogo)

        //处理底部样式 >>>
        val view_bottom = helper.getView<View>(R.id.view_bottom)
        // The bottom spacer appears only under the last row, and only when there are at least two
        // rows; with itemCount 3 it shows at position 2, and a single row never shows it.
        if (helper.adapterPosition == itemCount - 1 && itemCount > 1) {
            view_bottom.visibility = View.VISIBLE
        } else {
            view_bottom.visibility = View.GONE
        }

        //按钮逻辑 >>>
        if (carrierStatus == 1) {
            if (item.isPublic == 1) {
                // addOnClickListener only routes taps on these ids to the adapter's item-child
                // click listener; a button whose id is not registered here does nothing on tap.
                helper.addOnClickListener(R.id.item_btn_center)
                helper.addOnClickListener(R.id.item_btn_right)

                btnLeft.visibility = View.INVISIBLE
                btnCenter.visibility = View.INVISIBLE
                btnRight.text = "调度"

            } else {
                if (executionStatus == 4) {
                    helper.addOnClickListener(R.id.item_btn_center)
                    helper.addOnClickListener(R.id.item_btn_right)

                    btnLeft.visibility = View.INVISIBLE
                    btnCenter.text = "拒绝"
                    btnRight.text = "调度"
                } else {
                    btnLeft.visibility = View.GONE
                    btnCenter.visibility = View.GONE
                    btnRight.visibility = View.GONE
                }
            }
        } else if (carrierStatus == 2) {

            if (executionStatus == 2) {
                //控制收起展开 分组
                orderDispatchLlExpand.visibility = View.VISIBLE
                executeDispatchTopLine.visibility = View.GONE

                btnLeft.text = "完结"

                btnRight.text = "调度"

                // displayStatus 0 offers "公开"; any other value offers "取消" on the same center
                // button.
                if (displayStatus == 0) {
                    btnCenter.text = "公开"
                } else {
                    btnCenter.text = "取消"
                }


                helper.addOnClickListener(R.id.item_btn_left)
                helper.addOnClickListener(R.id.item_btn_center)
                helper.addOnClickListener(R.id.item_btn_right)

                //收起展开操作定义
                btnExpandLinear.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (btnExpandText.text.toString() == "收起详情") {
                            ImageLoader.loadRes(mContext, R.drawable.icon_group_expand, ttExpandIcon)
                            btnExpandText.text = "查看更多"
                            executeDispatchTopLine.visibility = View.GONE
                            orderDispatchRecycleExpand.visibility = View.GONE
                        } else {
                            // The clickable bar is passed in the orderDispatchLlExpand slot, so if
                            // no sub-orders come back, the bar itself is hidden.
                            setupExpandList(item.orderId, ttExpandIcon, btnExpandText, btnExpandLinear, executeDispatchTopLine, orderDispatchRecycleExpand)
                        }
                    }
                })

            } else {
                orderDispatchLlExpand.visibility = View.GONE

                btnLeft.visibility = View.GONE
                btnCenter.visibility = View.GONE
                btnRight.visibility = View.GONE
            }

        } else {
            btnLeft.visibility = View.GONE
            btnCenter.visibility = View.GONE
            btnRight.visibility = View.GONE
        }


        //赋值数据 >>>
        val consignmentName = item.goodsName
        val consignmentAmount = item.unitPrice_Str

        val createTime = CreateTimeFormatter.format(item.createTime_Str)

        val carModel = item.vehicleTypeName
        val clientName = item.shipperCompanyName

        //调整显示信息 >>>
        val axesCount = item.axesCount
        // The traits are built up after the vehicle type. For example, axesCount 6 and lossRate 3
        // give " 6轴 损耗:≤3.0‰"; a zero or negative value leaves its part out.
        val lossRate = item.lossRate.toDouble()
        val mSpecialty = StringBuilder()
        if (axesCount > 0) {
            mSpecialty.append(" ")
            mSpecialty.append(axesCount)
            mSpecialty.append("轴")
        }

        if (lossRate > 0) {
            mSpecialty.append(" " + "损耗:≤").append(lossRate).append("‰")
        }

        //起始地 目的地 >>>
        val start = AddressFormatter.format(item.startingAddress, "/", 1, 2)
        helper.setText(R.id.item_order_tv_start, start)

        val end = AddressFormatter.format(item.destinationAddress, "/", 1, 2)
        helper.setText(R.id.item_order_tv_destination, end)


        // U: 货物名称 货物重量 价格 ... >>>
        val weightString = if (item.priceType == 1) {//按车
            "${item.goodsWeight.toInt()} 车"
        } else {//按重量
            "${item.goodsWeight} 吨"
        }
        if (consignmentAmount == null || TextUtils.isEmpty(consignmentAmount)) {
            helper.setText(R.id.item_order_tv_conten1, """$consignmentName $weightString $consignmentAmount""")
        } else {
            helper.setText(R.id.item_order_tv_conten1, """$consignmentName $weightString $consignmentAmount""")
        }

        //装车 卸车时间 >>>
        val loadTimeTv = helper.getView<TextView>(R.id.item_order_tv_conten3)
        val takeTermAnyTime = TermFormatter.format(item.takeTermAnyTime, item.takeTerm_Str)
        val arrivalTimeAnyTime = TermFormatter.format(item.arrivalTimeAnyTime, item.arrivalTime_Str)

        // Load and unload terms share one TextView, split onto two lines by the leading newline in
        // unLoadTime.
        val loadTime = "装车时间:$takeTermAnyTime"
        val unLoadTime = "\n卸车时间:$arrivalTimeAnyTime"
        loadTimeTv.text = """$loadTime$unLoadTime"""

        //备注信息 >>>
        mSpecialty.append("\n").append(item.bzMethod_str).append(" ").append(item.jsMethod_str).append(" ").append(item.payMethod_str).append(" ").append(item.paymentMethod)
        // With no vehicle type, the text begins straight with the traits, that is, a leading space
        // or the newline.
        if (carModel != null) {
            helper.setText(R.id.item_order_tv_conten2, carModel + mSpecialty.toString())
        } else {
            helper.setText(R.id.item_order_tv_conten2, mSpecialty.toString())
        }
        helper.setText(R.id.item_order_tv_time, createTime)
        helper.setText(R.id.item_order_tv_name, "会员 $clientName")
        //底部交易
        helper.setText(R.id.item_order_tv_trade, "交易 ")
    }


    /**
     * Sub-orders are fetched by CarrierOrderId. A non-empty list is shown with its top line,
     * loaded into orderStatusAdapter, and the bar switches to its collapse state. A missing or
     * empty list hides the bar, the line and the list. An error or an unsuccessful bean changes
     * nothing, so the label stays "查看更多" and the next tap tries again.
     */
    private fun loadSubOrders(parentNo: String, tvExpand: ImageView, orderDispatchTvExpand: TextView, orderDispatchLlExpand: LinearLayout, executeDispatchTopLine: TextView, orderDispatchRecycleExpand: RecyclerView, orderStatusAdapter: OrderAllSubListAdapter) {

        val paramsFace: MutableMap<String, Any> = HashMap()
        paramsFace["CarrierOrderId"] = parentNo

        HttpClient.getInstance().request("https://api.freight.example/consignment/ConsignmentList", mContext, paramsFace, false, object : HttpCallback<CarriersCarsInfoBean>() {
            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onError(message: String?) {

            }

            override fun onSuccess(bean: CarriersCarsInfoBean?) {
                if (bean != null && bean.isSuccess) {
                    val data = bean.data
                    // Null data gives null here, which falls into the hiding branch below just as
                    // an empty list does.
                    val mCarriersCarsInfo = if (data != null) data.items as MutableList<CarriersCarsInfoBean.DataBean.ItemsBean>? else null
                    if (mCarriersCarsInfo != null && mCarriersCarsInfo.size > 0) {
                        //显示分行
                        orderDispatchRecycleExpand.visibility = View.VISIBLE
                        executeDispatchTopLine.visibility = View.VISIBLE
                        orderStatusAdapter.setNewData(mCarriersCarsInfo)
                        ImageLoader.loadRes(mContext, R.drawable.icon_group_close, tvExpand)
                        orderDispatchTvExpand.text = "收起详情"

                    } else {
                        orderDispatchLlExpand.visibility = View.GONE
                        executeDispatchTopLine.visibility = View.GONE
                        orderDispatchRecycleExpand.visibility = View.GONE
                    }
                }
            }


        })
    }


    /**
     * Each call wires a fresh vertical list to an empty adapter. Row taps open the order details,
     * and the bottom button starts the cancel flow. The list is filled only once loadSubOrders
     * succeeds.
     */
    private fun setupExpandList(parentNo: String, tvExpand: ImageView, orderDispatchTvExpand: TextView, orderDispatchLlExpand: LinearLayout, executeDispatchTopLine: TextView, orderDispatchRecycleExpand: RecyclerView) {

        //加载详情数据 >>>
        //点击展开 >>>
        val mOrderData: MutableList<CarriersCarsInfoBean.DataBean.ItemsBean> = mutableListOf()

        //初始化适配器 >>>
        val orderStatusAdapter = OrderAllSubListAdapter(mOrderData)

        //初始化布局管理器 >>>
        orderDispatchRecycleExpand.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Nested scrolling is off, so the inner list does not take scroll gestures from the outer
        // list it sits in.
        orderDispatchRecycleExpand.isNestedScrollingEnabled = false
        orderDispatchRecycleExpand.adapter = orderStatusAdapter

        //item 点击事件 >>>
        orderStatusAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view, position ->
            // 数据加载后适配器持有新的列表
            val mItemData = adapter.data as List<CarriersCarsInfoBean.DataBean.ItemsBean>?

            if (mItemData.isNullOrEmpty()) return@setOnItemClickListener

            // Taps past the end of the current list are ignored. A valid tap opens
            // OrderDetailActivity with that row's consignmentId under the extra key custom_id.
            if (position < mItemData.size) {
                val consignmentId = mItemData[position].consignmentId
                val bundleInfo = Bundle()
                bundleInfo.putString("custom_id", consignmentId)
                val intent = Intent()
                intent.setClass(mContext, OrderDetailActivity::class.java)
                intent.putExtras(bundleInfo)
                mContext.startActivity(intent)
            }
        }

        //item 控件事件 >>>
        orderStatusAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view, position ->
            if (view.id == R.id.item_btn_bottom) {

                // Only taps on item_btn_bottom start a cancel, for the consignment at the tapped
                // position in the adapter's current list.
                val mIdData = adapter.data as List<CarriersCarsInfoBean.DataBean.ItemsBean>
                val orderId = mIdData[position].consignmentId

                // The same orderStatusAdapter is passed on, so the reload after a cancel fills the
                // list that is already on screen instead of a new one.
                showCancelDialog(orderId, parentNo, tvExpand, orderDispatchTvExpand, orderDispatchLlExpand, executeDispatchTopLine, orderDispatchRecycleExpand, orderStatusAdapter)

            }
        }


        //加载数据 >>>
        loadSubOrders(parentNo, tvExpand, orderDispatchTvExpand, orderDispatchLlExpand, executeDispatchTopLine, orderDispatchRecycleExpand, orderStatusAdapter)

    }
}
