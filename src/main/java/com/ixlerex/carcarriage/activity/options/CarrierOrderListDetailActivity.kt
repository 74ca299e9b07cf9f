package com.ixlerex.carcarriage.activity.options

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import common.core.app.helper.TermFormatter
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.CarrierOrderListDetailDispatchAdapter
import com.ixlerex.carcarriage.bean.CarriersCarsInfoBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.HomeListDetailBean

import java.util.ArrayList
import java.util.HashMap

class CarrierOrderListDetailActivity : BaseActivity() {



    private var detailBean: HomeListDetailBean? = null
    private var refuseDialog: CommonDialog? = null
    private var openDialog: CommonDialog? = null
    private var closeDialog: CommonDialog? = null
    private var forceFinishDialog: CommonDialog? = null
    private var viewCache: HashMap<Int, View?>? = null
    private var orderId: String = ""
    private var selectedOrderId: String = ""
    private var carrierList: ArrayList<CarriersCarsInfoBean.DataBean.ItemsBean> = arrayListOf()
    private var dispatchAdapter = CarrierOrderListDetailDispatchAdapter(carrierList)


    private fun showCancelOrderDialog(consignmentId: String, context: Context?) {
        QMUIDialog.MessageDialogBuilder(context).apply {

            addAction("取消", DismissDialogAction)
            addAction("确定撤销") { d, _ ->
                d?.dismiss()
                this@CarrierOrderListDetailActivity.cancelConsignment(consignmentId, context)
            }
            setTitle("警告")
            setMessage("撤销订单后,司机将无法接单运货!!\n你确定要撤销此订单吗?（注:撤销后无法恢复,可重新派车）")
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.create().show()
    }


    private fun cancelConsignment(consignmentId: String, context: Context?) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showResIn(context, R.string.common_network_error)

        } else {
            val cmd = HashMap<String, Any>()
            cmd["consignmentId"] = consignmentId
            HttpClient.getInstance().postJson("http://api.carrier.example/carrier/consignment/delete", this, cmd, JSON.toJSONString(cmd), object : HttpCallback<CommonData>() {
                override fun onFinish() {
                    this@CarrierOrderListDetailActivity.hideLoading()
                }

                override fun onStart() {
                    this@CarrierOrderListDetailActivity.showLoadingText("撤单中...")
                }

                override fun onError(info: String?) {
                    this@CarrierOrderListDetailActivity.hideLoading()
                }

                override fun onSuccess(data: CommonData?) {
                    this@CarrierOrderListDetailActivity.hideLoading()
                    data?.let {
                        if (it.isSuccess) {
                            ToastUtils.showTextIn(context, "已成功撤单")
                            this@CarrierOrderListDetailActivity.loadCarrierList()
                        }
                    }
                }

            })

        }
    }

    private fun checkOrderExist(fromType: Int) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showResIn(this, R.string.common_network_error)

        } else {
            val cmd = HashMap<String, Any>()

            cmd["orderId"] = selectedOrderId
            HttpClient.getInstance().postJson("http://api.carrier.example/common/order/CheckOrderExist", this, cmd, JSON.toJSONString(cmd), object : HttpCallback<CommonData>() {
                override fun onFinish() {

                }

                override fun onStart() {
                    this@CarrierOrderListDetailActivity.showLoadingText("检查中...")
                }

                override fun onError(info: String?) {
                    this@CarrierOrderListDetailActivity.hideLoading()
                    ToastUtils.showTextIn(this@CarrierOrderListDetailActivity, "订单出现了点问题！")
                }

                override fun onSuccess(data: CommonData?) {
                    this@CarrierOrderListDetailActivity.hideLoading()
                    data?.let {
                        if (it.isSuccess) {
                            if (fromType == 100) {
                                val bundle = Bundle()
                                bundle.putString("custom_id", orderId)
                                startTargetActivity(bundle, TruckLoadingActivity::class.java)

                            } else if (fromType == 20) {
                                showRefuseDialog()
                            }
                        }
                    }
                }
            })
        }
    }

    private fun publishOrder() {
        if (NetworkUtils.isConnected(this)) {
            val cmd = HashMap<String, Any>()
            cmd["orderId"] = selectedOrderId
            HttpClient.getInstance().post("http://api.carrier.example/carrier/order/publicOrder", this, cmd, false, object : HttpCallback<CommonData>() {
                override fun onSuccess(data: CommonData?) {

                    if (data == null) return
                    if (data.isSuccess) {
                        refreshData()
                    }
                }

                override fun onFinish() {

                }

                override fun onStart() {

                }

                override fun onError(info: String?) {

                }

            })
        } else {
            ToastUtils.showRes(R.string.common_network_error)
        }
    }

    override fun initView() {
        super.initView()
        if (intent != null && intent.extras != null)
            orderId = intent!!.extras!!.getString("custom_id", "")
        getCachedView<TitleBar>(R.id.order_detail_title_bar)!!.setLeftAllVisibility(true)
        getCachedView<TitleBar>(R.id.order_detail_title_bar)!!.setTitle("承运单详情")

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        getCachedView<RecyclerView>(R.id.detail_dispatch_cars_recycle)!!.layoutManager = layoutManager
        getCachedView<RecyclerView>(R.id.detail_dispatch_cars_recycle)!!.adapter = dispatchAdapter
        loadCarrierList()
        loadOrderDetail()
    }

    private fun showPublishDialog() {
        if (closeDialog == null) {

            closeDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(view: View?) {

                    if (view == null) return
                    val cancelView = view.findViewById<TextView>(R.id.order_open_tv_cancel)
                    val confirmView = view.findViewById<TextView>(R.id.order_open_tv_confirm)
                    cancelView.setOnClickListener {
                        closeDialog?.dismiss()
                    }
                    confirmView.setOnClickListener {
                        closeDialog?.dismiss()
                        publishOrder()
                    }
                }

                override fun getLayoutId(): Int {

                    return R.layout.carrier_dialog_order_open_closed
                }

                override fun dismiss() {

                }

                override fun getGravity(): Int {

                    return Gravity.CENTER
                }
            })


        }
        closeDialog?.show(supportFragmentManager, "closeOrder")
    }

    fun showForceFinishDialog() {
        val message = SpannableString(buildString {
            append("该订单状态将被强制转换为")
            append(' ')
            append("\"完结\"")
            append(' ')
            append("状态，已经派车的货物将继续执行,订单剩余物资将不可安排调度。")
        })
        message.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_red)),
            13,
            17,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (forceFinishDialog == null) {
            forceFinishDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(view: View?) {

                    if (view == null) return
                    val commentView = view.findViewById<TextView>(R.id.force_finish_comment)
                    val cancelView = view.findViewById<TextView>(R.id.order_force_tv_cancel)
                    val confirmView = view.findViewById<TextView>(R.id.order_force_tv_confirm)
                    confirmView?.setTextColor(ContextCompat.getColor(this@CarrierOrderListDetailActivity, R.color.common_carrier_end))
                    commentView.text = message
                    cancelView.setOnClickListener {
                        forceFinishDialog?.dismiss()
                    }
                    confirmView.setOnClickListener {
                        forceFinishDialog?.dismiss()
                        finishOrder()
                    }
                }

                override fun getLayoutId(): Int {

                    return R.layout.carrier_dialog_order_force_finish
                }

                override fun dismiss() {

                }

                override fun getGravity(): Int {

                    return Gravity.CENTER
                }
            })

        }
        forceFinishDialog?.show(supportFragmentManager, "forceFinish")
    }

    fun loadOrderDetail() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val cmd = HashMap<String, Any>()
        cmd["orderId"] = orderId
        HttpClient.getInstance().postJson("http://api.carrier.example/carrier/order/listDetail", this, null, JSON.toJSONString(cmd), object : HttpCallback<HomeListDetailBean>() {
            override fun onFinish() {
                this@CarrierOrderListDetailActivity.hideLoading()
            }

            override fun onStart() {
                this@CarrierOrderListDetailActivity.showLoading()
            }

            override fun onError(info: String?) {

            }

            override fun onSuccess(data: HomeListDetailBean?) {

                if (data?.isSuccess == true) {
                    this@CarrierOrderListDetailActivity.detailBean = data
                    this@CarrierOrderListDetailActivity.bindDetailViews()
                }
            }
        })

    }

    private fun loadCarrierList() {

        var cmd = HashMap<String, Any>()
        cmd["CarrierOrderId"] = orderId
        HttpClient.getInstance().post("http://api.carrier.example/consignment/ConsignmentList", this, cmd, false, object : HttpCallback<CarriersCarsInfoBean>() {
            override fun onFinish() {

            }

            override fun onStart() {

            }

            override fun onError(info: String?) {

            }

            override fun onSuccess(data: CarriersCarsInfoBean?) {
                data?.let {
                    if (it.isSuccess) {
                        carrierList = it.data?.items as ArrayList<CarriersCarsInfoBean.DataBean.ItemsBean>? ?: ArrayList()
                        if (carrierList.size > 0) {
                            this@CarrierOrderListDetailActivity.getCachedView<View>(R.id.order_detail_view_10)!!.visibility = View.VISIBLE
                            dispatchAdapter.setNewData(carrierList)

                        } else {
                            this@CarrierOrderListDetailActivity.getCachedView<View>(R.id.order_detail_view_10)!!.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })

    }

    private fun publishOrderWithPrice(price: String) {
        if (NetworkUtils.isConnected(this)) {
            val cmd = HashMap<String, Any>()
            cmd["orderId"] = selectedOrderId
            cmd["PublicPrice"] = price
            HttpClient.getInstance().post("http://api.carrier.example/carrier/order/publicOrder", this, cmd, false, object : HttpCallback<CommonData>() {
                override fun onSuccess(data: CommonData?) {

                    if (data == null) return
                    if (data.isSuccess) {
                        refreshData()
                    }
                }

                override fun onFinish() {

                }

                override fun onStart() {

                }

                override fun onError(info: String?) {

                }

            })
        } else {
            ToastUtils.showRes(R.string.common_network_error)
        }
    }

    override fun refreshData() {

        loadOrderDetail()
    }

    private fun showOpenOrderDialog() {
        if (openDialog == null) {

            openDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(view: View?) {

                    if (view == null) return
                    val priceEdit = view.findViewById<EditText>(R.id.dialog_et_fee_unit)
                    val cancelView = view.findViewById<TextView>(R.id.order_open_tv_cancel)
                    val confirmView = view.findViewById<TextView>(R.id.order_open_tv_confirm)
                    cancelView.setOnClickListener {
                        openDialog?.dismiss()
                    }
                    confirmView.setOnClickListener {
                        val price = priceEdit.text.toString()
                        if (!TextUtils.isEmpty(price)) {
                            openDialog?.dismiss()
                            publishOrderWithPrice(price)
                        } else {
                            ToastUtils.showText("请填写单价")
                        }
                    }
                }

                override fun getLayoutId(): Int {

                    return R.layout.carrier_dialog_order_opened
                }

                override fun dismiss() {

                }

                override fun getGravity(): Int {

                    return Gravity.CENTER
                }

            })
        }
        openDialog?.show(supportFragmentManager, "openOrder")
    }

    override fun initListener() {
        getCachedView<TitleBar>(R.id.order_detail_title_bar)!!.setOnClickListener(object:BackClickListener(){
            override fun onBackClick() {

                this@CarrierOrderListDetailActivity.onBackPressed()
            }

        })
        getCachedView<TextView>(R.id.order_detail_tv_map)?.setOnClickListener (NoOpClickListener)
        getCachedView<TextView>(R.id.order_detail_tv_options_start_contact)!!.setOnClickListener {
            PhoneUtils.callPhone(this@CarrierOrderListDetailActivity, detailBean!!.data?.provideerTel)
        }
        getCachedView<TextView>(R.id.order_detail_tv_options_destination_contact)!!.setOnClickListener {
            PhoneUtils.callPhone(this@CarrierOrderListDetailActivity, detailBean!!.data?.receivingTel)
        }
        getCachedView<TextView>(R.id.order_detail_tv_contact)!!.setOnClickListener {
            PhoneUtils.callPhone(this@CarrierOrderListDetailActivity,detailBean!!.data?.shipperTel)
        }
        getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.setOnClickListener {
            val status = detailBean?.data?.carrierStatus
            selectedOrderId = detailBean?.data?.orderId ?: ""
            if (status == 1) {
                checkOrderExist(fromType = 20)

            } else if (status == 2) {
                showForceFinishDialog()
            }
        }
        getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_center)!!.setOnClickListener {
            val status = detailBean?.data?.carrierStatus
            selectedOrderId = detailBean?.data?.orderId ?: ""
            val displayStatus = detailBean?.data?.displayStatus ?: 0
            if (status == 2) {
                if (displayStatus == 0) {
                    showOpenOrderDialog()
                } else {
                    showPublishDialog()
                }
            }
        }
        getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.setOnClickListener {
            val status = detailBean?.data?.carrierStatus
            selectedOrderId = detailBean?.data?.orderId ?: ""
            if (status == 1) {
                checkOrderExist(fromType = 100)

            } else if (status == 2) {
                val bundle = Bundle()
                bundle.putString("custom_id", orderId)
                startTargetActivity(bundle, TruckLoadingActivity::class.java)
            }
        }
        dispatchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (position < carrierList.size) {
                    val order = carrierList[position]
                    val cons = order.consignmentId
                    val bundle = Bundle()
                    bundle.putString("custom_id", cons)
                    startTargetActivity(bundle, OrderDetailActivity::class.java)
                }
            }
        })
        dispatchAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {

                if (view!!.id == R.id.item_btn_bottom) {
                    val order = carrierList[position]
                    val cons = order.consignmentId
                    showCancelOrderDialog(cons, this@CarrierOrderListDetailActivity)
                }
            }
        })

    }

    private fun finishOrder() {
        if (NetworkUtils.isConnected(this)) {
            val cmd = HashMap<String, Any>()
            cmd["orderId"] = selectedOrderId
            HttpClient.getInstance().post("http://api.carrier.example/carrier/order/Finish", this, cmd, false, object : HttpCallback<CommonData>() {
                override fun onFinish() {

                }

                override fun onStart() {

                }

                override fun onError(info: String?) {
                    ToastUtils.showText(info)
                }

                override fun onSuccess(data: CommonData?) {

                    if (data == null) return
                    if (data.isSuccess) {
                        refreshData()
                    } else {
                        ToastUtils.showText(data.message)
                    }
                }

            })
        } else {
            ToastUtils.showRes(R.string.common_network_error)
        }
    }

    private fun refuseOrder(reason: String) {
        if (NetworkUtils.isConnected(this)) {
            val cmd = HashMap<String, Any>()
            cmd["OrderId"] = selectedOrderId
            cmd["CarrierRefusedRemark"] = reason
            HttpClient.getInstance().post("http://api.carrier.example/carrier/order/refuse", this, cmd, false, object : HttpCallback<CommonData>() {
                override fun onSuccess(data: CommonData?) {

                    if (data == null) return
                    if (data.isSuccess) {
                        ToastUtils.showText("已拒绝")
                        refreshData()
                    }
                }

                override fun onFinish() {

                }

                override fun onStart() {

                }

                override fun onError(info: String?) {

                }

            })
        } else {
            ToastUtils.showRes(R.string.common_network_error)
        }
    }

    private fun showRefuseDialog() {
        if (refuseDialog == null) {

            refuseDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(view: View?) {

                    if (view == null) return
                    val reasonEdit = view.findViewById<EditText>(R.id.dialog_et_refuse_reason)
                    val cancelView = view.findViewById<TextView>(R.id.refuse_tv_cancel)
                    val confirmView = view.findViewById<TextView>(R.id.refuse_tv_confirm)
                    cancelView.setOnClickListener {
                        refuseDialog?.dismiss()
                    }
                    confirmView.setOnClickListener {
                        val reason = reasonEdit.text.toString()
                        if (!TextUtils.isEmpty(reason)) {
                            refuseDialog?.dismiss()
                            refuseOrder(reason)
                        } else {
                            ToastUtils.showText("请输入拒绝理由")
                        }
                    }
                }

                override fun getLayoutId(): Int {

                    return R.layout.carrier_dialog_order_fefuse
                }

                override fun dismiss() {

                }

                override fun getGravity(): Int {

                    return Gravity.CENTER
                }

            })
        }
        refuseDialog?.show(supportFragmentManager, "refuseOrder")
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetailViews() {
        val data = detailBean!!.data
        // start and destination
        val start = data?.startingAddress
        val destination = data?.destinationAddress
        getCachedView<TextView>(R.id.order_detail_tv_start)?.text = AddressFormatter.formatSegments(start, "/", 1, 2)
        getCachedView<TextView>(R.id.order_detail_tv_destination)?.text = AddressFormatter.formatSegments(destination, "/", 1, 2)
        getCachedView<TextView>(R.id.order_detail_status_right)!!.text = data?.executionStatus_Str
        getCachedView<TextView>(R.id.order_detail_tv_distance)!!.text = "里程 " + (data?.mileage_Str ?: "0") + "公里"
        //car infos
        val legal = data?.commanderAsked

        val dlegal = legal ?: 0.0
        getCachedView<TextView>(R.id.order_detail_tv_car_info)?.text = buildString {
            append("整车\t")
            append(dlegal / 1000)
            append("米\t")
            append(data?.vehicleTypeName ?: "")
        }
        //goods
        val goodsPriceType = data?.priceType
        val weight: String = if (goodsPriceType == 1) {
            buildString {
                append(' ')
                append(data?.goodsWeight?.toInt())
                append("车")
            }
        } else {
            buildString {
                append(' ')
                append(data?.goodsWeight)
                append("吨")
            }
        }
        getCachedView<TextView>(R.id.order_detail_tv_goods_info)?.text = buildString {
            append(data?.goodsName ?: "")
            append(' ')
            append(data?.bzMethod_str ?: "")
            append(' ')
            append(weight)
            append(' ')
            append(data?.unitPrice_Str ?: "")
            append(' ')
        }
        getCachedView<TextView>(R.id.order_detail_tv_options_start_address)?.text = "装货地址:${data?.provideerAdress ?: ""}"
        val startTimeDesc = TermFormatter.formatTerm(data?.takeTermAnyTime, data?.takeTerm_Str)
        getCachedView<TextView>(R.id.order_detail_tv_options_start_time)?.text = "装货时间:$startTimeDesc"
        getCachedView<TextView>(R.id.order_detail_tv_options_start_contact)?.text = buildString {
            append("联系人:")
            append(data?.provideerTel ?: "")
            append('(')
            append(data?.provideerName ?: "")
            append(')')
        }
        getCachedView<TextView>(R.id.order_detail_tv_options_destination_address)?.text =
            "卸货地址:${data?.receivingAddress ?: ""}"
        val endTimeDesc = TermFormatter.formatTerm(data?.arrivalTimeAnyTime, data?.arrivalTime_Str)
        getCachedView<TextView>(R.id.order_detail_tv_options_destination_time)?.text = "卸货时间:$endTimeDesc"
        getCachedView<TextView>(R.id.order_detail_tv_options_destination_contact)?.text = buildString {
            append("联系人:")
            append(data?.receivingTel ?: "")
            append('(')
            append(data?.receivingName ?: "")
            append(')')
        }
        // remarks

        val remarkSB = StringBuilder()
        remarkSB.append("付款方式:").append(data?.paymentMethod ?: "未填写").toString()
        val lossRate = data?.lossRate ?: 0.0
        if (lossRate > 0) {
            remarkSB.append('\n')
            remarkSB.append("损耗:≤").append(data?.lossRate ?: 0).append('‰').toString()
        }
        val js = data?.jsMethod_str ?: ""
        val pay = data?.payMethod_str ?: ""
        if (js.length > 0 || pay.length > 0) {
            remarkSB.append('\n')
            remarkSB.append("结算:")
            remarkSB.append(js)
            remarkSB.append(" ")
            remarkSB.append(pay)
        }
        getCachedView<TextView>(R.id.order_detail_tv_remark_info)?.text = remarkSB.toString()
        getCachedView<TextView>(R.id.order_detail_tv_others_info)?.text = data?.orderRemark
        ImageLoader.loadImage(this, R.drawable.driver_default_head, data?.shipperPhoto, getCachedView<ImageView>(R.id.order_detail_shipper_logo))
        getCachedView<TextView>(R.id.order_detail_shipper_name)?.text = data?.shipperName ?: ""
        getCachedView<TextView>(R.id.order_detail_tv_contact)?.text = "联系方式:" + (data?.shipperTel ?: "")
        getCachedView<TextView>(R.id.order_detail_tv_company_name)?.text = "公司名称:" + (data?.shipperCompanyName ?: "")
        getCachedView<TextView>(R.id.order_detail_tv_shipper_trade)?.text = "交易${99}+ 发货${99}+"
        getCachedView<TextView>(R.id.order_detail_tv_company_address)?.visibility = View.GONE
        val carrierStatus = data?.carrierStatus
        val orderStatus = data?.displayStatus
        val shipperStatus = data?.executionStatus
        if (carrierStatus == 1 && shipperStatus == 4) {
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.text = "拒绝"
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.visibility = View.VISIBLE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.visibility = View.VISIBLE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_center)!!.visibility = View.GONE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.text = "调度"
        } else if (carrierStatus == 2 && shipperStatus == 2) {
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.visibility = View.VISIBLE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.visibility = View.VISIBLE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_center)!!.visibility = View.VISIBLE
            if (orderStatus == 0) {
                getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.text = "完结"
                getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_center)!!.text = "公开"
                getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.text = "调度"
            } else {
                getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.text = "完结"

                getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_center)!!.text = "取消公开"
                getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.text = "调度"
            }

        } else { //隐藏
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_left)!!.visibility = View.GONE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_center)!!.visibility = View.GONE
            getCachedView<QMUIRoundButton>(R.id.activity_list_bottom_right)!!.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home_list_detail
    }

    private fun <T : View> getCachedView(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var t = viewCache!![id]
        if (t == null) {
            t = findViewById(id)
            viewCache!![id] = t
        }
        return t as T?
    }


}
