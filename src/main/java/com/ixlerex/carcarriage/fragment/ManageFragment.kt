/*
 * Shows the carrier management hall: a grid of tiles, each opening a management screen. initView
 * sets the title and pull-to-refresh colours and reveals two tiles, and initListener binds every
 * tile to openMenuItem with an int code. openMenuItem only acts when the device is online and the
 * `authenticated` flag is set; initData fills that flag through checkCarrierAudit, either from the
 * login cache or from a network audit query. The route tile first asks the server whether routes
 * exist before it picks a screen. All view lookups go through getCachedView's id-to-view map,
 * which onDestroyView clears.
 */
package com.ixlerex.carcarriage.fragment

import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resid.AppResourceIds
import app.cache.AppCache
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.manage.AddLinesActivity
import com.ixlerex.carcarriage.activity.manage.BillsManageActivity
import com.ixlerex.carcarriage.activity.manage.CarsManagerActivity
import com.ixlerex.carcarriage.activity.manage.CompanyCooperationActivity
import com.ixlerex.carcarriage.activity.manage.CompanyDetailActivity
import com.ixlerex.carcarriage.activity.manage.DriversManagerActivity
import com.ixlerex.carcarriage.activity.manage.InvoiceManageActivity
import com.ixlerex.carcarriage.activity.manage.TransportLineManageActivity
import com.ixlerex.carcarriage.activity.payfee.PayOrderListActivity
import com.ixlerex.carcarriage.activity.payfee.SettleFeeDriverListActivity
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.bean.LinesListBean

class ManageFragment : BaseFragment() {
    /**
     * The nine codes are distinct ints that the click listeners pass to openMenuItem, which
     * compares them in one if/else chain; a code matching none of them opens nothing.
     */
    private val companyItem = 1 //公司信息
    private val cooperationItem = 2 //合作公司
    private val carItem = 3 //车辆管理
    private val driverItem = 4 //司机管理
    private val routeItem = 5 //运输路线
    private val billItem = 6 //运费开单
    private val invoiceItem = 7 //发票管理
    private val settleItem = 8 //个人结算
    private val payOrderItem = 9 //付款单

    /**
     * Stays false until checkCarrierAudit or setAuthenticated changes it; while false, every tile
     * tap shows the authentication toast instead of opening a screen.
     */
    private var authenticated: Boolean = false

