/*
 * Builds the home screen: a title bar, a pull-to-refresh list backed by HomeAdapter, and
 * navigation driven by EventBus events. loadData checks the network, starts the audit-status
 * request, shows the spinner, then fetches home data for the adapter. The spinner is cleared in
 * the request's onFinish. The auditPassed flag is first seeded from cached account info in
 * initView, then refreshed from the server. onCallBack reads that flag to decide whether an event
 * may open another screen. Views are looked up through a per-id cache that is dropped in
 * onDestroyView, and requests tagged with this fragment are cancelled in onDestroy.
 */
package com.ixlerex.carcarriage.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.OrderAllActivity
import com.ixlerex.carcarriage.activity.OrderBackListActivity
import com.ixlerex.carcarriage.activity.manage.BillsManageActivity
import com.ixlerex.carcarriage.activity.manage.CarsManagerActivity
import com.ixlerex.carcarriage.activity.manage.InvoiceManageActivity
import com.ixlerex.carcarriage.activity.options.CarrierOrderListActivity
import com.ixlerex.carcarriage.activity.options.OrderListActivity
import com.ixlerex.carcarriage.adapter.HomeAdapter
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.bean.HomeData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.resid.AppResourceIds
import app.cache.AppCache
import shared.core.common.event.Event
import org.greenrobot.eventbus.EventBus
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

