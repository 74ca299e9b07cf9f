/*
 * Lists the user's bidding history with pull-to-refresh and paging. DiscussionOrderDataUtil runs
 * the search for the page number held in page and reports back through onResult. onResult merges
 * pages into discussList and decides whether more pages can be loaded. Refresh resets page to 1
 * and load-more increments it, and both then call initData again. Tapping a row opens the order
 * detail, and a row's price button asks the data helper for that order's bidding history.
 */
package com.ixlerex.carcarriage.activity.discuss

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.discuss.adapter.OrderDiscussAdapter
import com.ixlerex.carcarriage.activity.discuss.data.DiscussionOrderDataUtil
import com.ixlerex.carcarriage.activity.options.FindOrderDetailActivity
import com.ixlerex.carcarriage.bean.DiscussModel
import lib.common.core.listener.BackClickListener
import lib.common.http.HttpClient

/**
 * 竞价历史
 */
class DiscussHistoryActivity : BaseActivity(), DiscussionOrderDataUtil.PageResultCallback {
    /**
     * Created in initView together with the refresh layout, so it is null before that and every
     * use goes through ?..
     */
    private var orderDataUtil: DiscussionOrderDataUtil? = null

    /**
     * 1-based page number sent with the next search.
     */
    private var page = 1

    private var discussList: ArrayList<DiscussModel> = ArrayList()

    /**
     * Built with the initial list at construction. When onResult replaces discussList, setNewData
     * hands the new list to the adapter, so both keep pointing at the same data.
     */
    private val adapter = OrderDiscussAdapter(true, discussList)

    override fun getLayoutId(): Int {
        return R.layout.carrier_layout_smart_recycle
    }

    override fun initView() {
        super.initView()
        findViewById<QMUIRoundLinearLayout>(R.id.ll_search)?.visibility = View.GONE
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setTitle("我的竞价历史")
        }
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setLeftAllVisibility(true)
        }
        orderDataUtil = DiscussionOrderDataUtil(this, findViewById(R.id.common_smart_recycle_refresh))
        setupRefreshLayout(findViewById(R.id.common_smart_recycle_refresh))
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)?.run {
            this.layoutManager = getLinearLayoutManager()
        }
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)?.run {
            adapter = this@DiscussHistoryActivity.adapter
        }
        adapter.setEmptyView(R.layout.layout_no_data, findViewById(R.id.common_smart_recycle_recycleView))
    }

    override fun initData() {
        // The first argument is always true here whatever the page; the page number decides
        // whether onResult replaces or extends the list.
        orderDataUtil?.searchDiscussions(true, page, this)
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setOnClickListener(object : BackClickListener() {
                override fun onBackClick() {
                    onBackPressed()
                }
            })
        }
        findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh)?.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Reset before reloading so onResult replaces the list instead of appending to
                    // it.
                    page = 1
                    initData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // Incremented before the request so onResult appends the next page.
                    page += 1
                    initData()
                }
            })
        }
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Positions at or past the end of the list are ignored.
                if (position >= discussList.size) return
                val orderId = discussList[position].orderId
                val bundle = Bundle()
                // The detail screen receives the order id under custom_id, with flag set to true.
                bundle.putString("custom_id", orderId)
                bundle.putBoolean("flag", true)
                openActivity(bundle, FindOrderDetailActivity::class.java)
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view?.id) {
                    // Only the price button reacts; the history request gets that row's order id
                    // and a fresh layout manager.
                    R.id.published_item_btn_price -> {
                        if (position >= discussList.size) return
                        orderDataUtil?.run {
                            val orderId = discussList[position].orderId
                            loadBiddingHistory(orderId, getLinearLayoutManager())
                        }
                    }
                }
            }

        })
    }

    /**
     * Called by DiscussionOrderDataUtil with the requested page number and its page size.
     */
    override fun onResult(isRefresh: Boolean, pageNum: Int, pageSize: Int, list: ArrayList<DiscussModel>?) {
        // With isRefresh false the delivered list is merged. Page 1 replaces the whole list, later
        // pages append only when non-empty, and a null list leaves the current rows unchanged.
        if (!isRefresh) {
            findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)?.run {
                adapter = this@DiscussHistoryActivity.adapter
            }
            adapter.setEmptyView(R.layout.layout_no_data, findViewById(R.id.common_smart_recycle_recycleView))

            list?.run {
                if (pageNum == 1) {
                    discussList = this
                } else {
                    if (this.size > 0) discussList.addAll(this)
                }
            }
            adapter.setNewData(discussList)
        } else {
            // With isRefresh true no rows are taken from list; on page 1 any existing rows are
            // cleared.
            if (pageNum == 1 && discussList.size > 0) {
                discussList.clear()
                adapter.setNewData(discussList)
            }
        }
        // Load-more stays on only while the list holds at least pageNum * pageSize rows. For
        // example, with pageSize 10 on page 2, 20 rows keep it on and 17 rows turn it off.
        if (discussList.size < pageNum * pageSize) {
            findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh)?.setEnableLoadMore(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh)?.setEnableLoadMore(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels HTTP work tied to this activity once it is destroyed.
        HttpClient.getInstance().cancel(this)
    }
}
