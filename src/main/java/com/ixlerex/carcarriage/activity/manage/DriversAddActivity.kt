/*
 * Lists drivers that can be added as cooperating drivers, 30 per page, filtered by a name-or-phone
 * keyword, and adds the driver at the position passed to onViewClick. loadDrivers fetches the page
 * held in pageIndex: page 1 replaces the list, later pages append to it, and failures roll
 * pageIndex back by one. The loading flag is set by refresh and load-more and cleared in
 * finishRefresh, which stops those two gestures from overlapping. A successful add reloads page 1,
 * and closing the page reports RESULT_OK to the caller.
 */
package com.ixlerex.carcarriage.activity.manage

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import lib.base.core.listener.ItemClickListener as OnItemClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.RecyclerViewDivider
import com.feng.commoncores.widgets.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.DriversAddAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.DriversListBean

/**
 *
 * 司机列表添加
 */
class DriversAddActivity : BaseActivity(), OnRefreshLoadMoreListener, OnItemClickListener {
    override fun getLayoutId(): Int {
        return R.layout.carrier_activity_cars_add
    }

    override fun initData() {

    }

    private var loading = false
    private var addedCount = 0
    private var pageIndex = 1

    /**
     * Sent as pageSize and also the threshold that keeps load-more enabled.
     */
    private val pageSize = 30

    private var items = arrayListOf<DriversListBean.DataBean.ItemsBean>()
    /**
     * The adapter starts with this list; page-1 loads later point the field at the reply's list
     * and pass it to setNewData, and onViewClick indexes this field by position.
     */
    private var adapter = DriversAddAdapter(items, this)

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(AppResourceIds.cars_add_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(AppResourceIds.cars_add_title_bar).setTitle("添加合作司机")
        initRefreshLayout(findViewById(AppResourceIds.cars_add_smart))
        applyDefaults()
        findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart)
                .setOnRefreshLoadMoreListener(this)
        // 设置布局管理
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(AppResourceIds.cars_add_recycleView).layoutManager = layoutManager

        findViewById<RecyclerView>(AppResourceIds.cars_add_recycleView).addItemDecoration(RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.common_color_f2)))
        findViewById<RecyclerView>(AppResourceIds.cars_add_recycleView).adapter = adapter
        // The first page loads here, because initData is empty.
        loadDrivers()
    }

    override fun initListener() {
        findViewById<TitleBar>(AppResourceIds.cars_add_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                this@DriversAddActivity.onBackPressed()
            }
        })
        findViewById<EditText>(AppResourceIds.cars_add_edt_platform).setHint("输入司机姓名或手机号")
        findViewById<ImageView>(AppResourceIds.cars_add_tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Search restarts at page 1 with whatever keyword the field holds.
                pageIndex = 1
                loadDrivers()
            }
        })
        findViewById<ImageView>(AppResourceIds.cars_add_iv_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only empties the field; the list reloads on the next search, refresh or
                // load-more.
                findViewById<EditText>(AppResourceIds.cars_add_edt_platform).setText("")
            }
        })
    }

    override fun closePage() {
        // RESULT_OK is set on every close, whether or not a driver was added.
        setResult(RESULT_OK)
        super.closePage()
    }

    /**
     * * 加载更多
     * @param refreshLayout
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The guard is set here, not in loadDrivers, so it blocks only refresh and load-more while
        // a load runs.
        if (!loading) {
            loading = true
            // If this page fails, the callbacks in loadDrivers decrement pageIndex, so the next
            // load-more asks for the same page again.
            ++pageIndex
            loadDrivers()
        }
    }

    /**
     * * 刷新
     * @param refreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!loading) {
            loading = true
            pageIndex = 1
            loadDrivers()
        }
    }

    /**
     * Posts the driverId of the row at this position to AddHzDriver, with a loading dialog shown
     * from onStart until onFinish.
     */
    override fun onViewClick(position: Int, view: View) {
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showRes(R.string.common_network_error)
            return
        }

        val entity = items[position]
        val driverId = entity.driverId
        val map = mutableMapOf<String, Any>().apply {
            put("driverId", driverId)
        }
        HttpClient.getInstance().request("https://api.freight.example/carrier/driver/AddHzDriver", this , map , object : HttpCallback<CommonData>(){
            override fun onStart() {
               showLoading("正在处理...")
            }

            override fun onSuccess(bean: CommonData?) {
                // The server's message is shown when present; only when it is null is a fallback
                // picked from isSuccess.
                var msg = bean?.message
                if (msg == null) {
                    msg = if (bean != null && bean.isSuccess) "操作成功" else "操作失败"
                }
                ToastUtils.showMessage(msg)
                // Reloads only when the add succeeded and the shown message is non-empty; e.g. a
                // success with a null message falls back to the success text and reloads page 1.
                if (bean != null && bean.isSuccess && !TextUtils.isEmpty(msg)) {
                    pageIndex = 1
                    ++addedCount
                    loadDrivers()
                }
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onError(s: String) {
                ToastUtils.showMessage(s)
            }

        })


    }

    override fun onItemClick(position: Int, view: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
        /**
         * 取消
         */
        HttpClient.getInstance().cancel(this)
    }

    private fun finishRefresh() {
        // loading is cleared first; then only the running animation is finished.
        loading = false
        val refreshLayout = findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart)
        val state = refreshLayout!!.getState()
        when (state) {
            RefreshState.Refreshing -> findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart).finishRefresh()
            RefreshState.Loading -> findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart).finishLoadMore()
        }
    }


    /**
     * 加载司机列表
     */
    private fun loadDrivers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Without a network, the bumped page is undone (2 back to 1) and finishRefresh clears
            // loading so later gestures still work.
            if (pageIndex > 1) --pageIndex
            finishRefresh()
            return
        }
        val keyword = findViewById<EditText>(AppResourceIds.cars_add_edt_platform).text.toString()
        val map = HashMap<String, Any>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", pageSize)
            put("keyWords", keyword)
        }
        HttpClient.getInstance()
                .request("https://api.freight.example/carrier/driver/GetDriverHZList", this, map, object : HttpCallback<DriversListBean>() {
                    override fun onStart() {

                    }

                    override fun onSuccess(bean: DriversListBean?) {

                        if (bean == null) {
                            // A null reply undoes a load-more page bump and leaves the list
                            // unchanged.
                            if (pageIndex > 1) --pageIndex
                            return
                        }
                        if (bean.isSuccess) {
                            // Treated as an ArrayList so it can become items directly on page 1
                            // and be appended to later.
                            val reslist = bean.data.items as ArrayList
                            // The more-data decision is made on page 1: 30 or more rows take
                            // the true branch, fewer take false. Later pages turn it off when they
                            // return fewer rows.
                            if (pageIndex == 1) {
                                items = reslist
                                if (items != null && items!!.size >= pageSize)
                                    findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart).setEnableLoadMore(true)
                                else
                                    findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart).setEnableLoadMore(false)
                            } else {
                                // Example: pages of 30 and 12 rows give 42 items, and the 12-row
                                // page turns load-more off.
                                items?.addAll(reslist)
                                if (reslist.size < pageSize)
                                    findViewById<SmartRefreshLayout>(AppResourceIds.cars_add_smart).setEnableLoadMore(false)
                            }
                            adapter!!.setNewData(items)
                        } else if (pageIndex > 1) {
                            --pageIndex
                        }
                    }

                    override fun onError(s: String) {
                        if (pageIndex > 1) --pageIndex
                    }

                    override fun onFinish() {
                        // Clears loading and ends the animation through finishRefresh.
                        finishRefresh()
                    }
                })
    }
}
