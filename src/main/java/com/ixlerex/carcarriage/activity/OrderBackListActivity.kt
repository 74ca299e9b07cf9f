/*
 * Shows a paged list of receipt orders, filtered by a status tab and fetched from an HTTP endpoint
 * into a RecyclerView. The adapter and the click handlers share the `items` list. Pull-to-refresh
 * resets `pageIndex` to 1, and load-more bumps it; both go through the `isLoading` guard before
 * calling `loadData`. The HTTP callback then replaces or appends to `items`, decides whether more
 * pages exist and calls `finishRefreshOrLoad`, which clears `isLoading` and stops the running
 * animation. Tapping a row or its button opens either the processing screen or the detail screen,
 * and a successful result from the processing screen reloads page one.
 */
package com.ixlerex.carcarriage.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.feng.commoncores.base.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.activity.options.OrderTaskProgressActivity
import com.ixlerex.carcarriage.adapter.OrderBackListAdapter
import com.ixlerex.carcarriage.bean.BackOrderBean
import kotlinx.android.synthetic.main.activity_order_back_all.*

// 回单列表
class OrderBackListActivity : BaseActivity(), OnRefreshLoadMoreListener {

    // Sent as `ReceiptStatus` with each request and changed only by the tab handlers; it starts at
    // 0, the same value as `statusAll`, so the first filter is "all".
    private var receiptStatus = 0 // 回单状态
    private var statusAll = 0 // 全部
    private var adapter: OrderBackListAdapter? = null
    // Blocks overlapping refresh and load-more requests; `onRefresh` and `onLoadMore` set it, and
    // `finishRefreshOrLoad` clears it.
    private var isLoading = false // 是否加载中
    private val statusUndone = 1 // 未完成
    private val statusUndoneOwner = 3
    private val statusDone = 4 // 已完成
    private val statusRefuse = 6 // 已拒绝
    // The adapter is built on this list, and the click handlers index it by adapter position, so
    // it must hold the rows being shown.
    private var items = ArrayList<BackOrderBean.DataBean.ItemsBean>() // 数据列表
    // Page number starting at 1; `onLoadMore` increments it before the request, and a failed or
    // offline load-more takes it back.
    private var pageIndex = 1
    private val pageSize = 10
    // Only while this is true does `onStart` show the loading dialog; `onFinish` sets it back to
    // false, so later loads show only the refresh header until `onActivityResult` sets it again.
    private var needReload = true // 是否需要进入该列表就开始加载状态框提示

    override fun getLayoutId(): Int {
        return R.layout.activity_order_back_all
    }

    override fun initView() {
        super.initView()
        common_title_bar.setTitle("回单")
        common_title_bar.setLeftAllVisibility(true)
        initRefreshLayout(common_smart_refresh as SmartRefreshLayout)
        common_smart_refresh?.setBackgroundColor(ContextCompat.getColor(this, R.color.common_bg_gray))

        common_recycle.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts out backed by the same `items` list that `loadData` fills.
        adapter = OrderBackListAdapter(items)
        common_recycle.adapter = adapter
    }

    override fun loadData() {
        // Offline, no request is sent: the empty view appears if `items` is empty, and a pending
        // load-more is undone (for example, page 3 goes back to 2) so the next load-more asks for
        // the same page.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.common_network_error)
            updateEmptyView(true)
            if (pageIndex > 1) pageIndex--
            finishRefreshOrLoad()
            return
        }

        // Sends the fixed page size of 10, the current 1-based page and the selected status
        // filter.
        val params = HashMap<String, Any>()
        params["PageSize"] = pageSize
        params["pageIndex"] = pageIndex
        params["ReceiptStatus"] = receiptStatus

