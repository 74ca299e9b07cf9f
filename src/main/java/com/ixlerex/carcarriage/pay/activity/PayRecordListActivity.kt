/*
 * Shows one of three payment record lists, chosen by a type code passed in from the base activity.
 * initRecordAdapter builds the matching adapter over its backing list, attaches it with an
 * empty-state layout to the base's recycler view, and then starts that type's request. Each
 * request shows a loading indicator in onStart and hides it in onFinish. Only a non-null response
 * with isSuccess set pushes data into the adapter, so any other response leaves the list
 * unchanged.
 */
package com.ixlerex.carcarriage.pay.activity

import android.view.View
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import app.cache.AppCache
import com.alibaba.fastjson.JSON
import com.feng.commoncores.jnd.activity.BasePayRecordListActivity
import com.feng.commoncores.jnd.adapter.OutMoneyRecordAdapter
import com.feng.commoncores.jnd.adapter.PayChargeRecordAdapter
import com.feng.commoncores.jnd.adapter.WaterRecordAdapter
import com.feng.commoncores.jnd.recordbean.ChargeModel
import com.feng.commoncores.jnd.recordbean.RecordMoneyOutModel
import com.feng.commoncores.jnd.recordbean.RecordWaterModel
import com.ixlerex.carcarriage.R

class PayRecordListActivity : BasePayRecordListActivity() {

    /**
     * Only the adapter for the chosen type is ever created, and the others stay null; the
     * callbacks use safe calls, so an adapter that was never built is simply skipped.
     */
    private var chargeAdapter: PayChargeRecordAdapter? = null
    private var outMoneyAdapter: OutMoneyRecordAdapter? = null
    private var waterAdapter: WaterRecordAdapter? = null
    /**
     * These lists are handed to the adapters when they are constructed, and chargeList is the only
     * one that is later reassigned from a response.
     */
    private var chargeList: ArrayList<ChargeModel.DataBean> = ArrayList()
    private var outMoneyList: ArrayList<RecordMoneyOutModel.DataBean> = ArrayList()
    private var waterList: ArrayList<RecordWaterModel.DataBean.ItemsBean> = ArrayList()
    /**
     * Maps a view id to the view that was found for it, filled lazily by findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Only types 4, 5 and 6 are handled, and any other type leaves the recycler view without an
     * adapter and sends no request. Each branch attaches the adapter and its empty view before
     * loading, so the response always has an adapter to fill.
     */
    override fun initRecordAdapter(type: Int, extra: String?) {
        when (type) {
            4 -> {
                outMoneyAdapter = OutMoneyRecordAdapter(outMoneyList)
                getRecordRecyclerView().adapter = outMoneyAdapter
                outMoneyAdapter?.setEmptyView(R.layout.layout_no_data, getRecordRecyclerView())
                loadOutMoneyRecords()
            }
            5 -> {
                chargeAdapter = PayChargeRecordAdapter(chargeList)
                getRecordRecyclerView().adapter = chargeAdapter
                chargeAdapter?.setEmptyView(R.layout.layout_no_data, getRecordRecyclerView())
                loadChargeRecords()
            }
            6 -> {
                waterAdapter = WaterRecordAdapter(waterList, 8)
                getRecordRecyclerView().adapter = waterAdapter
                waterAdapter?.setEmptyView(R.layout.layout_no_data, getRecordRecyclerView())
                loadWaterRecords()
            }
        }
    }

    /**
     * A lookup that finds no view is not cached and returns null, so the next call searches
     * again.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    override fun getStatusBgResId(): Int = R.drawable.common_status_bg_carrier

    /**
     * Posts the map as a JSON body, which here is {"recordType":0}.
     */
    private fun loadChargeRecords() {
        val params = HashMap<String, Any>().apply {
            this["recordType"] = 0
        }
        val json = JSON.toJSONString(params)
        HttpClient.getInstance().postJson("https://api.freight.example/MemCapitalAccount/GetRechargeInfosList", this, null, json, object : HttpCallback<ChargeModel>() {
            override fun onSuccess(t: ChargeModel?) {
                when {
                    t == null -> return
                    t.isSuccess -> {
                        // A null data list becomes an empty one, and it is still passed to setNewData, which replaces
                        // the adapter's list, so the adapter keeps using chargeList.
                        chargeList = t.data as ArrayList<ChargeModel.DataBean>? ?: ArrayList()
                        chargeAdapter?.setNewData(chargeList)
                    }
                }
            }

            override fun onError(message: String?) {
            }

            override fun onFinish() {
                // Hides the indicator that onStart showed for this request.
                hideLoading()
            }

            override fun onStart() {
                showLoading("请稍后...")
            }
        })
    }

    /**
     * Unlike the other two loads, this one sends accountType 8 as request parameters through
     * requestParams rather than as a JSON body.
     */
    private fun loadOutMoneyRecords() {
        val params = HashMap<String, Any>().apply {
            this["accountType"] = 8
        }
        HttpClient.getInstance().requestParams("https://api.freight.example/MemCapitalAccount/LoadWithDrawList", this, params, object : HttpCallback<RecordMoneyOutModel>() {
            override fun onSuccess(t: RecordMoneyOutModel?) {
                when {
                    t == null -> return
                    t.isSuccess -> {
                        // The response data goes to setNewData as it is, with no empty-list
                        // fallback like the one the charge load applies.
                        outMoneyAdapter?.setNewData(t.data)
                    }
                }
            }

            override fun onError(message: String?) {
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("请稍后...")
            }
        })
    }

    /**
     * Posts {"IsDriver":false} as the JSON body.
     */
    private fun loadWaterRecords() {
        val params = HashMap<String, Any>().apply {
            this["IsDriver"] = false
        }
        val json = JSON.toJSONString(params)
        HttpClient.getInstance().postJson("https://api.freight.example/MemCapitalAccount/LoadPayList", this, null, json, object : HttpCallback<RecordWaterModel>() {
            override fun onSuccess(t: RecordWaterModel?) {
                when {
                    t == null -> return
                    t.isSuccess -> {
                        // The organization code is read from the cached account info and is null
                        // if any link in that chain is null. A missing item list becomes an empty
                        // list, and the same 8 given to the adapter's constructor is passed again
                        // here.
                        waterAdapter?.setRecordData(AppCache.getAccountInfo()?.data?.organizationCode, t.data?.items as ArrayList<RecordWaterModel.DataBean.ItemsBean>? ?: ArrayList(), 8)
                    }
                }
            }

            override fun onError(message: String?) {
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("请稍后...")
            }
        })
    }
}
