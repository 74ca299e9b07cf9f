/*
 * Shows a paged list of cooperating companies, split into an in-progress tab and an ended tab,
 * with a keyword search box and pull-to-refresh and load-more. Every trigger (tab switch, search,
 * clear, refresh, load more and initData) sets pageIndex and calls loadCooperationList, which
 * posts MineType, PageIndex, a page size of 30 and the current keyword. A reply replaces the list
 * on page 1 and appends to it otherwise. A request counter drops replies from superseded requests.
 * The idle flag is set back to true only when the newest request finishes, and it keeps refresh
 * and load-more from overlapping a running load.
 */
package com.ixlerex.carcarriage.activity.manage

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.CooperationCompanyAdapter
import com.ixlerex.carcarriage.bean.CooperationBean

/**
 *  合作企业
 */
class CompanyCooperationActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cooperation
    }

    /** 当前选中的标签：0 进行中，1 已结束 */
    private val ingType = 0
    private val doneType = 1
    /**
     * Tracks which tab is highlighted, so a tap on the tab already selected returns early without
     * reloading; it changes together with mineType, which is the value the request actually sends.
     */
    var currentType = ingType
    override fun initData() {
        loadCooperationList()
    }
    /**
     * 页数
     */
    var pageIndex = 1

    /**
     * False while a list request is in flight; refresh and load-more start a load only when it is
     * true, while tab, search and clear taps ignore it and rely on requestSeq to discard the older
     * reply.
     */
    var idle = true
    var adapter = CooperationCompanyAdapter()
    /**
     * Rows accumulated across pages; on page 1 it is replaced by the reply's own list, so later
     * pages append into that list.
     */
    var items=arrayListOf<CooperationBean.CooperationData.CooperationItem>()

    override fun initView() {
        super.initView()

        findViewById<TitleBar>(AppResourceIds.common_title_bar)?.apply {
            setLeftAllVisibility(true)
            setTitle("合作企业")
            setRightVisibility(false)
            setRightResourceId(R.drawable.icon_search_white)
        }
        // 设置布局管理
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val list = findViewById<RecyclerView>(AppResourceIds.common_recycle)
        list.layoutManager = layoutManager
        list.adapter = adapter

        setRefresh(
                findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh),
                R.color.common_color_666,
                R.color.common_bg_gray
        )
    }

    override fun initListener() {
        val selectedColor: Int = ContextCompat.getColor(this, R.color.common_00ceff)
        val unSelectedColor: Int = ContextCompat.getColor(this, R.color.common_999_alpha_36)
        findViewById<TitleBar>(AppResourceIds.common_title_bar)?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                this@CompanyCooperationActivity!!.onBackPressed()
            }

        })
        findViewById<EditText>(AppResourceIds.order_all_edt_search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Here the field already holds the edited text. So this reload runs when an edit
            // leaves the field empty.
            override fun afterTextChanged(s: Editable?) {
                val curKeyWords = findViewById<EditText>(AppResourceIds.order_all_edt_search).text.toString()
                if (curKeyWords.isEmpty()) {
                    pageIndex = 1
                    loadCooperationList()
                }
            }
        })
        // Search restarts from page 1; loadCooperationList reads the keyword from the field
        // itself, so nothing is passed here.
        findViewById<ImageView>(AppResourceIds.order_all_iv_search)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pageIndex = 1
                loadCooperationList()
            }

        })
        findViewById<ImageView>(AppResourceIds.order_all_iv_search_clear)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The watcher also reloads when this setText empties the field; the explicit
                // reload below fetches page 1 with an empty keyword in any case.
                findViewById<EditText>(AppResourceIds.order_all_edt_search).setText("")
                pageIndex = 1
                loadCooperationList()
            }

        })
        findViewById<TextView>(AppResourceIds.coo_tv_cooperation_ing)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                   // Tapping the tab already selected sends no request.
                   if (currentType == ingType) return
                currentType = ingType
                findViewById<View>(AppResourceIds.coo_line_doing)!!.setBackgroundColor(selectedColor)
                findViewById<View>(AppResourceIds.coo_line_done)!!.setBackgroundColor(unSelectedColor)
                findViewById<TextView>(AppResourceIds.coo_tv_cooperation_ing)!!.setTextColor(selectedColor)
                findViewById<View>(AppResourceIds.coo_line_done)!!.visibility = View.INVISIBLE
                findViewById<View>(AppResourceIds.coo_line_doing)!!.visibility = View.VISIBLE

                val doneEv = findViewById<TextView>(AppResourceIds.coo_tv_cooperation_done)
                doneEv?.setTextColor(unSelectedColor)
                // Back to page 1 with MineType 1, so the in-progress list replaces the current
                // rows instead of being appended to them.
                pageIndex = 1
                mineType = 1
                loadCooperationList()
            }

        })

        findViewById<TextView>(AppResourceIds.coo_tv_cooperation_done)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (currentType == doneType) return
                currentType = doneType
                findViewById<View>(AppResourceIds.coo_line_doing)!!.setBackgroundColor(unSelectedColor)
                val ingEv = findViewById<TextView>(AppResourceIds.coo_tv_cooperation_ing)
                ingEv?.setTextColor(unSelectedColor)
                findViewById<View>(AppResourceIds.coo_line_done)!!.setBackgroundColor(selectedColor)
                findViewById<View>(AppResourceIds.coo_line_done)!!.visibility = View.VISIBLE
                findViewById<View>(AppResourceIds.coo_line_doing)!!.visibility = View.INVISIBLE

                val doneEv = findViewById<TextView>(AppResourceIds.coo_tv_cooperation_done)
                doneEv?.setTextColor(selectedColor)
                pageIndex = 1
                // MineType 2 asks for ended cooperations; the page is reset so the ended list
                // replaces the in-progress rows.
                mineType = 2
                loadCooperationList()
            }
        })

        findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ignored while a load runs, so a pull cannot start a second page-1 request.
                if (idle) {
                    pageIndex = 1
                    loadCooperationList()
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (idle) {
                    // The page is bumped before loading; if that request fails, onError rolls it
                    // back, e.g. a failing page 3 returns pageIndex to 2.
                    ++pageIndex
                    loadCooperationList()
                }
            }
        }
        )
    }

    /** 接口参数 MineType：1 进行中，2 已结束 */
    private var mineType = 1
    /**
     * Incremented by every request that passes the network check; each callback compares its
     * captured id with the current value and returns early if a newer request has started, so a
     * slow reply for the old tab cannot overwrite the new tab's list.
     */
    private var requestSeq = 0
    private fun loadCooperationList() {
        // idle is cleared before the network check and restored on the no-network path, because no
        // callback will run there to restore it.
        idle = false
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showRes(R.string.common_network_error);
            idle = true
            return
        }
        // Captured before the async call: requestId identifies this request, and requestPage
        // records which page to roll back from on error.
        val requestId = ++requestSeq
        val requestPage = pageIndex
        var map = mutableMapOf<String, Any>().apply {
            put("MineType", mineType)
            put("PageIndex", pageIndex)
            // The same 30 that onSuccess compares the returned page size with to decide on
            // load-more.
            put("PageSize", 30)
            put("KeyWord", findViewById<EditText>(AppResourceIds.order_all_edt_search).text.toString())
        }
        HttpClient.getInstance().requestWithOption("https://api.freight.example/carrier/consignment/MineCooperationOrgList", this, map, false,
                object : HttpCallback<CooperationBean>() {
                    override fun onStart() {}
                    override fun onError(s: String) {
                        if (requestId != requestSeq) return
                        // Only load-more pages roll back; a failed page 1 leaves pageIndex at 1.
                        if (requestPage > 1) pageIndex = requestPage - 1
                        ToastUtils.showText(s)
                    }

                    override fun onSuccess(bean: CooperationBean?) {
                        if (requestId != requestSeq) return
                        if (bean != null && bean.Success) {
                           // A missing Data or Items becomes an empty list, so page 1 then shows
                           // no rows and a later page appends none.
                           var rList= bean.Data?.Items as ArrayList<CooperationBean.CooperationData.CooperationItem>? ?: ArrayList()
                            if (pageIndex == 1){
                                items=rList
                            }
                            else {
                                items.addAll(rList)
                            }
                            // A null or unsuccessful reply empties the adapter, even for a
                            // load-more page.
                            adapter.setData(items)}else
                            adapter.clear()
                        // This compares the last page returned, not the accumulated list. A full
                        // page of 30 keeps load-more enabled; a shorter page disables it. A failed
                        // response clears the adapter but leaves items as it was.
                        if ((bean?.Data?.Items?.size ?: 0) < 30)
                            findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(false)
                        else
                            findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(true)
                    }

                    override fun onFinish() {
                        // Only the newest request stops the animation and resets idle; a
                        // superseded request's finish leaves idle false for the newer request to
                        // reset.
                        if (requestId == requestSeq) finishRefresh()
                    }
                })
    }

    private fun finishRefresh() {
        // idle is reset before the layout lookup, so the flag is restored even when the layout is
        // missing.
        idle = true
        if (findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh) == null)
            return
        val refreshLayout = findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)
        val state = refreshLayout!!.getState()
        // Stops only the animation that is running; any other state is left alone.
        when (state) {
            RefreshState.Refreshing -> refreshLayout?.finishRefresh()
            RefreshState.Loading -> refreshLayout?.finishLoadMore()
        }
    }
}
