/*
 * Lists vehicles that can still be added, loading them page by page with plate-number search,
 * pull-to-refresh and load-more. A tap on an item's child view saves that vehicle and then reloads
 * from the first page. pageIndex is advanced before a request and moved back on any failure, so
 * the same page is requested again next time. The loading flag keeps refresh and load-more from
 * overlapping, and finishRefreshOrLoad clears it and stops whichever animation is running. A
 * first-page load replaces the list and re-reads the search text, while later pages append to it.
 */
package com.ixlerex.carcarriage.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lib.common.core.listener.BackClickListener
import lib.base.core.listener.ItemClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.CarAddAdapter
import com.ixlerex.carcarriage.bean.CarListBean
import com.ixlerex.carcarriage.bean.CommonData

class CarsAddActivity : BaseActivity(), OnRefreshLoadMoreListener, ItemClickListener {
    /**
     * Filter sent with every page, captured from the edit text only when page 1 loads.
     */
    private var plateNumber = ""
    /**
     * Set by onRefresh and onLoadMore and cleared only in finishRefreshOrLoad. Gestures arriving
     * while it is true are ignored.
     */
    private var loading = false
    /**
     * One-based page number sent to the server.
     */
    private var pageIndex = 1
    private val pageSize = 30
    private var items = arrayListOf<CarListBean.DataBean.ItemsBean>()
    /**
     * Built over the initial empty list. Page 1 later swaps in a new list object, so the adapter
     * is updated through setNewData instead of relying on this reference.
     */
    private var adapter = CarAddAdapter(items,this)
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!loading) {
            loading = true
            pageIndex=1
            loadVehicles()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!loading) {
            loading = true
            // Advanced before the request. For example, if page 3 fails it falls back to 2, and
            // the next load-more asks for 3 again.
            pageIndex++
            loadVehicles()
        }
    }

    override fun onItemChildClick(position: Int, view: View) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val itemsBean: CarListBean.DataBean.ItemsBean = items[position]
            val id = itemsBean.id
            // The item's id goes in the query string of a GET request, with no extra params.
            HttpClient.getInstance()
                .get("https://api.logistics.example/TransportVehicle/savevehicle?fromId=$id",
                    this,
                    null,
                    object : HttpCallback<CommonData>() {
                        override fun onStart() {
                        }

                        override fun onFinish() {
                        }

                        override fun onError(message: String?) {
                        }

                        override fun onSuccess(data: CommonData?) {
                            if (data != null) {
                                val message = data.message
                                // Only a non-empty server message triggers the toast and the
                                // reload from page 1. Otherwise the list is left as it is.
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(message)
                                    pageIndex = 1
                                    loadVehicles()
                                }
                            }
                        }
                    })
        } else {

            // Offline taps do nothing except show the network error.
            ToastUtils.showToastRes(R.string.common_network_error)
        }
    }
    override fun onItemClick(position: Int, view: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the requests that were started with this activity passed to HttpClient, so their
        // callbacks don't run after destruction.
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Ends whichever gesture started the load. Any other state, such as a load started from the
     * search button, only clears the loading flag.
     */
    private fun finishRefreshOrLoad() {
        loading = false
        val refresh: SmartRefreshLayout = findViewById(R.id.cars_add_smart)
        val refreshState: RefreshState = refresh.getState()
        when(refreshState){
            RefreshState.Refreshing->
                findViewById<SmartRefreshLayout>(R.id.cars_add_smart).finishRefresh()
            RefreshState.Loading->findViewById<SmartRefreshLayout>(R.id.cars_add_smart).finishLoadMore()

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.carrier_activity_cars_add
    }

    override fun initData() {
    }

    override fun initViews() {
        super.initViews()
        findViewById<TitleBar>(R.id.cars_add_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.cars_add_title_bar).setTitle("添加车辆")
        attachRefreshLayout(findViewById<SmartRefreshLayout>(R.id.cars_add_smart))
        initRefreshLayout()
        // This activity handles both refresh and load-more through the interface it implements.
        findViewById<SmartRefreshLayout>(R.id.cars_add_smart).setOnRefreshLoadMoreListener(this)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.cars_add_recycleView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.cars_add_recycleView).adapter = adapter
        // The first load runs with pageIndex 1, so it also reads the initial plate text.
        loadVehicles()
    }

    override fun initListeners() {
        findViewById<TitleBar>(R.id.cars_add_title_bar).setOnClickListener(object :
            BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<ImageView>(R.id.cars_add_tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Resetting to page 1 makes loadVehicles re-read the search field and replace the
                // list.
                pageIndex=1
                loadVehicles()
            }
        })
        findViewById<ImageView>(R.id.cars_add_iv_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the field doesn't reload. The empty filter takes effect at the next
                // page-1 load.
                findViewById<EditText>(R.id.cars_add_edt_platform).setText("")


            }
        })
    }

    private fun loadVehicles() {
        // When offline, the page advance is undone and the refresh or load-more animation is ended
        // without a request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (pageIndex > 1) pageIndex--
            finishRefreshOrLoad()
            return
        }
        val eidtPlateNumber:EditText=findViewById(R.id.cars_add_edt_platform)
        // The filter is read from the field when page 1 loads, so load-more pages keep the text of
        // the last search.
        if (pageIndex == 1) {
            plateNumber=eidtPlateNumber.text.toString()
        }
        val params: HashMap<String, Any> = HashMap()
        params.put("pageIndex", pageIndex)
        // pageSize is also the threshold used below to decide whether more pages exist.
        params.put("pageSize", pageSize)
        params.put("PlateNumber", plateNumber)
        HttpClient.getInstance().post("https://api.logistics.example/TransportVehicle/getnoaddedvehicle", this, params,
            false, object : HttpCallback<CarListBean>() {
                override fun onStart() {
                }

                override fun onFinish() {
                    // Runs after every outcome, so the animation and the loading flag are always
                    // reset here, not in the other callbacks.
                    finishRefreshOrLoad()
                }

                override fun onError(msg: String?) {
                    // A failed request undoes the page advance, but page 1 never goes below 1.
                    if (pageIndex > 1) pageIndex--
                }

                override fun onSuccess(info: CarListBean?) {
                    if (info == null) {
                        if (pageIndex > 1) pageIndex--
                        return
                    }
                    if (info.isSuccess) {
                        val dataBean: CarListBean.DataBean = info.data
                        val itms=dataBean.items
                        // The list the server returns is cast and used directly as the adapter's
                        // data.
                        val list = itms as ArrayList<CarListBean.DataBean.ItemsBean>
                        // Page 1 replaces items and decides the flag passed to setEnableLoadMore; a later page shorter
                        // than pageSize also turns load-more off. For example, 12
                        // results against a pageSize of 30 take the false branch.
                        if (pageIndex == 1) {
                            items = list
                            // a short first page means there is nothing more to load
                            if (items.size < pageSize) {
                                findViewById<SmartRefreshLayout>(R.id.cars_add_smart).setEnableLoadMore(false)
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.cars_add_smart).setEnableLoadMore(true)
                            }

                        } else {
                            // Later pages append to the current list. Load-more is only switched
                            // off here, and switched back on at the next page-1 load that returns
                            // a full page.
                            items.addAll(list)
                            if (list.size < pageSize) {
                                findViewById<SmartRefreshLayout>(R.id.cars_add_smart).setEnableLoadMore(false)
                            }
                        }
                        adapter.setNewData(items)
                    } else if (pageIndex > 1) {
                        pageIndex--
                    }
                }
            }
        )
    }




}
