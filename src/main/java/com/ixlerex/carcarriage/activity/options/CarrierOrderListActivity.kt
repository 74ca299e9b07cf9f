/*
 * Shows a carrier's order list filtered by a status taken from the launching intent, and lets the
 * user act on each order through dialogs and server requests. initView builds the title, the
 * refresh layout and an adapter over orderItems. loadData then posts a page request and either
 * replaces or extends orderItems, depending on pageIndex. Item and button taps copy the tapped
 * order's id into shared fields, and every dialog and request reads orderId from there, so a tap
 * must come before a dialog's confirm acts. A successful action resets pageIndex to 1 and reloads,
 * and the refreshing flag stops pull-to-refresh and load-more from overlapping.
 */
package com.ixlerex.carcarriage.activity.options

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.HomeOrderAcceptListAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.HomeOrderAcceptBean
import com.ixlerex.carcarriage.bean.HomeOrderAcceptBean.DataBean.ItemsBean

/**
 * Acts as its own refresh and load-more listener and as the adapter's item-click and child-click
 * listener; initListener registers all of these once the views and adapter exist.
 */
class CarrierOrderListActivity: BaseActivity(),OnRefreshLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Each dialog is built on first use and reused afterwards, so its button handlers read
     * activity fields such as orderId when clicked rather than values fixed at creation.
     */
    private var refuseDialog: CommonDialog? = null
    private var openDialog: CommonDialog? = null
    private var closeDialog: CommonDialog? = null
    private var forceFinishDialog: CommonDialog? = null
    private var adapter:HomeOrderAcceptListAdapter? = null
    /**
     * Price type of the order whose item button was last tapped; showOpenDialog's bindView picks
     * one of two unit labels from it, with 1 giving one label and any other value the other.
     */
    private var priceType = 0
    /**
     * True while a list load started by refresh, load-more or a failed order check is pending;
     * stopRefreshing clears it.
     */
    private var refreshing = false
    /**
     * Sent to the list request as the order filter, and it also picks the title and what a plain
     * item tap does; it stays 0 when the intent carries no extras or no status key.
     */
    private var status:Int? = 0
    /**
     * Backing list for the adapter; a page-1 load replaces this reference, which is why loadData
     * hands the list to the adapter again with setNewData after every load.
     */
    private var orderItems: ArrayList<ItemsBean> = ArrayList()

    override fun initView() {
        super.initView()
        findViewById<ViewGroup>(R.id.common_smart_refresh)?.setBackgroundColor(ContextCompat.getColor(this, R.color.common_bg_gray))
        intent.extras?.let {
            status = it.getInt("status", 0)
        }
        // Only statuses 0 and 1 set a title; any other value leaves the title bar's default text.
        when(status){
            0->{
                findViewById<TitleBar>(R.id.common_title_bar).setTitle("新任务")
            }
            1->{
                findViewById<TitleBar>(R.id.common_title_bar).setTitle("待调度")
            }
        }
        findViewById<TitleBar>(R.id.common_title_bar).setLeftAllVisibility(true)
        //刷新布局
        initRefreshLayout(findViewById(R.id.common_smart_refresh))
        findViewById<RecyclerView>(R.id.common_recycle).let {
            it.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
            // The adapter starts on the empty orderItems list and is filled only later, through
            // loadData.
            adapter = HomeOrderAcceptListAdapter(orderItems)
            it.adapter = adapter
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_recycleview
    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }


    /**
     * One-based page for the next list request; load-more increments it before loading, and every
     * failure path steps it back so a retry asks for the same page.
     */
    private var pageIndex = 1
    /**
     * Id of the order most recently tapped; it is empty until the first tap and is shared by every
     * dialog and action request.
     */
    private var orderId = ""
    /**
     * Builds the force-finish confirmation once and shows it each time; confirming dismisses it
     * and calls finishOrder for whatever orderId holds at that moment.
     */
    private fun showForceFinishDialog(){
        val spannable = SpannableString("该订单状态将被强制转换为 \"完结\" 状态，已经派车的货物将继续执行,订单剩余物资将不可安排调度。")
        // The colored range uses fixed UTF-16 offsets 13 to 17 (end exclusive) into the literal
        // above, so any change to the wording before offset 17 shifts which characters turn red.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.common_red)), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (null == forceFinishDialog) {
            forceFinishDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(v: View?) {
                    if (v == null) return
                    val comment = v.findViewById<TextView>(R.id.force_finish_comment)
                    val cancel = v.findViewById<TextView>(R.id.order_force_tv_cancel)
                    val confirm = v.findViewById<TextView>(R.id.order_force_tv_confirm)
                    confirm?.setTextColor(ContextCompat.getColor(this@CarrierOrderListActivity, R.color.common_carrier_end))
                    comment.text = spannable
                    cancel.setOnClickListener {
                        if (null != forceFinishDialog) forceFinishDialog!!.dismiss()
                    }
                    confirm.setOnClickListener {
                        if (null != forceFinishDialog) forceFinishDialog!!.dismiss()
                        finishOrder()
                    }
                }

                // This dismiss hook does nothing; the button handlers dismiss the dialog
                // themselves before any request starts.
                override fun dismiss() {}
                override fun getLayoutId(): Int {
                    return R.layout.carrier_dialog_order_force_finish
                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }
            })
        }
        forceFinishDialog?.show(supportFragmentManager, "forceFinish")
    }
    //显示关闭dialog
    private fun showCloseDialog() {
        // Confirming this dialog calls publicOrder, which posts the order id with no price
        // attached.
        if (null == closeDialog) {
            closeDialog = CommonDialog(
                false,
                object : CommonDialogCallback {
                    override fun bindView(v: View?) {
                        if (v == null) return
                        val cancel = v.findViewById<TextView>(R.id.order_open_tv_cancel)
                        val confirm = v.findViewById<TextView>(R.id.order_open_tv_confirm)
                        cancel.setOnClickListener { if (null != closeDialog) closeDialog?.dismiss() }
                        confirm.setOnClickListener {
                            if (null != closeDialog) closeDialog?.dismiss()
                            publicOrder()
                        }
                    }

                    override fun dismiss() {}
                    override fun getLayoutId(): Int {
                        return R.layout.carrier_dialog_order_open_closed
                    }

                    override fun getGravity(): Int {
                        return Gravity.CENTER
                    }
                }
            )
        }
        closeDialog?.show(supportFragmentManager, "closeOrder")

    }
    /**
     * On a success flag it reloads from page 1; on a failure flag it shows the server message or a
     * fallback text. A null result is ignored without any feedback.
     */
    private fun publicOrder() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val map: MutableMap<String, Any?> = HashMap()
            map["orderId"] = orderId
            HttpClient.getInstance().post("https://api.logistics.example/carrier/order/publicOrder", this, map, false,
                object : HttpCallback<CommonData?>() {
                    override fun onSuccess(result: CommonData?) {
                        if (result == null) {
                            return
                        }
                        if (result.isSuccess) {
                            pageIndex = 1
                            loadData()
                        } else {
                            ToastUtils.showToast(if (result.getMessage() == null) "操作失败" else result.getMessage())
                        }
                    }

                    override fun onStart() {}
                    override fun onFinish() {}
                    override fun onError(message: String?) {
                        ToastUtils.showToast(message)
                    }
                })
        } else {
            ToastUtils.showToast(R.string.common_network_error)
        }
    }

    /**
     * Sends orderId together with the reason typed in the refuse dialog, which has already been
     * checked to be non-empty; on success it shows a toast and reloads from page 1.
     */
    private fun refuseOrder(str:String) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val map: MutableMap<String, Any?> = HashMap()
            map["OrderId"] = orderId
            map["CarrierRefusedRemark"] = str
            HttpClient.getInstance().post("https://api.logistics.example/carrier/order/refuse", this, map, false,
                object : HttpCallback<CommonData?>() {
                    override fun onStart() {}
                    override fun onFinish() {}
                    override fun onSuccess(result: CommonData?) {
                        if (result == null) return
                        if (result.isSuccess) {
                            ToastUtils.showToast("已拒绝")
                            pageIndex = 1
                            loadData()
                        }else{
                            ToastUtils.showToast(if (result.getMessage() == null) "操作失败" else result.getMessage())
                        }
                    }

                    override fun onError(message: String?) {
                        ToastUtils.showToast(message)
                    }
                })
        } else {
            ToastUtils.showToast(R.string.common_network_error)
        }
    }
    /**
     * Posts the force-finish request; unlike the publish calls, a failure flag shows
     * result.message directly with no fallback text.
     */
    private fun finishOrder() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val map: MutableMap<String, Any?> = HashMap()
            map["orderId"] = orderId
            HttpClient.getInstance().post("https://api.logistics.example/carrier/order/Finish", this, map, false,
                object : HttpCallback<CommonData?>() {
                    override fun onStart() {}
                    override fun onFinish() {}
                    override fun onSuccess(result: CommonData?) {
                        if (result == null) {
                            return
                        }
                        if (result.isSuccess) {
                            pageIndex = 1
                            loadData()
                        }else{
                            ToastUtils.showToast(result.message)
                        }
                    }

                    override fun onError(message: String?) {
                        ToastUtils.showToast(message)
                    }
                })
        } else {
            ToastUtils.showToast(R.string.common_network_error)
        }
    }

    /**
     * Uses the same publish endpoint as publicOrder but adds the unit price, sent as the raw
     * string typed in the open dialog with no numeric check here.
     */
    private fun publishOrderWithPrice(price: String) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val map: MutableMap<String, Any?> = HashMap()
            map["orderId"] = orderId
            map["PublicPrice"] = price
            HttpClient.getInstance().post("https://api.logistics.example/carrier/order/publicOrder", this, map, false,
                object : HttpCallback<CommonData?>() {
                    override fun onStart() {}
                    override fun onFinish() {}
                    override fun onSuccess(result: CommonData?) {
                        if (result == null) {
                            return
                        }
                        if (result.isSuccess) {
                            pageIndex = 1
                            loadData()
                        } else {
                            ToastUtils.showToast(if (result.getMessage() == null) "操作失败" else result.getMessage())
                        }
                    }

                    override fun onError(message: String) {
                        ToastUtils.showToast(message)
                    }
                })
        } else {
            ToastUtils.showToast(R.string.common_network_error)
        }
    }
    /**
     * Confirm reads the EditText when clicked; an empty reason leaves the dialog open with a
     * toast, otherwise the dialog closes before refuseOrder runs.
     */
    private fun showRefuseDialog(){
        if (null == refuseDialog) {
            refuseDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(v: View?) {
                    if (v == null) return
                    val txt = v.findViewById<EditText>(R.id.dialog_et_refuse_reason)
                    val cancel = v.findViewById<TextView>(R.id.refuse_tv_cancel)
                    val confirm = v.findViewById<TextView>(R.id.refuse_tv_confirm)
                    cancel.setOnClickListener { if (null != refuseDialog) refuseDialog!!.dismiss() }
                    confirm.setOnClickListener {
                        val c = txt.text.toString()
                        if (TextUtils.isEmpty(c)) {
                            ToastUtils.showToast("请输入拒绝理由")
                            return@setOnClickListener
                        }
                        if (null != refuseDialog) refuseDialog!!.dismiss()
                        refuseOrder(c)
                    }
                }

                override fun dismiss() {}
                override fun getLayoutId(): Int {
                    return R.layout.carrier_dialog_order_fefuse
                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }
            })
        }
        refuseDialog?.show(supportFragmentManager, "refuseOrder")
    }
    private fun showOpenDialog() {
        if (null == openDialog) {
            openDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(v: View?) {
                    if (v == null) return
                    val fee = v.findViewById<EditText>(R.id.dialog_et_fee_unit)
                    val cancel = v.findViewById<TextView>(R.id.order_open_tv_cancel)
                    val confirm = v.findViewById<TextView>(R.id.order_open_tv_confirm)
                    val type = v.findViewById<TextView>(R.id.dialog_et_fee_type)
                    // priceType is read when bindView runs, so the unit label follows the order
                    // that was tapped at that time.
                    if (priceType == 1) {
                        type?.text = "元/车"
                    } else {
                        type?.text = "元/吨"
                    }
                    cancel.setOnClickListener { if (null != openDialog) openDialog!!.dismiss() }
                    confirm.setOnClickListener {
                        val str = fee.text.toString()
                        // An empty price keeps the dialog open with a toast; any non-empty text,
                        // numeric or not, is passed on to publishOrderWithPrice.
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.showToast("请填写单价")
                            return@setOnClickListener
                        }
                        if (null != openDialog) openDialog!!.dismiss()
                        publishOrderWithPrice(str)
                    }
                }

                override fun dismiss() {}
                override fun getLayoutId(): Int {
                    return R.layout.carrier_dialog_order_opened
                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }
            })
        }
        openDialog?.show(supportFragmentManager, "openOrder")
    }
    /**
     * Only the first list request shows the blocking loading indicator; later loads rely on the
     * refresh layout's own animation.
     */
    private var firstLoad = true
    //更新空视图
    private fun updateEmptyView(refresh:Boolean) {
        if (refresh && orderItems.size == 0) {
            findViewById<View>(R.id.common_empty_view).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.common_recycle).visibility = View.GONE
        } else {
            findViewById<View>(R.id.common_empty_view).visibility = View.GONE
            findViewById<RecyclerView>(R.id.common_recycle).visibility = View.VISIBLE
        }
    }
    /**
     * With 1000 items per page, one request usually returns everything; load-more is enabled only
     * when the loaded total reaches pageSize times pageIndex.
     */
    private val pageSize = 1000
    override fun loadData() {
        // Without a network connection it shows a toast, undoes any load-more increment and ends
        // the running animation, so the layout does not stay stuck in a loading state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.common_network_error)
            updateEmptyView(true)
            if (pageIndex > 1) pageIndex--
            stopRefreshing()
        } else {
            val map: MutableMap<String, Any?> = HashMap()
            map["PageIndex"] = pageIndex
            map["PageSize"] = pageSize
            // The indexed key sends status as the first element of a list-valued request
            // parameter.
            map["QueryExecTypeList[0]"] = status
            HttpClient.getInstance().post("https://api.logistics.example/carrier/order/list", this, map, false,
                object : HttpCallback<HomeOrderAcceptBean?>() {
                    override fun onStart() {
                        if (firstLoad) {
                            showLoading()
                        }
                    }

                    override fun onFinish() {
                        if (firstLoad) {
                            hideLoading()
                            firstLoad = false
                        }
                        // Called in every case so the refreshing flag is cleared and the refresh
                        // or load-more animation ends.
                        stopRefreshing()
                    }

                    override fun onSuccess(result: HomeOrderAcceptBean?) {
                        // A null body, null data or null items list leaves the current list and
                        // the load-more setting unchanged.
                        if (result == null||result.data==null) return
                        val data = result.data
                        val items = data.items ?: return
                        // Page 1 replaces the whole list with the response items; later pages
                        // append to what is already loaded.
                        if (pageIndex == 1) {
                            orderItems = items as ArrayList<ItemsBean>
                        } else {
                            orderItems.addAll(items)
                        }
                        adapter?.setNewData(orderItems)
                        updateEmptyView(true)
                        // Example: on page 1, 1000 items is not below 1000, so load-more stays on,
                        // while 999 items turns it off; on page 2 the total must reach 2000.
                        if (orderItems.size < pageSize * pageIndex) {
                            findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setEnableLoadMore(false)
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setEnableLoadMore(true)
                        }
                    }

                    override fun onError(message: String) {
                        // Stepping back keeps pageIndex equal to the last page that actually
                        // loaded.
                        if (pageIndex > 1) pageIndex--
                        ToastUtils.showToast(message)
                    }
                })
        }
    }

    /**
     * Must run after initView has created the adapter; while adapter is null the two safe calls
     * skip setting the click listeners.
     */
    override fun initListener() {
        findViewById<TitleBar>(R.id.common_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setOnRefreshLoadMoreListener(this)
        adapter?.setOnItemChildClickListener(this)
        adapter?.onItemClickListener = this
    }

    /**
     * Ends whichever animation the layout's current state shows, and clears refreshing in every
     * case, even when neither animation is running.
     */
    private fun stopRefreshing() {
        refreshing = false
        val state = findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).state
        if (state === RefreshState.Refreshing) {
            findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).finishRefresh()
        } else if (state === RefreshState.Loading) {
            findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).finishLoadMore()
        }
    }
    /**
     * A refresh that arrives while another load is pending is ignored rather than queued.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!refreshing) {
            refreshing = true
            pageIndex = 1
            loadData()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!refreshing) {
            // The increment happens before loading; loadData's failure paths undo it.
            pageIndex++
            refreshing = true
            loadData()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps past the end of the current list are ignored, which guards against a list that
        // changed under the adapter.
        if (position >= orderItems.size) return
        orderId = orderItems[position].orderId
        // For status 0 the order's existence is checked on the server (action 20) before the
        // detail page opens; any other status opens the detail page directly.
        if (status == 0) {
            checkOrderAndNavigate(20)
        } else {
            val bundle = Bundle()
            bundle.putString("custom_id", orderId)
            startPage(bundle, CarrierOrderListDetailActivity::class.java)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the HTTP requests tagged with this activity so their callbacks do not touch
        // views after the activity is destroyed.
        HttpClient.getInstance().cancelRequests(this)
    }

    //检查订单是否存在并做相应查看操作
    private fun checkOrderAndNavigate(action: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.common_network_error)
        } else {
            val map: MutableMap<String, Any?> = HashMap()
            map["orderId"] = orderId
            // The same map is passed as parameters and is also turned into a JSON string with
            // fastjson for the request body.
            HttpClient.getInstance().postJson(
                "https://api.logistics.example/common/order/CheckOrderExist", this, map, JSON.toJSONString(map),
                object : HttpCallback<CommonData?>() {
                    override fun onStart() {
                        showLoading("检查中...")
                    }

                    override fun onFinish() {
                        // Clears refreshing and ends any running refresh or load-more animation
                        // once the check completes.
                        stopRefreshing()
                    }

                    override fun onSuccess(result: CommonData?) {
                        hideLoading()
                        if (null == result || !result.isSuccess) {
                            ToastUtils.showToast(this@CarrierOrderListActivity, "该订单出现异常")
                            // Setting refreshing blocks pull-to-refresh and load-more from
                            // starting a second list request while this reload is pending.
                            refreshing = true
                            pageIndex = 1
                            loadData()
                            return
                        }
                        when (action) {
                            10 -> {
                                showRefuseDialog()
                            }
                            20 -> {
                                val bundle = Bundle()
                                bundle.putString("custom_id", orderId)
                                startPage(bundle, CarrierOrderListDetailActivity::class.java)
                            }
                            100 -> {
                                val bundle = Bundle()
                                bundle.putString("custom_id", orderId)
                                startPage(bundle, TruckLoadingActivity::class.java)
                            }
                        }
                    }

                    override fun onError(message: String?) {
                        hideLoading()
                        ToastUtils.showToast(this@CarrierOrderListActivity,"订单出现了点问题！")
                    }
                }
            )
        }
    }
    /**
     * Copies the tapped order's id and price type into fields before any dialog or check runs. The
     * left button offers force-finish, and the right button runs the check and then opens the
     * loading page. The center button runs the check and then the refuse dialog when carrierStatus
     * is 1, and shows the open dialog for displayStatus 0 or the close dialog for displayStatus 1
     * when carrierStatus is 2. Any other combination does nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (position >= orderItems.size) return
        orderId = orderItems[position].orderId
        priceType = orderItems[position].priceType
        val carrierStatus = orderItems[position].carrierStatus
        val displayStatus = orderItems[position].displayStatus
        when(view?.id){
            R.id.item_btn_left->{
                showForceFinishDialog()
            }
            R.id.item_btn_center->{
                when(carrierStatus){
                    1->{
                        checkOrderAndNavigate(10)
                    }
                    2->{
                        when(displayStatus) {
                            0 ->{  //待开启
                                showOpenDialog()
                            }
                            1 ->{ //已开启
                                showCloseDialog()
                            }
                        }
                    }
                }

            }
            R.id.item_btn_right->{
                checkOrderAndNavigate(100)
            }
        }
    }
}
