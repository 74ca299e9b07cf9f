/*
 * Shows a paged, pull-to-refresh list of drivers for fee settlement and opens a driver's order
 * list when a row is tapped. initView builds the RecyclerView around DriverListAdapter, which
 * shares the items list. initData posts a page request and its callback either replaces items
 * (page 1) or appends to them before turning load-more on or off. The refresh and load-more
 * listeners change pageIndex and call initData only while no request is in flight. The failure
 * paths step pageIndex back, and finishRefreshState ends whichever gesture is running.
 */
package com.ixlerex.carcarriage.activity.payfee

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.payfee.adapter.DriverListAdapter
import com.ixlerex.carcarriage.activity.payfee.bean.SettleDriverListBean

import lib.common.core.listener.BackClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import app.resid.AppResourceIds

class SettleFeeDriverListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.carrier_layout_smart_recycle
    }

    override fun initView() {
        super.initView()
        initRefreshLayout(findViewById(AppResourceIds.common_smart_recycle_refresh))
        findViewById<TitleBar>(AppResourceIds.common_smart_recycle_title_bar).setTitle("运费管理")
        findViewById<TitleBar>(AppResourceIds.common_smart_recycle_title_bar).setLeftAllVisibility(true)
        // The vertical, non-reversed layout manager is set before the adapter so rows lay out top
        // to bottom.
        findViewById<RecyclerView>(AppResourceIds.common_smart_recycle_recycleView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts over the initial items list, but page 1 later swaps items for a new
        // list, so onSuccess must call setNewData to keep the adapter pointed at the current list.
        adapter = DriverListAdapter(items)
        findViewById<RecyclerView>(AppResourceIds.common_smart_recycle_recycleView).adapter = adapter
        // The no-data layout appears whenever the adapter holds no rows, including after a page-1
        // response with no items.
        adapter?.setEmptyView(R.layout.layout_no_data, findViewById(AppResourceIds.common_smart_recycle_recycleView))

    }

    /**
     * With no network it shows a toast, clears loading, ends the gesture and steps back any page
     * advance, so a later gesture can send the request again.
     */
    override fun initData() {
        if (!NetworkUtils.isNetworkAvailable(this@SettleFeeDriverListActivity)) {
            ToastUtils.show(R.string.common_network_error)
            loading = false
            if (pageIndex > 1) pageIndex--
            finishRefreshState()
        } else {
            // Setting loading before the request makes onLoadMore and onRefresh ignore gestures
            // until onSuccess or onFailure clears the flag.
            loading = true
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            // driverName starts as an empty string and nothing in this class assigns it.
            map["driverName"] = driverName
            // The same parameter map is passed as-is and also serialised to JSON text with
            // fastjson.
            HttpClient.getInstance().post(
                "https://api.carrier.example/carrier/statement/LoadDriverBillStatementList",
                this,
                map,
                JSON.toJSONString(map),
                object : HttpCallback<SettleDriverListBean>() {
                    // Ends the pull or load-more animation once the request completes, whatever
                    // its outcome.
                    override fun onFinish() {
                        finishRefreshState()
                    }

                    override fun onStart() {

                    }

                    override fun onSuccess(data: SettleDriverListBean?) {
                        loading = false
                        // Page 1 replaces the whole list, and a missing items array becomes an
                        // empty list. Later pages append, so an empty or missing page leaves the
                        // list unchanged.
                        if (pageIndex == 1) {
                            items =
                                (data?.data?.items as ArrayList<SettleDriverListBean.DataBean.ItemsBean>?) ?: ArrayList()
                        } else {
                            val addList: ArrayList<SettleDriverListBean.DataBean.ItemsBean> =
                                (data?.data?.items as ArrayList<SettleDriverListBean.DataBean.ItemsBean>?) ?: ArrayList()
                            if (addList.size > 0) {
                                items?.addAll(addList)
                            }
                        }
                        // The adapter always receives the whole accumulated list, not just the new
                        // page.
                        adapter?.setNewData(items)
                        // Fewer items than pages times size means the last page came back short.
                        // For example, page 2 with size 10 and 17 items gives 17 < 20, so setEnableLoadMore
                        // gets false.
                        if ((items?.size ?: 0) < pageIndex * pageSize) {
                            findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_recycle_refresh).setEnableLoadMore(
                                false
                            )
                        } else {
                            // The list holds at least pageIndex * pageSize rows, so another page
                            // may exist. For example, page 2 with size 10 and 20 items keeps
                            // load-more on.
                            findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_recycle_refresh).setEnableLoadMore(
                                true
                            )
                        }
                    }

                    override fun onFailure(error: String?) {
                        finishRefreshState()
                        loading = false
                        // Rolling back lets the next load-more ask for the same page again. For
                        // example, a failed page 3 leaves pageIndex at 2, so the next gesture
                        // requests 3. Page 1 is never decremented.
                        if (pageIndex > 1) pageIndex--
                    }
                })
        }
    }

    override fun initListener() {
        findViewById<TitleBar>(AppResourceIds.common_smart_recycle_title_bar).setOnClickListener(
            object : BackClickListener() {
                override fun onBackClick() {
                    onBackPressed()
                }
            })
        // Positions index into items, which is the list last handed to the adapter, so each row
        // maps to its own entry.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val bundle = Bundle()
                // A null driver name or id is sent to the next screen as an empty string.
                bundle.putString("driverName",items?.get(position)?.driverName?:"")
                bundle.putString("driverId",items?.get(position)?.driverId?:"")
                openActivity(bundle, SettleDriverOrderListActivity::class.java)
            }
        })
        findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_recycle_refresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The increment happens only when no request is in flight, so repeated gestures
                // can't skip pages.
                if (!loading) {
                    pageIndex++
                    initData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (!loading) {
                    // Resetting to 1 makes onSuccess replace the list instead of appending and
                    // re-enables the size check from the first page.
                    pageIndex = 1
                    initData()
                }
            }

        })
    }

    fun finishRefreshState() {
        val mRefreshLayout = findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_recycle_refresh)
        // Only the Refreshing and Loading states are finished, and any other state leaves the
        // layout untouched.
        when (mRefreshLayout.state) {
            RefreshState.Refreshing -> {//刷新
                mRefreshLayout.finishRefresh()
            }
            RefreshState.Loading -> {//加载更多
                mRefreshLayout.finishLoadMore()
            }
        }
    }

    private var adapter: DriverListAdapter? = null
    /**
     * This flag is true from sending a request until onSuccess or onFailure, and it gates both
     * refresh gestures.
     */
    private var loading = false
    /**
     * The list shared with the adapter, grown page by page and replaced on a page-1 load.
     */
    private var items: ArrayList<SettleDriverListBean.DataBean.ItemsBean>? =
        ArrayList<SettleDriverListBean.DataBean.ItemsBean>()
    /**
     * A one-based page number sent as pageIndex and multiplied by pageSize in the load-more check.
     */
    private var pageIndex = 1
    /**
     * Used both as the request's page size and as the factor in the load-more threshold.
     */
    private var pageSize: Int = 10
    private var driverName: String = ""
}