        val url = "https://api.freight.example/carrier/receipt/ReceiptListAll"
        HttpClient.getInstance().request<BackOrderBean>(url, this, params, false, object : HttpCallback<BackOrderBean>() {
            override fun onStart() {
                if (needReload) {
                    showLoading()
                }
            }

            override fun onSuccess(bean: BackOrderBean?) {
                // A missing bean, `data` or `items` is handled the same as an empty page.
                val data = bean?.data?.items
                if (pageIndex == 1) {
                    // 第一页，清除数据源，再回填
                    if (data != null && data.isNotEmpty()) {
                        // Page one replaces the whole list, so rows from a previous filter or an
                        // earlier refresh do not stay behind.
                        items.clear()
                        items.addAll(data)
                        adapter?.setNewData(data)
                    } else {
                        // 没有数据了，显示空页面
                        items.clear()
                        // An empty first page means there is nothing more to page through.
                        common_smart_refresh?.setEnableLoadMore(false)
                    }

                    updateEmptyView(true)
                } else {
                    // 累计数据
                    if (data != null && data.isNotEmpty()) {
                        // Later pages append to `items`, and the adapter is then given the full
                        // accumulated list.
                        items.addAll(data)
                        adapter?.setNewData(items)
                    }
                }

                // A full set of pages holds `pageIndex * pageSize` rows, so fewer than that means
                // the last page was short. For example, 27 rows after page 3 is less than 30, so
                // load-more is turned off. Exactly 30 keeps it on; if page 4 then comes back
                // empty, 30 < 40 turns it off.
                if (items.size < pageIndex * pageSize) {
                    // 数据加载完了
                    common_smart_refresh?.setEnableLoadMore(false)
                } else {
                    common_smart_refresh?.setEnableLoadMore(true)
                }
            }

            // A failed first page (a refresh or a tab switch) leaves no rows of another filter on
            // screen; a failed later page is asked for again by the next load-more.
            override fun onError(desc: String?) {
                if (pageIndex > 1) pageIndex-- else items.clear()
                updateEmptyView(true)
                ToastUtils.showToast(desc)
            }

            // Hides the first-load dialog only once, then always ends the refresh or load
            // animation and releases `isLoading`.
            override fun onFinish() {
                if (needReload) {
                    needReload = false
                    hideLoading()
                }
                finishRefreshOrLoad()
            }
        })
    }

    override fun initData() {
        // 将页码设置为1
        pageIndex = 1
    }

    override fun initListener() {
        adapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_btn_bottom -> {
                    // Reads the row straight from `items` by position.
                    val status = items[position].receiptStatus // 回单状态
                    val consignmentId = items[position].consignmentId // id
                    val bundle = Bundle()
                    bundle.putString("custom_id", consignmentId)
                    // Status 1 or 6 opens the processing screen with type 10 and request code 100,
                    // which `onActivityResult` matches. `status!!` cannot throw here, because the
                    // value equalled 1 or 6. Any other status, including null, opens the read-only
                    // detail screen.
                    if (status == 1 || status == 6) {
                        // 处理回单
                        bundle.putInt("type", 10)
                        bundle.putInt("status", status!!)
                        // 处理回单页面需要用startActivityForResult方式，在处理完成的地方通知刷新
                        openActivityForResult(bundle, OrderTaskProgressActivity::class.java, 100)
                    } else {
                        openActivity(bundle, OrderDetailActivity::class.java)
                    }
                }
            }
        })

        // Tapping anywhere on the row routes exactly like the bottom button.
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val status = items[position].receiptStatus // 回单状态
            val consignmentId = items[position].consignmentId // id
            val bundle = Bundle()
            bundle.putString("custom_id", consignmentId)
            if (status == 1 || status == 6) {
                // 处理回单
                bundle.putInt("type", 10)
                bundle.putInt("status", status!!)
                openActivityForResult(bundle, OrderTaskProgressActivity::class.java, 100)
            } else {
                openActivity(bundle, OrderDetailActivity::class.java)
            }
        })

        common_title_bar.setOnClickListener(object : BackClickListener() {
            override fun onClick() {
                onBackPressed()
            }
        })

        common_smart_refresh.setOnRefreshLoadMoreListener(this)

        val colorDefault = ContextCompat.getColor(this, R.color.common_login_normal)
        val colorSelected = ContextCompat.getColor(this, R.color.common_00ceff)
        // Each tab does nothing if it is already selected. Otherwise it stores its filter,
        // highlights only its own label and calls `autoRefresh`, which runs `onRefresh` and
        // reloads from page one.
        order_back_rl_all?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (receiptStatus == statusAll) {
                    return
                }
                receiptStatus = statusAll
                order_back_tv_all.setTextColor(colorSelected)
                order_back_tv_undone.setTextColor(colorDefault)
                order_back_tv_undone_owner.setTextColor(colorDefault)
                order_back_tv_refuse.setTextColor(colorDefault)
                order_back_tv_done.setTextColor(colorDefault)

                common_smart_refresh?.autoRefresh()
            }
        })

        order_back_rl_undone?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (receiptStatus == statusUndone) {
                    return
                }
                receiptStatus = statusUndone
                order_back_tv_all.setTextColor(colorDefault)
                order_back_tv_undone.setTextColor(colorSelected)
                order_back_tv_undone_owner.setTextColor(colorDefault)
                order_back_tv_refuse.setTextColor(colorDefault)
                order_back_tv_done.setTextColor(colorDefault)

                common_smart_refresh?.autoRefresh()
            }
        })

        // The same tab pattern, using filter value 3.
        order_back_rl_undone_owner?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (receiptStatus == statusUndoneOwner) {
                    return
                }
                receiptStatus = statusUndoneOwner
                order_back_tv_all.setTextColor(colorDefault)
                order_back_tv_undone.setTextColor(colorDefault)
                order_back_tv_undone_owner.setTextColor(colorSelected)
                order_back_tv_refuse.setTextColor(colorDefault)
                order_back_tv_done.setTextColor(colorDefault)

                common_smart_refresh?.autoRefresh()
            }
        })

        order_back_rl_refuse?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (receiptStatus == statusRefuse) {
                    return
                }
                receiptStatus = statusRefuse
                order_back_tv_all.setTextColor(colorDefault)
                order_back_tv_undone.setTextColor(colorDefault)
                order_back_tv_undone_owner.setTextColor(colorDefault)
                order_back_tv_refuse.setTextColor(colorSelected)
                order_back_tv_done.setTextColor(colorDefault)

                common_smart_refresh?.autoRefresh()
            }
        })

        order_back_rl_done?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (receiptStatus == statusDone) {
                    return
                }
                receiptStatus = statusDone
                order_back_tv_all.setTextColor(colorDefault)
                order_back_tv_undone.setTextColor(colorDefault)
                order_back_tv_undone_owner.setTextColor(colorDefault)
                order_back_tv_refuse.setTextColor(colorDefault)
                order_back_tv_done.setTextColor(colorSelected)

                common_smart_refresh?.autoRefresh()
            }
        })
    }

    // Ignored while a request is in flight; otherwise it starts over at page one.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!isLoading) {
            isLoading = true
            pageIndex = 1
            loadData()
        }
    }

    // The page number is raised before the request, so `loadData`'s failure paths can roll it
    // back.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!isLoading) {
            pageIndex += 1
            isLoading = true
            loadData()
        }
    }

    private fun updateEmptyView(isSuccess: Boolean) {
        // Every call in this class passes `true`, so the result depends only on whether `items` is
        // empty: the empty view shows for an empty list, and the list shows otherwise.
        if (isSuccess && items.size == 0) {
            common_empty_view.visibility = View.VISIBLE
            common_recycle.visibility = View.GONE
        } else {
            common_empty_view.visibility = View.GONE
            common_recycle.visibility = View.VISIBLE
        }
    }

    private fun finishRefreshOrLoad() {
        isLoading = false
        val smartRefresh: SmartRefreshLayout = common_smart_refresh
        // Finishes only the animation that is currently running; in any other state nothing needs
        // stopping.
        when (smartRefresh.state) {
            RefreshState.Refreshing -> common_smart_refresh.finishRefresh()
            RefreshState.Loading -> common_smart_refresh.finishLoadMore()
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 with `RESULT_OK` reloads page one with the loading dialog, so processed
        // receipts show their new status. `isLoading` is not set on this path.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 来自处理回单的通知刷新
            needReload = true
            pageIndex = 1
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity, which was passed to every `request` call, from `HttpClient`.
        HttpClient.getInstance().unregister(this)
    }
}