    /**
     * Created on the first getCachedView call and emptied in onDestroyView, so a recreated view
     * hierarchy is searched again rather than served views from the destroyed one.
     */
    var viewCache: HashMap<Int, View?>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_manage
    }

    override fun initView() {
        val titleBar: TitleBar =
            getCachedView(AppResourceIds.manage_title_bar) as TitleBar
        titleBar.setTitle("管理大厅")
        val srfl: SwipeRefreshLayout? =
            getCachedView(AppResourceIds.manage_swipeRefreshLayout) as SwipeRefreshLayout?
        if (srfl != null) {
            srfl.setColorSchemeColors(
                ContextCompat.getColor(activity!!, R.color.common_carrier_start),
                ContextCompat.getColor(activity!!, R.color.common_red),
                ContextCompat.getColor(activity!!, R.color.common_mine)
            )
        }
        // Both lookups of this id go through the cache, so this returns the same instance as srfl
        // above.
        val swipeRefreshLayout: SwipeRefreshLayout? =
            getCachedView(AppResourceIds.manage_swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.setOnRefreshListener {
            Handler().postDelayed({
                // The view is looked up again inside the delayed task: if the fragment's view is
                // destroyed within those 3 s, the cache is cleared and getView() is null, so this
                // yields null and the safe call skips the update.
                val swipeRefreshLayout: SwipeRefreshLayout? =
                    getCachedView(AppResourceIds.manage_swipeRefreshLayout) as SwipeRefreshLayout?
                swipeRefreshLayout?.isRefreshing = false
            }, 3000)
        }


        // These two tiles are made visible here whatever their state in the layout; initListener
        // gives them the settlement and pay-order codes.
        val ll_deposit: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_deposit) as QMUIRoundLinearLayout?
        ll_deposit?.visibility = View.VISIBLE

        val ll_manage_staff: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_manage_staff) as QMUIRoundLinearLayout?
        ll_manage_staff?.visibility = View.VISIBLE

    }


    override fun initListener() {
        val ll_company: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_company) as QMUIRoundLinearLayout?
        ll_company?.setOnClickListener { openMenuItem(companyItem) }

        val ll_cooperation_company: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_cooperation_company) as QMUIRoundLinearLayout?
        ll_cooperation_company?.setOnClickListener { openMenuItem(cooperationItem) }

        val ll_manage_car: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_manage_car) as QMUIRoundLinearLayout?
        ll_manage_car?.setOnClickListener { openMenuItem(carItem) }

        val ll_manage_drivers: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_manage_drivers) as QMUIRoundLinearLayout?
        ll_manage_drivers?.setOnClickListener { openMenuItem(driverItem) }

        val ll_manage_ways: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_manage_ways) as QMUIRoundLinearLayout?
        ll_manage_ways?.setOnClickListener { openMenuItem(routeItem) }

        val ll_bill: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_bill) as QMUIRoundLinearLayout?
        ll_bill?.setOnClickListener { openMenuItem(billItem) }

        val ll_invoice: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_invoice) as QMUIRoundLinearLayout?
        ll_invoice?.setOnClickListener { openMenuItem(invoiceItem) }

        // The tiles are routed by the code passed, not by their ids: the deposit tile opens the
        // driver settlement list and the staff tile opens the pay order list.
        val ll_deposit: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_deposit) as QMUIRoundLinearLayout?
        ll_deposit?.setOnClickListener { openMenuItem(settleItem) }

        val ll_manage_staff: QMUIRoundLinearLayout? =
            getCachedView(AppResourceIds.manage_ll_manage_staff) as QMUIRoundLinearLayout?
        ll_manage_staff?.setOnClickListener { openMenuItem(payOrderItem) }

    }

    /**
     * Checks run in a fixed order: a device that is offline gets the network toast even when it is
     * also unauthenticated, and only then is the audit flag consulted.
     */
    private fun openMenuItem(item: Int) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        if (!authenticated) {
            ToastUtils.showToast(R.string.common_authentication_not_options)
            return
        }
        if (item == companyItem) {

            openActivity(CompanyDetailActivity::class.java)

        } else if (item == cooperationItem) {

            openActivity(CompanyCooperationActivity::class.java)

        } else if (item == carItem) {

            openActivity(CarsManagerActivity::class.java)

        } else if (item == driverItem) {

            openActivity(DriversManagerActivity::class.java)

        } else if (item == routeItem) {
            // The route tile opens no screen directly; openLinesPage checks the network again and
            // asks the server before choosing one.
            openLinesPage()

        } else if (item == billItem) {

            openActivity(BillsManageActivity::class.java)

        } else if (item == invoiceItem) {

            openActivity(InvoiceManageActivity::class.java)

        } else if (item == settleItem) {

            openActivity(SettleFeeDriverListActivity::class.java)

        } else if (item == payOrderItem) {

            openActivity(PayOrderListActivity::class.java)

        }
    }

    override fun initData() {
        checkCarrierAudit()
    }


    override fun isLazyLoad(): Boolean {
        return true

    }

    /**
     * Offline, this returns silently and leaves the flag as it was. A logged-in user is marked
     * authenticated with no request; otherwise the audit status is fetched with GET and no
     * parameters.
     */
    fun checkCarrierAudit() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            return
        }
        if (AppCache.isLoggedIn()) {
            authenticated = true
            return
        }

        HttpClient.getInstance().get(
            "http://api.carriage.example/driver/account/register/carrierauditstatu",
            this,
            null,
            object : HttpCallback<CarriierStatus>() {

                override fun onFinish() {
                }

                // A null result, an unsuccessful result or null data leaves the flag unchanged.
                // Present data with a null auditInfo, or a status such as 0 or 2, sets it to false
                // and can overwrite an earlier true.
                override fun onSuccess(result: CarriierStatus?) {
                    if (result == null) {
                        return
                    }
                    if (!result.isSuccess) {
                        return
                    }
                    if (result.data == null) {
                        return
                    }
                    // Only an audit status of 1 unlocks the menu items
                    setAuthenticated(result.data.auditInfo != null && result.data.auditInfo.auditStatus == 1)

                }

                // A failed request is ignored, so the flag keeps its previous value and tiles stay
                // locked if it was false.
                override fun onFailure(message: String?) {
                }

                override fun onStart() {
                }


            })
    }

    /**
     * The query exists only to learn whether any route exists: the departure and destination names
     * are sent empty, with page 1 and a page size of 2, so at most two items come back.
     */
    fun openLinesPage() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        val params: MutableMap<String?, Any?> = HashMap<String?, Any?>()
        params["DepartureName"] = ""
        params["DestinationName"] = ""
        params["PageIndex"] = 1
        params["PageSize"] = 2
        HttpClient.getInstance().post(
            "http://api.carriage.example/carrier/commonRoute/CommonRoutesList",
            this,
            params,
            object : HttpCallback<LinesListBean>() {

                override fun onFinish() {
                }

                override fun onSuccess(result: LinesListBean?) {
                    // A null or unsuccessful response opens no screen, and so does onFailure; the
                    // tap then gives no feedback.
                    if (result != null && result.isSuccess) {
                        val items: List<LinesListBean.LinesListData.LinesItem>? =
                            result.data?.items
                        // A null items list counts as 0 and leads to AddLinesActivity, the same as
                        // an empty list.
                        val size: Int = if (items != null) items.size else 0
                        // Existing routes open the list, otherwise the page to add one
                        if (size > 0) {
                            openActivity(TransportLineManageActivity::class.java)

                        } else {
                            openActivity(AddLinesActivity::class.java)
                        }
                    }
                }

                override fun onFailure(message: String?) {
                }

                override fun onStart() {
                }


            })
    }

    /**
     * Public, so code outside this fragment can lock or unlock the tiles directly.
     */
    fun setAuthenticated(authenticated: Boolean) {
        this.authenticated = authenticated
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    // Finds a view by id once and keeps it for later lookups
    fun getCachedView(resId: Int): View? {
        // The map is created on demand, so lookups work after clearViewCache even though the map
        // is never set back to null.
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache!![resId]
        if (view == null) {
            // Before the view exists or after it is destroyed, this returns null without caching
            // anything.
            val containerView = getView() ?: return null
            view = containerView.findViewById(resId)
            // A failed findViewById stores null, which reads the same as a missing entry, so the
            // next call searches again.
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * The cache is emptied after the base class's view teardown, so no views from this hierarchy
     * remain held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