class HomeFragment : BaseFragment() {
    private var adapter: HomeAdapter? = null
    /**
     * Gates every navigation in onCallBack; true only when an audit status equals 1.
     */
    private var auditPassed = false
    /**
     * Maps layout ids to views so repeated lookups skip the view tree; cleared when the view
     * hierarchy is destroyed so a recreated view is not served old instances.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int  = R.layout.fragment_home

    override fun isLazyLoad(): Boolean  = true

    override fun initListener() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Looks up a view of the fragment's layout and caches it by id
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T? {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        // A miss that resolved to null is stored as null, so the next call for that id searches
        // the tree again.
        if (cached == null) {
            // Before the view exists or after it is destroyed, this returns null without caching
            // anything.
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's use of
        // the result, not here.
        return cached as T?
    }

    override fun initView() {
        // Default title, replaced by the organization name from the cache or the server when one
        // is known.
        findViewById<TitleBar>(AppResourceIds.home_title_bar)!!.setTitle("首页")
        findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)?.setBackgroundColor(
            Color.WHITE
        )
        findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)!!.setColorSchemeResources(
            R.color.common_carrier_start,
            R.color.common_color_999
        )
        // A swipe reruns the full loadData, including the audit-status request.
        findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)!!.setOnRefreshListener { loadData() }

        findViewById<RecyclerView>(AppResourceIds.home_recycle)!!.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = HomeAdapter()
        findViewById<RecyclerView>(AppResourceIds.home_recycle)!!.adapter = adapter

        val info = AppCache.getAccountInfo()
        // let is called without ?., so the block runs even when the name is null; auditPassed is
        // therefore always assigned, and it becomes false when no account info is cached.
        info?.data?.sysOrganizationModel?.name.let {
            auditPassed = info?.data?.auditStatus == 1
            if (!TextUtils.isEmpty(it) && it != null) {
                findViewById<TitleBar>(AppResourceIds.home_title_bar)!!.setTitle(it)
            }
        }
    }


    override fun loadData() {
        // With no network neither request is sent; the spinner is stopped and a toast is shown
        // instead.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            dismiss()
            ToastUtils.show(R.string.common_network_error)
            return
        }
        // Runs asynchronously alongside the home-data request, so the two responses may arrive in
        // either order.
        requestAuditStatus()
        // The spinner is turned on only when it is not already showing, as when loadData is called
        // directly rather than by a swipe.
        if (!findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)?.isRefreshing!!)
            findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)!!.isRefreshing =
                true
        HttpClient.getInstance()
            .get("http://api.freight.example/carrier/home/data", this, null, object : HttpCallback<HomeData>() {
                override fun onStart() {

                }

                // The spinner is stopped here rather than in onSuccess.
                override fun onFinish() {
                    dismiss()
                }

                override fun onSuccess(data: HomeData?) {
                    // Any empty or unsuccessful response leaves the adapter's previous data
                    // unchanged.
                    if (data == null) return
                    if (!data.isSuccess) {
                        return
                    }
                    if (data.data == null) return
                    adapter?.homeData = data.data
                }


                override fun onError(message: String) {

                }
            })
    }

    // Opens the screen that matches the event code; only allowed after a passed audit
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onCallBack(event: Event<Int>) {
        // Until an audit has passed, every event code only shows a toast.
        if (!this.auditPassed) {
            ToastUtils.show(R.string.common_authentication_not_options)
            return
        }
        // Each code selects a screen and its extra: for example, 12 opens OrderListActivity with
        // status 3, while 1 opens CarrierOrderListActivity with status 0. Codes with no branch do
        // nothing.
        when (event.data) {
            1 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status", 0)
                }, CarrierOrderListActivity::class.java
            )
            2 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status", 1)
                }, CarrierOrderListActivity::class.java
            )

            70 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status",70)
                }, OrderListActivity::class.java
            )
            9 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status", 1)
                }, OrderListActivity::class.java
            )
            11 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status", 2)
                }, OrderListActivity::class.java
            )
            12 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status", 3)
                }, OrderListActivity::class.java
            )
            14 -> startActivityWithBundle(
                Bundle().apply {
                    putInt("status", 5)
                }, OrderListActivity::class.java
            )
            // Requires the host activity to be MainActivity; the cast throws otherwise.
            15 -> {
                (activity as MainActivity).selectTab(2)
            }
            16 -> startActivityByClass(OrderBackListActivity::class.java)

            // BillsManageActivity receives its type as a string, unlike CarsManagerActivity below,
            // which takes an int.
            17 -> startActivityWithBundle(Bundle().apply {
                putString("type", "待结算")
            }, BillsManageActivity::class.java)

            22 -> startActivityWithBundle(Bundle().apply {
                putString("type", "已结算")
            }, BillsManageActivity::class.java)

            18 -> startActivityByClass(OrderAllActivity::class.java)
            // Codes 19, 20 and 21 open the same screen with type 0, 2 and 100.
            19 -> startActivityWithBundle(Bundle().apply {
                putInt("type", 0)
            }, CarsManagerActivity::class.java)

            20 -> startActivityWithBundle(Bundle().apply {
                putInt("type", 2)
            }, CarsManagerActivity::class.java)
            21-> startActivityWithBundle(Bundle().apply {
                putInt("type", 100)
            }, CarsManagerActivity::class.java)
            23 ->startActivityWithBundle( Bundle().apply {
                putInt("status",4)
            },OrderListActivity::class.java)

            24->startActivityWithBundle(Bundle().apply {
                putString("type","待开票")
            },InvoiceManageActivity::class.java)
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, so nothing navigates while the
        // fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
    private fun requestAuditStatus() {
        // No toast is shown here because loadData has already reported the missing network.
        if (!NetworkUtils.isNetworkAvailable(activity)) {

            return
        }
        HttpClient.getInstance()
            .get(
                "http://api.freight.example/driver/account/register/carrierauditstatu",
                this,
                null,
                object : HttpCallback<CarriierStatus>() {
                    override fun onStart() {
                    }

                    override fun onFinish() {
                    }

                    override fun onSuccess(data: CarriierStatus?) {
                        // The title is set before the success checks: when the organization name
                        // is missing, even on a failed response, "首页" replaces any name set in
                        // initView.
                        val org = data?.data?.auditInfo?.organizationName
                        val name = org ?: "首页"
                        if (!TextUtils.isEmpty(name))
                            findViewById<TitleBar>(AppResourceIds.home_title_bar)?.setTitle(name)
                        // auditPassed changes only when the response succeeds and carries
                        // auditInfo; otherwise the value derived from the cache is kept.
                        if (data == null) return
                        if (!data.isSuccess) return
                        if (data.data == null) return
                        if (data.data!!.auditInfo == null) return
                        auditPassed = data.data!!.auditInfo?.auditStatus == 1
                    }

                    override fun onError(message: String) {
                        // On error the title falls back to the default.
                        findViewById<TitleBar>(AppResourceIds.home_title_bar)?.setTitle("首页")
                    }
                })
    }

    private fun dismiss() {
        // Does nothing when the view is gone or the spinner is already off, so it can run from
        // late callbacks.
        if (findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)?.isRefreshing == true)
            findViewById<SwipeRefreshLayout>(AppResourceIds.home_swipeRefreshLayout)?.isRefreshing =
                false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests issued with this fragment as the second argument of get. This happens
        // in onDestroy rather than onDestroyView, so callbacks may still arrive after the view is
        // destroyed; findViewById then returns null, and the ?. calls skip the update.
        HttpClient.getInstance().cancel(this)
    }
}
