/*
 * Shows a paged list of consignment orders for one status code, which comes from the launching
 * intent, and lets the user refresh, load more, filter by start date, track an order, cancel it or
 * rate it. initView builds the list and its adapter, and initListeners wires the title bar, the
 * date picker, the refresh layout and the item clicks. loadData fetches one page into the shared
 * orders list. The fields pageIndex, isRefreshing, isFirstLoad and startTime carry paging state
 * between the refresh, load-more and date callbacks, and finishRefresh clears the busy flag and
 * stops the layout animation. Cancelling an order posts a request and then reloads the first page.
 */
package com.ixlerex.carcarriage.activity.options

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.HomeOrderListAdapter
import com.ixlerex.carcarriage.bean.CarrierOrderBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.LongitudeData
import app.resid.AppResourceIds
import app.net.longitude.LongitudeRequest
import app.ui.datepicker.DatePickerHelper
import lib.common.core.listener.BackClickListener
import lib.common.core.helper.ParamHelper
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

/**
 * Acts as its own refresh, load-more and adapter click listener, so the refresh layout and the
 * adapter call onRefresh, onLoadMore, onItemClick and onItemChildClick below.
 */
class OrderListActivity : BaseActivity(), OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Created in initView with the status and the orders list. It is null until then, which is why
     * later calls use ?.
     */
    private var adapter: HomeOrderListAdapter? = null
    /**
     * Busy flag, set before each page load from refresh, load more, date pick or cancel, and
     * cleared only in finishRefresh. While it is true, new refresh, load-more and date requests
     * are ignored.
     */
    private var isRefreshing = false
    private var datePicker: DatePickerHelper? = null
    /**
     * Read from the "status" intent extra. It picks the title, is sent as the Status query
     * parameter and decides what row clicks and item buttons do. It stays 0 when the intent has no
     * extras.
     */
    private var status: Int? = 0
    /**
     * Rows shown by the adapter. The first page replaces this list and later pages extend it, and
     * the click handlers index into it by adapter position.
     */
    private var orders: ArrayList<CarrierOrderBean.DataBean.ItemsBean> = ArrayList()
    /**
     * One-based page number. onLoadMore raises it before loading, and loadData lowers it again
     * when a later page cannot be loaded.
     */
    private var pageIndex = 1
    private val pageSize = 50
    /**
     * Set to false while the date picker is open, so a second right-title click does nothing.
     */
    private var dateClickEnabled = true
    /**
     * Created on the first top-button click and reused after that.
     */
    private val presenter by lazy { LongitudeRequest() }
    /**
     * When true, the next request shows the full loading view. onFinish clears it, and picking a
     * date sets it again.
     */
    private var isFirstLoad = true
    /**
     * Filter sent as StartTime. It is an empty string until a date is picked, and then holds the
     * date followed by " 00:00:00".
     */
    private var startTime = ""

    override fun getLayoutId(): Int {
        return R.layout.layout_recycleview
    }

    override fun needsTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Without extras the status stays 0, so no title case matches and status!! below still has
        // a value.
        val extras = intent.extras
        if (extras != null) {
            status = extras.getInt("status", 0)
        }
        // Each listed status code gets its own title; any other code leaves the title bar text as
        // it was.
        when (status) {
            1 -> {
                findViewById<TitleBar>(AppResourceIds.common_title_bar).setTitle("待接受")
            }
            2 -> {
                findViewById<TitleBar>(AppResourceIds.common_title_bar).setTitle("待装车")
            }
            3 -> {
                findViewById<TitleBar>(AppResourceIds.common_title_bar).setTitle("运输中")
            }
            4 -> {
                findViewById<TitleBar>(AppResourceIds.common_title_bar).setTitle("待卸货")
            }
            5 -> {
                findViewById<TitleBar>(AppResourceIds.common_title_bar).setTitle("已签收")
            }
            70 -> {
                findViewById<TitleBar>(AppResourceIds.common_title_bar).setTitle("待到装货点")
            }
        }
        findViewById<TitleBar>(AppResourceIds.common_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(AppResourceIds.common_title_bar)?.setRightTvText("日期")
        initRefresh(findViewById(AppResourceIds.common_smart_refresh))
        findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.common_bg_gray
            )
        )
        findViewById<RecyclerView>(AppResourceIds.common_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts with the current orders list. onSuccess may replace orders with a new
        // list object, so each load hands the list over again with setNewData.
        adapter = HomeOrderListAdapter(status!!, orders)
        findViewById<RecyclerView>(AppResourceIds.common_recycle).adapter = adapter
    }

    override fun loadData() {
        // When offline, nothing is sent. The method shows the error, shows the empty view if there
        // are no rows yet, undoes a load-more page increment and stops the refresh animation.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.show(R.string.common_network_error)
            updateEmptyView(true)
            if (pageIndex > 1) pageIndex--
            finishRefresh()
            return
        }
        // Query parameters are the fixed page size of 50, the current page, the status code and
        // the start-time filter, which is empty when no date is picked.
        val params = HashMap<String, Any?>()
        params["PageSize"] = pageSize
        params["pageIndex"] = pageIndex
        params["Status"] = status
        params["StartTime"] = startTime
        HttpClient.getInstance().get(
            "https://api.freight.example/consignment/AppConsignmentDriverList",
            this,
            params,
            false,
            object : HttpCallback<CarrierOrderBean>() {
                override fun onError(message: String?) {
                    // A failed later page is rolled back, so the next load more asks for the same
                    // page again. onFinish stops the animation.
                    if (pageIndex > 1) pageIndex--
                    ToastUtils.show(message ?: "加载失败")
                }

                override fun onSuccess(def: CarrierOrderBean?) {
                    // A null response, null data or null items leave the list, the empty view and
                    // the load-more setting as they were.
                    if (def != null && def.data != null) {
                        val items = def.data.items
                        if (items != null) {
                            // Page one replaces the list outright, so a refresh, a date filter or
                            // a reload after cancelling drops the older rows. With fewer than 3
                            // rows the background color is changed.
                            if (pageIndex == 1) {
                                // The cast expects the parsed items to be an ArrayList. Later
                                // pages extend this same list object with addAll.
                                orders = items as ArrayList<CarrierOrderBean.DataBean.ItemsBean>
                                if (orders.size < 3) {
                                    findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setBackgroundColor(
                                        ContextCompat.getColor(
                                            this@OrderListActivity,
                                            R.color.common_color_f2
                                        )
                                    )
                                }
                            } else {
                                orders.addAll(items)
                            }
                            adapter?.setNewData(orders)
                            // Shows the empty view only if the list is still empty after the
                            // update.
                            updateEmptyView(true)
                            // A page shorter than the page size means there is nothing more to load
                            if (orders.size < pageSize * pageIndex) {
                                // Example: on page 2 with 50 + 30 rows, 80 < 50 * 2 = 100, so load
                                // more is turned off. With 50 + 50 rows, 100 is not below 100, so
                                // it stays on.
                                findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(
                                    false
                                )
                            } else {
                                findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(
                                    true
                                )
                            }
                        }
                    }
                }

                override fun onStart() {
                    // Only the first load, or the first load after a date pick, covers the screen
                    // with the loading view. Pull-to-refresh and load more rely on the layout's
                    // own animation.
                    if (isFirstLoad) showLoading()
                }

                override fun onFinish() {
                    // onFinish calls finishRefresh in every case, so isRefreshing is cleared here
                    // for both success and error.
                    if (isFirstLoad) {
                        isFirstLoad = false
                        hideLoading()
                    }
                    finishRefresh()
                }
            })
    }

    override fun initListeners() {
        // The picker host is an empty object that implements DatePickerHost.
        datePicker = DatePickerHelper(this, object : DatePickerHelper.DatePickerHost {})
        // A left title click goes back. A right title click opens the date picker anchored to the
        // right text view.
        findViewById<TitleBar>(AppResourceIds.common_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onLeftClick() {
               onBackPressed()
            }

            override fun onRightClick(title: String) {
                super.onRightClick(title)
                // This stops the picker from opening twice. Closing the picker turns clicks
                // back on.
                if (!dateClickEnabled) return
                dateClickEnabled = false
                datePicker?.showDatePicker(
                    findViewById<TitleBar>(AppResourceIds.common_title_bar).rightTv,
                    object : DatePickerHelper.DateSelectListener {
                        override fun onDismiss() {
                            dateClickEnabled = true
                        }

                        override fun onDateSelected(dateStr: StringBuilder) {
                            dateClickEnabled = true
                            // If a load is already running, the picked date is dropped and
                            // startTime stays unchanged, although clicks are still turned back on.
                            if (!isRefreshing) {
                                isFirstLoad = true
                                // dateStr is the StringBuilder passed in by the picker, and it is
                                // appended to in place.
                                startTime = dateStr.append(" 00:00:00").toString()
                                isRefreshing = true
                                pageIndex = 1
                                loadData()
                            }
                        }
                    })
            }
        })
        // The activity itself handles pull-to-refresh and load more, through onRefresh and
        // onLoadMore.
        findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setOnRefreshLoadMoreListener(this)
        // These calls do nothing if initView has not yet created the adapter.
        adapter?.setOnItemChildClickListener(this)
        adapter?.setOnItemClickListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // isRefreshing lets only one load run at a time. finishRefresh clears it from every exit
        // of loadData.
        if (!isRefreshing) {
            isRefreshing = true
            pageIndex = 1
            loadData()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!isRefreshing) {
            // The page is raised before the request. loadData lowers it again if the device is
            // offline or the request fails.
            pageIndex++
            isRefreshing = true
            loadData()
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        // Ignores a position past the end of orders.
        if (position >= orders.size) return
        val order: CarrierOrderBean.DataBean.ItemsBean = orders[position]
        val cutionId = order.consignmentId
        when (view?.id) {
            R.id.item_btn_top -> {
                // Top button: asks LongitudeRequest for the order's coordinates. When data comes
                // back non-null, it builds a trace URL from the plate number and the start and end
                // points, then opens TransportTracingActivity with that URL and the order id. Null
                // data does nothing.
                presenter.loadLongitude(cutionId, object: LongitudeRequest.LongitudeListener {
                    override fun onLongitudeLoaded(data: LongitudeData?) {
                        if (data != null) {
                            val traceUrl = ParamHelper.getTraceUrl(
                                data.plateNumber,
                                data.startLongitude,
                                data.startLatitude,
                                data.endLongitude,
                                data.endLatitude
                            )
                            val traceBundle = Bundle()
                            traceBundle.putString("custom_id", cutionId)
                            traceBundle.putString("trace_url", traceUrl)
                            openActivity(traceBundle,
                                TransportTracingActivity::class.java
                            )
                        }
                    }
                })
            }
            R.id.item_btn_bottom -> {
                // The bottom button depends on the list status. Statuses 1 and 2 ask for
                // confirmation before cancelling; every other status opens the evaluation screen.
                when (status) {
                    2, 1 -> { //取消订单
                        // The dialog cannot be closed by the back key or by touching outside it,
                        // so one of its two actions must be chosen. Only the second action calls
                        // cancelOrder.
                        val dialog = QMUIDialog.MessageDialogBuilder(this@OrderListActivity)
                        dialog.addAction("取消", object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog?, index: Int) {
                                dialog?.dismiss()
                            }
                        })
                        dialog.addAction("确定撤销", object :
                            QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog?, index: Int) {
                                dialog?.dismiss()
                                cancelOrder(cutionId)
                            }
                        })
                        dialog.setTitle("警告").setMessage("撤销订单后,司机将无法接单运货!!\n你确定要撤销此订单吗?（注:撤销后无法恢复,可重新派车）").setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                        dialog.create().show()
                    }
                    else -> { //评价
                        // Both branches open OrderEvaluateActivity with only the order id under
                        // custom_id.
                        if (order.evaluate_HandleStatus == 2) {
                            val updateEvaluateBundle = Bundle()
                            updateEvaluateBundle.putString("custom_id", cutionId)
                            openActivity(
                                updateEvaluateBundle,
                                OrderEvaluateActivity::class.java
                            )
                        } else {
                            val bundle = Bundle()
                            bundle.putString("custom_id", cutionId)
                            openActivity(bundle,
                                OrderEvaluateActivity::class.java
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position >= orders.size) return
        var order: CarrierOrderBean.DataBean.ItemsBean = orders[position]
        var cutionId = order.consignmentId
        var bundle = Bundle()
        bundle.putString("custom_id", cutionId)
        // Every listed status opens OrderDetailActivity with the order id. Status 5 also passes
        // type = 5, and an unlisted status does nothing.
        when (status) {
            1 -> {//待接受
                openActivity(bundle,
                    OrderDetailActivity::class.java
                )
            }
            2 -> { //待装车
                openActivity(bundle,
                    OrderDetailActivity::class.java
                )
            }
            3 -> { //运输中
                openActivity(bundle,
                    OrderDetailActivity::class.java
                )
            }
            4 -> { //带卸货
                openActivity(bundle,
                    OrderDetailActivity::class.java
                )
            }
            5 -> { //已签收
                bundle.putInt("type", 5)
                openActivity(bundle,
                    OrderDetailActivity::class.java
                )
            }
            70 -> { //待到装货点
                openActivity(bundle,
                    OrderDetailActivity::class.java
                )
            }
        }
    }

    /**
     * Shows the empty view instead of the list only when isRefresh is true and orders is empty;
     * otherwise the list is shown. Every call in this file passes true.
     */
    private fun updateEmptyView(isRefresh: Boolean) {
        var isEmpty = isRefresh && orders.size == 0
        if (isEmpty) {
            findViewById<View>(AppResourceIds.common_empty_view).visibility = View.VISIBLE
            findViewById<RecyclerView>(AppResourceIds.common_recycle).visibility = View.GONE
        } else {
            findViewById<View>(AppResourceIds.common_empty_view).visibility = View.GONE
            findViewById<RecyclerView>(AppResourceIds.common_recycle).visibility = View.VISIBLE
        }
    }

    /**
     * Clears the busy flag and ends whichever animation the layout is running, refresh or load
     * more. In any other state, only the flag is reset.
     */
    private fun finishRefresh() {
        isRefreshing = false
        val refreshLayout = findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)
        if (refreshLayout.state === RefreshState.Refreshing) {
            findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).finishRefresh()
        } else if (refreshLayout.state === RefreshState.Loading) {
            findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).finishLoadMore()
        }
    }

    /**
     * Sends the order id both as a parameter map and as that map's JSON string. When offline, it
     * only shows a toast.
     */
    private fun cancelOrder(consignmentId: String) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showShort(this, R.string.common_network_error)
            return
        }
        val params = HashMap<String, Any>()
        params["consignmentId"] = consignmentId
        HttpClient.getInstance().postJson(
            "https://api.freight.example/carrier/consignment/delete",
            this,
            params,
            JSON.toJSONString(params),
            object : HttpCallback<CommonData>() {
                // finishRefresh also resets isRefreshing here.
                override fun onFinish() {
                   finishRefresh()
                }

                public override fun onStart() {
                    showLoadingDialog("撤单中...")
                }

                override fun onError(message: String?) {
                   hideLoading()
                }

                override fun onSuccess(def: CommonData?) {
                    // After a successful cancel, the first page is reloaded, which replaces orders
                    // with the server's current list.
                    hideLoading()
                    if (def == null) return
                    if (def.isSuccess) {
                        ToastUtils.showText(this@OrderListActivity, "已成功撤单")
                        isRefreshing = true
                        pageIndex = 1
                        loadData()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity passed here is the same object handed to each get and postJson call in this
        // file.
        HttpClient.getInstance().cancel(this)
    }
}
