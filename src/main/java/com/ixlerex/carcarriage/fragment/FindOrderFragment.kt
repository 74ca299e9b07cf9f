/*
 * Shows a carrier's order board: one RecyclerView whose adapter is switched between the find,
 * new-order, truck and discuss tabs when each tab's data arrives. Tab clicks, pull-to-refresh,
 * load-more and finished order actions all lead to requestOrderList, which reads currentTab,
 * pageIndex and the filter fields to build that tab's request and merges the reply into the tab's
 * list. The find tab is narrowed by a start-region popup, a destination-region popup, a
 * vehicle-type popup and a sort popup; each writes fields that the next request reads. Two shared
 * flags tie the flow together: requestIdle blocks overlapping refresh and load-more calls until
 * dismiss() runs, and needReload decides whether a loading indicator is shown. Order actions such
 * as grab, refuse, finish, open and close call the server and then reload page 1.
 */
package com.ixlerex.carcarriage.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resid.AppResourceIds
import app.cache.AppCache
import app.ui.refresh.switchmap.nested.ContactPresenter
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.CommonAssetsUtils
import lib.common.core.utils.ChoicePopup as CustomPopup
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.utils.CommonDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.discuss.DiscussHistoryActivity
import com.ixlerex.carcarriage.activity.discuss.adapter.OrderDiscussAdapter
import com.ixlerex.carcarriage.activity.discuss.data.DiscussionOrderDataUtil
import com.ixlerex.carcarriage.activity.discuss.model.EmployeeModel
import com.ixlerex.carcarriage.activity.options.CarrierOrderListDetailActivity
import com.ixlerex.carcarriage.activity.options.FindOrderDetailActivity
import com.ixlerex.carcarriage.activity.options.TruckLoadingActivity
import com.ixlerex.carcarriage.adapter.CarrierOrderFindAdapter
import com.ixlerex.carcarriage.adapter.ChoiceCustomAdapter
import com.ixlerex.carcarriage.adapter.CityAdapter
import com.ixlerex.carcarriage.adapter.HomeOrderAcceptListAdapter
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.DictionaryData
import com.ixlerex.carcarriage.bean.DiscussModel
import com.ixlerex.carcarriage.bean.FindBean
import com.ixlerex.carcarriage.bean.HomeOrderAcceptBean
import com.ixlerex.carcarriage.bean.ProvinceBean

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout registered in initView calls
 * onRefresh and onLoadMore on this fragment.
 */
class FindOrderFragment : BaseFragment(), com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
    /**
     * Built on the first open of the vehicle-type filter and then reused. Its listener is set
     * again on every showCustomChoicePopup call.
     */
    var customPopup: CustomPopup?= null
    /**
     * Both choice adapters are created lazily inside their popup's onViewCreated and kept in
     * fields. This lets the highlighted selection carry over between openings.
     */
    var sortAdapter: ChoiceCustomAdapter?= null
    var customAdapter: ChoiceCustomAdapter?= null
    /**
     * Cached from the first popup view that contains it and reused on later view creations.
     */
    var customRecycler: RecyclerView?= null
    var contactDialog: CommonDialog? = null
    var weightDialog: CommonDialog? = null
    /**
     * Gate checked by every item-button handler. It is false until checkCarrierAudit sets it, and
     * that runs at the start of each list request, so taps before the first request show the
     * no-authentication toast.
     */
    var carrierVerified = false
    var newOrderAdapter: HomeOrderAcceptListAdapter? = null
    var truckOrderAdapter: HomeOrderAcceptListAdapter? = null
    var findOrderAdapter: CarrierOrderFindAdapter?= null
    /**
     * Overwritten with the priceType of the truck-tab item whose button was tapped, before that
     * handler dispatches.
     */
    var priceType = 0
    var refuseDialog: CommonDialog?= null
    var forceFinishDialog: CommonDialog?= null
    private var openDialog: CommonDialog?= null
    private var closeDialog: CommonDialog?= null
    var startPopup: CustomPopup?= null
    @Volatile
    var provinces: ArrayList<ProvinceBean>? = null
    /**
     * Created on the first loadEmployees call, which needs the hosting activity to be a
     * BaseActivity.
     */
    var employeePicker: ContactPresenter?= null
    /**
     * Children of the province chosen in the start popup. They map grid positions to cities at
     * level 2, just as startAreas maps positions to areas at level 3.
     */
    var startCities: ArrayList<ProvinceBean.CityBean>? = null
    var discussUtil: DiscussionOrderDataUtil? = null
    var startAreas: ArrayList<ProvinceBean.AreaBean>? = null
    /**
     * Drill-down depth of the start popup: 1 lists provinces, 2 lists cities and 3 lists areas.
     * Picking an item moves it down and the back button moves it up.
     */
    var startLevel = 1
    /**
     * Current start selection. null means that level is not chosen, and requestOrderList then
     * sends an empty code for it.
     */
    var startProvince: ProvinceBean? = null
    var startCity: ProvinceBean.CityBean? = null
    var startArea: ProvinceBean.AreaBean? = null
    var startCityAdapter: CityAdapter? = null
    /**
     * Destination counterpart of the start popup. Its cities, areas, level and selection fields
     * follow the same rules as the start fields above.
     */
    var destPopup: CustomPopup?= null
    var destCities: ArrayList<ProvinceBean.CityBean>? = null
    var destAreas: ArrayList<ProvinceBean.AreaBean>? = null
    var destLevel = 1
    var destProvince: ProvinceBean? = null
    var destCity: ProvinceBean.CityBean? = null
    var destArea: ProvinceBean.AreaBean? = null
    var destCityAdapter: CityAdapter? = null
    var sortPopup: CustomPopup?= null
    /**
     * Sent as the longitude and latitude parameters of the find-tab request.
     */
    var longitude = 115.830000
    var latitude = 38.300000
    /**
     * Backing list for the find adapter. The find click handlers index into it by adapter
     * position.
     */
    var findOrders = ArrayList<FindBean.DataBean.ItemsBean>()
    /**
     * true when no list request is in flight. onRefresh and onLoadMore do nothing while it is
     * false, and dismiss() sets it back to true.
     */
    var requestIdle = true
    /**
     * 1-based page number shared by every tab. Refresh, tab switches and completed actions reset
     * it to 1, and load-more adds one.
     */
    var pageIndex = 1
    /**
     * Page size sent to the server. It is also the unit of the load-more test: a tab keeps
     * load-more on only while its list holds at least pageSize × pageIndex rows.
     */
    val pageSize = 30
    /**
     * Order matters here: the sort popup treats position 0 as time sorting and position 1 as
     * distance sorting.
     */
    var sortOptions = ArrayList<String>()
    /**
     * Vehicle types shown in the custom filter grid. loadDictionaries always ends it with an extra
     * entry whose code is "all".
     */
    var choiceList = ArrayList<DictionaryData>()
    /**
     * Title of the last chosen sort option. It is passed back to sortAdapter so that the option
     * stays highlighted.
     */
    var sortTitle = ""
    /**
     * Comma-joined codes of the chosen vehicle types, or "all" after the "无要求" entry was picked.
     * requestOrderList turns "all" into an empty VehicleType.
     */
    var choiceCodeBuilder = StringBuilder()
    /**
     * Display names that match choiceCodeBuilder one for one, joined by commas. "筛选" marks the
     * reset state.
     */
    var choiceTitle = StringBuilder()
    /**
     * Raw asset text. parseProvinces reads the asset again itself when this is still empty.
     */
    var provinceJson = ""
    var vehicleType = ""
    /**
     * Values sent as SortTypeNum in the find-tab request.
     */
    val sortTypeTime = 1
    val sortTypeDistance = 2
    var sortType = sortTypeTime
    /**
     * Starts true so the first list request shows the loading indicator. The list callbacks clear
     * it in onFinish, and filter changes set it again.
     */
    var needReload = true
    // Tabs of the order list
    val tabNewOrder = 1
    val tabFind = 2
    val tabTruck = 3
    val tabDiscuss = 4
    /**
     * Starts on the find tab, which matches initView attaching findOrderAdapter first.
     */
    var currentTab = tabFind
    /**
     * On page 1 these lists are replaced by the reply's list, then passed to their adapter again
     * through setNewData. On later pages the new rows are appended.
     */
    var newOrders = ArrayList<HomeOrderAcceptBean.DataBean.ItemsBean>()
    var truckOrders = ArrayList<HomeOrderAcceptBean.DataBean.ItemsBean>()
    /**
     * May be replaced by the list from a discussion reply, so discussAdapter is given the current
     * list again through setNewData after each result.
     */
    var discussList = ArrayList<DiscussModel>()
    var discussAdapter = OrderDiscussAdapter(false, discussList)
    /**
     * Filled by loadEmployees on every onResume and passed to the discussion dialog when a bid
     * button is tapped.
     */
    private val employees =
        ArrayList<EmployeeModel>()

    /**
     * Prepares the shared list view for the find tab, creates the adapters of the other tabs
     * without attaching them, and starts loading the filter data.
     */
    override fun initView() {
        view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)?.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.common_bg_gray))
        // The fragment layout's own empty view is hidden. Each adapter supplies its own
        // layout_no_data empty view for the RecyclerView instead.
        view?.findViewById<View>(AppResourceIds.common_empty_view)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(AppResourceIds.common_recycle)?.visibility = View.VISIBLE
        initRefreshLayout(view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh))
        view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)?.setOnRefreshLoadMoreListener( this)
        requireView().findViewById<RecyclerView>(AppResourceIds.common_recycle).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // findOrderAdapter is the first adapter shown because currentTab starts as tabFind.
        findOrderAdapter = CarrierOrderFindAdapter(findOrders)
        view?.findViewById<RecyclerView>(AppResourceIds.common_recycle)?.adapter = findOrderAdapter
        findOrderAdapter?.setEmptyView(R.layout.layout_no_data, view?.findViewById<RecyclerView>(
            AppResourceIds.common_recycle))

        // These adapters wrap the current list objects. When a reply replaces the list, the reply
        // branch calls setNewData so the adapter follows the new list.
        newOrderAdapter = HomeOrderAcceptListAdapter(newOrders)
        truckOrderAdapter = HomeOrderAcceptListAdapter(truckOrders)

        // Bid button handler of the discuss tab. Unverified carriers only get a toast. For
        // verified carriers the tapped discussion and the cached employees go to the discussion
        // dialog.
        discussAdapter.setOnItemChildClickListener { _, view, position ->
            if (!carrierVerified) {
                ToastUtils.showShort(R.string.common_no_authentication)
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.published_item_btn_price -> {
                    discussUtil?.showDiscussionDialog(discussList.get(position), employees)
                }
                else -> {

                }
            }
        }
        // loadCityJson parses provinces on a background thread, so a region popup opened before it
        // finishes parses on the main thread instead.
        loadCityJson()
        initSortOptions()
        loadDictionaries()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_find
    }

    /**
     * Pull-to-refresh handler. It is ignored while a request is in flight. Otherwise it claims
     * requestIdle, resets to page 1 and reloads the current tab.
     */
    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        if (requestIdle) {
            requestIdle = false
            pageIndex = 1
            reloadOrders()
        }
    }

    /**
     * Load-more handler. It claims requestIdle and requests the next page, for example page 2
     * after a first page of 30 rows; loadData leads to the same requestOrderList path as a
     * refresh.
     */
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        if (requestIdle) {
            requestIdle = false
            pageIndex += 1
            loadData()
        }
    }

    override fun loadData() {
        reloadOrders()
    }

    override fun onDestroyView() {
        // Asks HttpClient to cancel the requests made with this fragment, so their callbacks do
        // not try to reach the destroyed view.
        HttpClient.getInstance().cancel(this)
        super.onDestroyView()
    }

    // Resets paging so that the next load starts from the first page and shows the loading dialog
    override fun prepareReload(): Boolean {
        // Setting requestIdle to false means pull-to-refresh and load-more are ignored until a
        // request ends in dismiss().
        requestIdle = false
        pageIndex = 1
        needReload = true
        return true
    }

    /**
     * Wires the tab labels, the filter bar, the floating discussion button and the item handlers
     * of all four adapters.
     */
    override fun initListener() {
        // Opens the discussion history screen. The button is shown only while the discuss tab is
        // active.
        view?.findViewById<TextView>(AppResourceIds.discussion_floating_action_btn)?.setOnClickListener { openActivity(DiscussHistoryActivity::class.java) }
        // Each filter label opens its popup anchored under itself. The anchor is only applied when
        // that popup is first built.
        view?.findViewById<LinearLayout>(AppResourceIds.find_choice_auto)?.setOnClickListener {
            val sortB = requireView().findViewById<LinearLayout>(
                AppResourceIds.find_choice_auto)
            showSortPopup(sortB)
        }

        view?.findViewById<LinearLayout>(AppResourceIds.find_choice_start)?.setOnClickListener {
            val startB = requireView().findViewById<LinearLayout>(
                AppResourceIds.find_choice_start)
            showStartPopup(startB)
        }

        view?.findViewById<LinearLayout>(AppResourceIds.find_choice_destination)?.setOnClickListener {
            val destB = requireView().findViewById<LinearLayout>(
                AppResourceIds.find_choice_destination)
            showDestinationPopup(destB)
        }
        view?.findViewById<LinearLayout>(AppResourceIds.find_choice_custom)?.setOnClickListener {
            val customB = requireView().findViewById<LinearLayout>(
                AppResourceIds.find_choice_custom)
            showCustomChoicePopup(customB)
        }
        // Tab handlers share one pattern. Tapping the active tab does nothing. Otherwise the
        // handler highlights its own label, turns the other three white, and shows the sort bar
        // only on the find tab and the discussion button only on the discuss tab. It then reloads
        // page 1.
        view?.findViewById<TextView>(AppResourceIds.order_tv_find)?.setOnClickListener {
            if (currentTab == tabFind) {
                return@setOnClickListener
            }
            currentTab = tabFind
            // The adapter is not switched here. The reply branch in requestOrderList attaches it,
            // so the old tab's rows stay visible until the new data arrives.
            view?.findViewById<TextView>(AppResourceIds.discussion_floating_action_btn)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).setBackgroundResource(R.drawable.find_tab_bg_white)
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).setTextColor(ContextCompat.getColor(activity!!, R.color.common_carrier_start))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            view?.findViewById<LinearLayout>(AppResourceIds.find_ll_sort)?.visibility = View.VISIBLE
            // This reload does not check requestIdle, and needReload is left as it is, so the
            // loading text appears only if the flag is still set.
            pageIndex = 1
            reloadOrders()
        }
        view?.findViewById<TextView>(AppResourceIds.order_tv_order_new)?.setOnClickListener {
            if (currentTab == tabNewOrder) {
                return@setOnClickListener
            }
            currentTab = tabNewOrder
            view?.findViewById<TextView>(AppResourceIds.discussion_floating_action_btn)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).setBackgroundResource(R.drawable.find_tab_bg_white)
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).setTextColor(ContextCompat.getColor(activity!!, R.color.common_carrier_start))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            // The sort and region filters apply only to the find request, so their bar is hidden
            // on the other tabs.
            view?.findViewById<LinearLayout>(AppResourceIds.find_ll_sort)?.visibility = View.GONE
            pageIndex = 1
            reloadOrders()
        }
        view?.findViewById<TextView>(AppResourceIds.order_tv_order_truck)?.setOnClickListener {
            if (currentTab == tabTruck) {
                return@setOnClickListener
            }
            currentTab = tabTruck
            view?.findViewById<TextView>(AppResourceIds.discussion_floating_action_btn)?.visibility = View.GONE
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).setBackgroundResource(R.drawable.find_tab_bg_white)
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).setTextColor(ContextCompat.getColor(activity!!, R.color.common_carrier_start))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            view?.findViewById<LinearLayout>(AppResourceIds.find_ll_sort)?.visibility = View.GONE
            pageIndex = 1
            reloadOrders()
        }
        view?.findViewById<TextView>(AppResourceIds.order_tv_order_discuss)?.setOnClickListener {
            if (currentTab == tabDiscuss) {
                return@setOnClickListener
            }
            currentTab = tabDiscuss
            view?.findViewById<TextView>(AppResourceIds.discussion_floating_action_btn)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).setBackgroundResource(R.drawable.find_tab_bg_white)
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_discuss).setTextColor(ContextCompat.getColor(activity!!, R.color.common_carrier_start))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).background = null
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_truck).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_find).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            requireView().findViewById<TextView>(AppResourceIds.order_tv_order_new).setTextColor(ContextCompat.getColor(activity!!, R.color.common_white))
            view?.findViewById<LinearLayout>(AppResourceIds.find_ll_sort)?.visibility = View.GONE
            pageIndex = 1
            // The discuss tab loads through loadDiscussList with forceRequest true instead of
            // requestOrderList.
            loadDiscussList(true)
        }
        // Find-tab item buttons. Any tap by an unverified carrier only shows a toast. The right
        // button opens the weight dialog with the order's price type, remaining weight, shipper
        // and addresses. The centre button opens the contact dialog with the provider's phone.
        findOrderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!carrierVerified) {
                ToastUtils.showShort(R.string.common_no_authentication)
                return@setOnItemChildClickListener
            }
            // The row's values are read from findOrders by position, so the list must match what
            // the adapter shows.
            val orderId = findOrders.get(position).orderId
            val weight = findOrders.get(position).publicWeightResidue
            val carrierTel = findOrders.get(position).provideerTel
            when(view.id) {
                // A null shipperPhoto becomes an empty string, because showChoiceWeightDialog
                // takes a non-null photo.
                R.id.item_btn_right ->
                    showChoiceWeightDialog(findOrders.get(position).priceType, orderId, weight, findOrders.get(position).shipperPhoto?:"", findOrders.get(position).shipperCompanyName, findOrders.get(position).provideerAdress, findOrders.get(position).receivingAddress)
                R.id.item_btn_center -> {
                    showContactDialog(carrierTel, findOrders.get(position).shipperPhoto, findOrders.get(position).shipperCompanyName, findOrders.get(position).provideerAdress, findOrders.get(position).receivingAddress)
                }
            }
        }
        // Tapping a find row opens its detail screen, with the order id under the "custom_id" key.
        // No verification is needed for this.
        findOrderAdapter?.setOnItemClickListener { _, view, position ->
            val detailId = findOrders.get(position).orderId
            val detailIdBundle =
                Bundle()
            detailIdBundle.putString("custom_id", detailId)
            openActivityWithBundle(detailIdBundle, FindOrderDetailActivity::class.java)
        }
        discussAdapter.setOnItemClickListener { _, view, position ->
            if (position >= discussList.size) return@setOnItemClickListener
            val detailId = discussList[position].orderId
            val detailIdBundle =
                Bundle()
            detailIdBundle.putString("custom_id", detailId)
            // The extra "flag" true is what tells this detail request apart from the find-tab one,
            // which sends only "custom_id".
            detailIdBundle.putBoolean("flag", true)
            openActivityWithBundle(detailIdBundle, FindOrderDetailActivity::class.java)
        }

        // New-order buttons. The order is checked with the server first, and the action code picks
        // what follows: 10 opens the refuse dialog and 100 opens truck loading.
        newOrderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!carrierVerified) {
                ToastUtils.showShort(R.string.common_no_authentication)
                return@setOnItemChildClickListener
            }
            val orderId = newOrders.get(position).orderId
            val carrierStatus = newOrders.get(position).carrierStatus
            when(view.id) {
                R.id.item_btn_center -> {
                    // The centre button acts only when carrierStatus is 1; for any other status
                    // the tap is ignored.
                    if (carrierStatus == 1) {
                        checkOrderExists(10, orderId)
                    }
                }
                R.id.item_btn_right ->
                    checkOrderExists(100, orderId)
            }
        }
        // Truck-tab buttons. The centre button depends on carrierStatus and displayStatus, the
        // left button force-finishes the order and the right button opens truck loading after the
        // server check.
        truckOrderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (!carrierVerified) {
                ToastUtils.showShort(R.string.common_no_authentication)
                return@setOnItemChildClickListener
            }
            val orderId = truckOrders.get(position).orderId
            val carrierStatus = truckOrders.get(position).carrierStatus
            val displayStatus = truckOrders.get(position).displayStatus
            priceType = truckOrders.get(position).priceType
            when(view.id) {
                // For carrierStatus 1 the order is checked before the refuse dialog. For status 2
                // the open dialog appears when displayStatus is 0 and the close dialog when it is
                // 1. Other combinations do nothing.
                R.id.item_btn_center ->
                    if (carrierStatus == 1) {
                        checkOrderExists(10, orderId)
                    } else if (carrierStatus == 2) {
                        if (displayStatus == 0) {
                            showOpenOrderDialog(orderId)
                        } else if (displayStatus == 1) {
                            showCloseOrderDialog(orderId)
                        }
                    }
                R.id.item_btn_left -> showForceFinishDialog(orderId)
                R.id.item_btn_right ->
                    checkOrderExists(100, orderId)
            }
        }

        // New-order rows open their detail screen only after the server confirms the order still
        // exists (action 20).
        newOrderAdapter?.setOnItemClickListener { _, view, position ->
            val orderId = newOrders.get(position).orderId
            checkOrderExists(20, orderId)
        }
        // Truck rows open the detail screen directly, without the existence check.
        truckOrderAdapter?.setOnItemClickListener { _, view, position ->
            val orderId = truckOrders.get(position).orderId
            val detailOrderIdBundle =
                Bundle()
            detailOrderIdBundle.putString("custom_id", orderId)
            openActivityWithBundle(detailOrderIdBundle, CarrierOrderListDetailActivity::class.java)
        }
    }

    /**
     * Asks the server whether orderId still exists, then runs the step chosen by actionType: 10
     * refuse dialog, 20 detail screen, 100 truck loading. Unknown codes do nothing.
     */
    private fun checkOrderExists(actionType: Int, orderId: String) {

        // Offline calls stop here with a toast and send nothing.
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showShort(R.string.common_network_error)
            return
        }

        val params = HashMap<String, Any>()
        params["orderId"] = orderId

        HttpClient.getInstance().postJson("http://api.freight.example/common/order/CheckOrderExist", this, params, JSON.toJSONString(params), object : HttpCallback<CommonData?>() {
            override fun onStart() {
                showLoadingText("检查中...")
            }

            override fun onFinish() {
                // onFinish calls dismiss(), which also sets requestIdle back to true and ends any
                // refresh animation that is still running.
                dismiss()
            }

            override fun onError(errMsg: String?) {
                hideLoading()
                // A transport error only shows a toast. The list is not reloaded in this case.
                ToastUtils.showText("订单出现了点问题！")
            }

            override fun onSuccess(result: CommonData?) {
                hideLoading()
                if (result?.isSuccess == true) {
                    when(actionType) {
                        10 -> showRefuseDialog(orderId)
                        20 -> {
                            val detailOrderIdBundle = Bundle()
                            detailOrderIdBundle.putString("custom_id", orderId)
                            openActivityWithBundle(detailOrderIdBundle, CarrierOrderListDetailActivity::class.java)
                        }
                        100 -> {
                            val choiceIdBundle = Bundle()
                            choiceIdBundle.putString("custom_id", orderId)
                            openActivityWithBundle(choiceIdBundle, TruckLoadingActivity::class.java)
                        }
                    }
                } else {
                    // When the server says the order is gone, the current tab is reloaded from
                    // page 1 so the missing order drops out of the list.
                    ToastUtils.showText("该订单出现异常")
                    pageIndex = 1
                    loadData()
                }
            }
        })
    }

    /**
     * Fills the two sort titles only on the first call, so repeated calls do not add duplicates.
     * Position 0 is time and position 1 is distance.
     */
    fun initSortOptions(): ArrayList<String> {
        if (sortOptions.size == 0) {
            sortOptions.add("按时间排序")
            sortOptions.add("按距离排序")
        }
        return sortOptions
    }

    @SuppressLint("SetTextI18n")
    fun showContactDialog(phone: String?, photo: String?, companyName: String?, pickAddress: String?, arrieveAddress: String?) {
        val contactDialogCallback = object: CommonDialogCallback {
            override fun bindView(convertView: View?) {
                val confirmTv = convertView?.findViewById<TextView>(
                    R.id.common_choice_tv_confirm)
                val titleTv = convertView?.findViewById<TextView>(
                    R.id.common_choice_tv_title)
                val pickA = convertView?.findViewById<TextView>(
                    R.id.contact_pick_address)
                val arriveA = convertView?.findViewById<TextView>(
                    R.id.contact_arrive_address)
                val companyN = convertView?.findViewById<TextView>(
                    R.id.contact_company_name)
                val headIv = convertView?.findViewById<ImageView>(
                    R.id.contact_company_logo)
                titleTv?.text = "—— 抢单前请核对该货源信息 ——"
                confirmTv?.text=PhoneUtils.formatPhone(phone)
                pickA?.text = pickAddress?:""
                arriveA?.text = arrieveAddress?:""
                companyN?.text = "托运公司:${companyName}"
                // The logo is loaded only when a photo is given, with driver_default_head as the
                // placeholder. Otherwise the layout's own image stays.
                if (photo != null) {
                    ImageLoader.loadImage(activity!!, R.drawable.driver_default_head, photo, headIv)
                }
                // The dialog is dismissed before the call is placed, so it is gone when the user
                // comes back.
                confirmTv?.setOnClickListener {
                    contactDialog?.dismiss()
                    PhoneUtils.callPhone(activity, phone)
                }
            }

            override fun getLayoutId(): Int {
                return R.layout.dialog_order_contact
            }

            override fun dismiss() {

            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }
        }

        // A new dialog and callback are created on each call. contactDialog keeps the latest one
        // so the confirm click can dismiss it.
        contactDialog = CommonDialog(true, contactDialogCallback)
        contactDialog?.show(childFragmentManager, "contact")
    }

    /**
     * Wraps the order's values in a WeightChoiceDialog callback and keeps the shown dialog in
     * weightDialog.
     */
    fun showChoiceWeightDialog(priceType: Int, orderId: String, weight: Int, photo: String, shipperName: String, pickA: String, arriveA: String) {
        val choiceDialogCallback =
            WeightChoiceDialog(this, priceType, weight, pickA, arriveA, shipperName, photo, orderId)
        val choiceDialog = CommonDialog(true, choiceDialogCallback)
        weightDialog = choiceDialog
        choiceDialog.show(childFragmentManager, "choiceWeightDialog")
    }

    /**
     * Rebuilds choiceList from the cached car types and appends an "all" entry labelled "无要求". For
     * example, 5 cached types give 6 entries. The first check clears the list, so the second check
     * is always true and the rebuild always happens.
     */
    fun loadDictionaries(): ArrayList<DictionaryData> {
        if (choiceList.size > 0) {
            choiceList.clear()
        }
        if (choiceList.size == 0) {
            val dicList = AppCache.getCarTypes()
            choiceList.addAll(dicList)
            val noModelDictionary = DictionaryData()
            noModelDictionary.code = "all"
            noModelDictionary.content = "无要求"
            choiceList.add(noModelDictionary)
        }
        return choiceList
    }

    /**
     * Single entry point for reloading the current tab. loadData and the action callbacks go
     * through it.
     */
    fun reloadOrders() {
        requestOrderList()
    }

    /**
     * Reads the province asset on a new thread and parses it there, so the main thread is not
     * blocked by the read or the parse.
     */
    fun loadCityJson() {
        object: Thread() {
            override fun run() {
                provinceJson = CommonAssetsUtils.getInstance().readAssetFile(activity,"jnd_city.json")
                parseProvinces()
            }
        }.start()
    }

    /**
     * Refreshes the employee cache used by the discussion dialog. The presenter is created once,
     * using the hosting activity.
     */
    fun loadEmployees() {
        if (employeePicker == null) {
            employeePicker =
                ContactPresenter(
                    activity as BaseActivity, null)
        }
        employeePicker?.loadEmployees(false, object :
            ContactPresenter.EmployeeListCallback {

            override fun onEmployeesLoaded(employees: ArrayList<EmployeeModel>?) {
                // An empty or null result keeps the previous employees. A non-empty result
                // replaces them.
                if (employees?.size?:0 > 0) {
                    if (this@FindOrderFragment.employees.size > 0) {
                        this@FindOrderFragment.employees.clear()
                    }
                    this@FindOrderFragment.employees.addAll(employees!!)
                }
            }
        })
    }

    /**
     * Loads the current page of discussions through DiscussionOrderDataUtil, which is created on
     * first use with the shared refresh layout. forceRequest is true when the tab is first entered
     * and false on refresh or load-more.
     */
    fun loadDiscussList(forceRequest: Boolean) {
        if (discussUtil == null) {
            discussUtil =
                DiscussionOrderDataUtil(activity as BaseActivity, view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh))
        }
        discussUtil?.loadAllBiddings(forceRequest, pageIndex, object: DiscussionOrderDataUtil.PageResultCallback {
            // Inside this callback, pageIndex and pageSize are the callback's parameters and hide
            // the fragment fields of the same name.
            override fun onResult(success: Boolean, pageIndex: Int, pageSize: Int, discussions: ArrayList<DiscussModel>?) {

                if (!success) {
                    if (currentTab == tabDiscuss) view?.findViewById<RecyclerView>(AppResourceIds.common_recycle)?.adapter = discussAdapter
                    discussAdapter.setEmptyView(R.layout.layout_no_data,
                        view?.findViewById<RecyclerView>(AppResourceIds.common_recycle))
                    if (discussions != null) {
                        if (pageIndex == 1) {
                            this@FindOrderFragment.discussList = discussions
                        } else {
                            if (discussions.size > 0) {
                                this@FindOrderFragment.discussList.addAll(discussions)
                            }
                        }
                    }
                    discussAdapter.setNewData(this@FindOrderFragment.discussList)
                } else {
                    if (pageIndex == 1 && this@FindOrderFragment.discussList.size > 0) {
                        this@FindOrderFragment.discussList.clear()
                        discussAdapter.setNewData(this@FindOrderFragment.discussList)
                    }
                }

                // Load-more stays on only while the list holds a full set of pages. For example,
                // 25 rows on page 1 with a pageSize of 30 gives 25 < 30, so load-more is turned
                // off.
                if (this@FindOrderFragment.discussList.size < pageIndex*pageSize) {
                    view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)?.setEnableLoadMore(false)
                } else {
                    view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh)?.setEnableLoadMore(true)
                }
            }
        })
    }

    @Synchronized
    fun parseProvinces() {
        // A main-thread call that comes before the loader thread has read the asset reads it here
        // itself.
        if (provinceJson.isEmpty()) {
            provinceJson = CommonAssetsUtils.getInstance().readAssetFile(activity,"jnd_city.json")
        }
        val parsedProvinces = ArrayList<ProvinceBean>()
        val provinceBeans = JSON.parseArray(provinceJson, ProvinceBean::class.java) as ArrayList<ProvinceBean>
        // A synthetic nationwide entry with code "all" and no children is put at index 0. Grid
        // position 0 therefore means "no region limit", and every JSON province moves down by one
        // position.
        val provinceNoLimit = ProvinceBean()
        provinceNoLimit.id = ""
        provinceNoLimit.code = "all"
        provinceNoLimit.name = "全国"
        provinceNoLimit.children = ArrayList()
        parsedProvinces.add(provinceNoLimit)
        parsedProvinces.addAll(provinceBeans)
        // The finished list is assigned in one step, so readers see either the old value or the
        // complete new list.
        provinces = parsedProvinces
    }

    /**
     * Shows the multi-select vehicle-type grid. Choices build up in choiceCodeBuilder and
     * choiceTitle, but the list is reloaded only on confirm.
     */
    fun showCustomChoicePopup(anchor: View) {
        if (choiceList.size == 0) {
            loadDictionaries()
        }
        // The popup is built once, and later calls only set a new listener on it.
        if (customPopup == null) {
            customPopup = CustomPopup(activity)
            customPopup?.apply {
                setContentLayout(R.layout.layout_find_choice_custom)
                setAnchorView(anchor)
                setOutsideDismissable(true)
                setFocusable(true)
                setCancelable(false)
            }
        }
        customPopup?.setListener(object : CustomPopup.Listener {
            override fun onViewCreated(convertView: View?) {
                // Only the first view's RecyclerView is kept. Later view creations reuse that
                // cached instance.
                if (customRecycler == null) {
                    customRecycler = convertView?.findViewById(
                        R.id.city_choice_recycle)
                }
                val clearButton = convertView?.findViewById<QMUIRoundButton>(
                    R.id.city_choice_custom_clear)
                val confirmButton = convertView?.findViewById<QMUIRoundButton>(
                    R.id.city_choice_custom_confirm)
                val layoutManager = GridLayoutManager(activity, 3)
                customRecycler?.layoutManager = layoutManager
                if (customAdapter == null) {
                    customAdapter =
                        ChoiceCustomAdapter(2)
                }
                // Giving the adapter the joined code string lets it highlight the types already
                // chosen.
                customAdapter?.setCityData(choiceCodeBuilder.toString(), choiceList)
                customRecycler?.adapter = customAdapter

                customAdapter?.setListener(object : ChoiceCustomAdapter.ChoiceSelectListener {
                    // Selection rules. "无要求" resets the codes to "all" and the title to "筛选". Any
                    // other type first removes a leading "all", then appends its code with a
                    // comma. For example, picking x then y gives "x,y", and then "无要求" gives
                    // "all". A type that is picked again is not removed.
                    override fun onChoice(title: String?, position: Int) {
                        val data = choiceList.get(position)

                        var choiceName = data.content
                        var choiceCode = data.code
                        if ("无要求" == choiceName) {
                            choiceCodeBuilder.clear()
                            choiceTitle.clear()
                            choiceTitle.append("筛选")
                            choiceCodeBuilder.append(choiceCode)
                        } else {
                            if (choiceCodeBuilder.toString().trim() == "all") {
                                choiceCodeBuilder.clear()
                                choiceTitle.clear()
                            }
                            if (choiceCodeBuilder.toString().trim().isEmpty()) {
                                choiceCodeBuilder.append(choiceCode)
                                choiceTitle.append(choiceName)
                            } else {
                                // The check looks for the code inside the joined string, so the
                                // same code is not appended twice.
                                if (!choiceCodeBuilder.toString().contains(choiceCode)) {
                                    choiceCodeBuilder.append(",").append(choiceCode)
                                    choiceTitle.append(",").append(choiceName)
                                }
                            }
                        }

                        customAdapter?.setCityData(choiceCodeBuilder.toString(), choiceList)
                    }
                })

                // Clear empties both builders, closes the popup and resets the label to grey "筛选".
                // It does not reload, so the list changes only on the next request.
                clearButton?.setOnClickListener {
                    choiceCodeBuilder.clear()
                    choiceTitle.clear()
                    customAdapter?.setCityData(choiceCodeBuilder.toString(), choiceList)
                    customPopup?.dismiss()
                    requireView().findViewById<TextView>(
                        AppResourceIds.find_choice_tv).setTextColor(ContextCompat.getColor(activity!!, R.color.common_choice_normal))
                    requireView().findViewById<TextView>(
                        AppResourceIds.find_choice_tv).text = "筛选"
                }
                // Confirm writes the label: grey "筛选" when reset, otherwise the joined names in
                // blue. It then reloads page 1 with the loading indicator.
                confirmButton?.setOnClickListener {
                    customPopup?.dismiss()
                    if (choiceTitle.toString() == "筛选") {
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_choice_tv).text = "筛选"
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_choice_tv).setTextColor(ContextCompat.getColor(activity!!, R.color.common_choice_normal))
                    } else {
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_choice_tv).text = choiceTitle.toString()
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_choice_tv).setTextColor(ContextCompat.getColor(activity!!, R.color.common_blue_67))
                    }
                    pageIndex = 1
                    needReload = true
                    reloadOrders()
                }
            }
            override fun onShow() {

            }

            override fun onDismiss() {

            }
        })
        customPopup?: return
        // show() runs only when the popup is closed, so repeated taps do not open it twice.
        if (!customPopup!!.isShowing) {
            customPopup?.show()
        }
    }

    /**
     * Shows the single-choice sort list. The popup is built once, and its listener is set again on
     * every call.
     */
    fun showSortPopup(anchor: View) {
        if (sortPopup == null) {
            sortPopup = CustomPopup(activity)
            sortPopup?.apply {
                setContentLayout(R.layout.layout_find_choice_auto)
                setAnchorView(anchor)
                setOutsideDismissable(true)
                setFocusable(true)
                setCancelable(true)
            }
        }
        sortPopup?.setListener(object: CustomPopup.Listener {
            override fun onViewCreated(convertView: View?) {
                val sortRecyclerView = convertView?.findViewById<RecyclerView>(
                    R.id.city_choice_recycle)
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.VERTICAL
                sortRecyclerView?.layoutManager = layoutManager
                if (sortAdapter == null) {
                    sortAdapter =
                        ChoiceCustomAdapter(1)
                }
                sortAdapter?.setStringData(sortTitle, sortOptions)
                sortRecyclerView?.adapter = sortAdapter

                sortAdapter?.setListener(object: ChoiceCustomAdapter.ChoiceSelectListener {
                    // sortTitle keeps the clicked title so the adapter highlights it. Position 0
                    // switches to time sorting and position 1 to distance sorting. Each closes the
                    // popup, updates the sort label and reloads page 1.
                    override fun onChoice(title: String?, position: Int) {
                        sortTitle = title ?: ""
                        sortAdapter?.setStringData(sortTitle, sortOptions)
                        if (position == 0) {
                            sortType = sortTypeTime
                            sortPopup?.dismiss()
                            requireView().findViewById<TextView>(
                                AppResourceIds.find_sort_tv).text = "时间"
                            requireView().findViewById<TextView>(
                                AppResourceIds.find_sort_tv).setTextColor(ContextCompat.getColor(activity!!, R.color.common_blue_67))
                            // needReload is set only in the time branch, so choosing distance
                            // reloads without the loading text unless the flag is already set.
                            pageIndex = 1
                            needReload = true
                            reloadOrders()
                        } else if (position == 1) {
                            sortType = sortTypeDistance
                            sortPopup?.dismiss()
                            requireView().findViewById<TextView>(
                                AppResourceIds.find_sort_tv).text = "距离"
                            requireView().findViewById<TextView>(
                                AppResourceIds.find_sort_tv).setTextColor(ContextCompat.getColor(activity!!, R.color.common_blue_67))
                            pageIndex = 1
                            reloadOrders()
                        }
                    }
                })
            }
            override fun onShow() {

            }

            override fun onDismiss() {

            }
        })
        sortPopup?: return
        if (!sortPopup!!.isShowing) {
            sortPopup?.show()
        }
    }

    /**
     * Shows the three-level start-region picker (province, city, area) in a 3-column grid. Closing
     * it updates the start label and reloads the find tab.
     */
    fun showStartPopup(anchor: View) {
        // If the background parse has not finished yet, the provinces are parsed here on the main
        // thread.
        if (provinces == null || (provinces != null && provinces!!.size == 0)) {
            parseProvinces()
        }
        if (startPopup == null) {
            startPopup = CustomPopup(activity)
            startPopup?.apply {
                setContentLayout(R.layout.layout_city_choice)
                setAnchorView(anchor)
                setOutsideDismissable(true)
                setFocusable(true)
                setCancelable(true)
            }
            // Unlike the sort and vehicle-type popups, this listener is set only when the popup is
            // created.
            startPopup?.setListener(object : CustomPopup.Listener {
                override fun onViewCreated(convertView: View?) {
                    val cityTitle = convertView?.findViewById<TextView>(
                        R.id.city_choice_title)
                    val cityBack = convertView?.findViewById<TextView>(
                        R.id.city_choice_back)
                    val cityClose = convertView?.findViewById<TextView>(
                        R.id.city_choice_close)
                    val cityRecycler = convertView?.findViewById<RecyclerView>(
                        R.id.city_choice_recycle)
                    cityClose?.setOnClickListener {
                        startPopup?.dismiss()
                    }
                    val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                    cityRecycler?.layoutManager = layoutManager
                    // A new adapter is built each time the popup view is created, starting from
                    // the province list with the current province highlighted.
                    startCityAdapter = CityAdapter(startProvince?.name?:"", provinces)
                    startCityAdapter?.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                            // startLevel decides what the tapped position means. At level 1,
                            // choosing the nationwide "all" entry clears the city and area and
                            // closes the popup. Choosing any other province loads its cities.
                            // Level 2 loads the chosen city's areas, and level 3 records the area
                            // and closes the popup.
                            when(startLevel) {
                                1 -> {
                                    startProvince = provinces?.get(position)
                                    if ("all" == startProvince?.code) {
                                        startCity = null
                                        startArea = null
                                        startPopup?.dismiss()
                                    } else {
                                        startLevel = 2
                                        cityBack?.visibility = View.VISIBLE
                                        startCities = startProvince?.children as ArrayList<ProvinceBean.CityBean>?
                                        startCityAdapter?.setCities(startCity?.name?:"", startCities)
                                    }
                                }
                                2 -> {
                                    startCity = startCities?.get(position)
                                    startLevel = 3
                                    startAreas = startCity?.children as ArrayList<ProvinceBean.AreaBean>
                                    startCityAdapter?.setAreas(startArea?.name?:"", startAreas)
                                }
                                3 -> {
                                    startArea = startAreas?.get(position)
                                    startCityAdapter?.setAreas(startArea?.name?:"", startAreas)
                                    startPopup?.dismiss()
                                }
                            }
                            // The popup title shows the chosen path, for example "已选择:" followed
                            // by province/city/area, with only the levels that are set.
                            var startSelected = StringBuilder("已选择:")
                            if (startProvince != null) {
                                startSelected.append(startProvince?.name)
                            }
                            if (startCity != null) {
                                startSelected.append("/").append(startCity?.name)
                            }
                            if (startArea != null) {
                                startSelected.append("/").append(startArea?.name)
                            }
                            cityTitle?.text = startSelected
                        }
                    })
                    // Back goes up one level and clears every selection below it: level 2 back to
                    // provinces clears city and area, and level 3 back to cities clears the area.
                    // The back button is hidden again on the province list.
                    cityBack?.setOnClickListener {
                        when(startLevel) {
                            2 -> {
                                startLevel = 1
                                startCity = null
                                startArea = null
                                cityBack.visibility = View.GONE
                                startCityAdapter?.setProvinces(startProvince?.name?:"", provinces)
                            }
                            3 -> {
                                startLevel = 2
                                startArea = null
                                startCityAdapter?.setCities(startCity?.name?:"", startCities)
                            }
                        }
                        var startSelected = StringBuilder("已选择:")
                        if (startProvince != null) {
                            startSelected.append(startProvince?.name)
                        }
                        if (startCity != null) {
                            startSelected.append("/").append(startCity?.name)
                        }
                        if (startArea != null) {
                            startSelected.append("/").append(startArea?.name)
                        }
                        cityTitle?.text = startSelected
                    }
                    cityRecycler?.adapter = startCityAdapter
                }

                override fun onShow() {

                }

                // Runs on every close, whether by selection, the close button or a tap outside,
                // and always reloads page 1.
                override fun onDismiss() {
                    val selectedProvince = startProvince?.name
                    val selectedCity = startCity?.name
                    val selectedArea = startArea?.name
                    // The label shows the most specific name chosen, so area beats city and city
                    // beats province. For example, province P and city C with no area shows "C".
                    // Choosing the nationwide entry shows its name, while the request sends an
                    // empty province id.
                    var startChoiceStr = selectedProvince?:""
                    if (selectedCity != null) {
                        startChoiceStr = selectedCity
                    }
                    if (selectedArea != null) {
                        startChoiceStr = selectedArea
                    }
                    // With nothing chosen, the label goes back to grey "起始地".
                    if (startChoiceStr.isEmpty()) {
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_start).text = "起始地"
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_start).setTextColor(ContextCompat.getColor(activity!!, R.color.common_choice_normal))
                    } else {
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_start).text = startChoiceStr
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_start).setTextColor(ContextCompat.getColor(activity!!, R.color.common_blue_67))
                    }
                    pageIndex = 1
                    needReload = true
                    reloadOrders()
                }
            })
        }
        startPopup?: return
        if (!startPopup!!.isShowing) {
            startPopup?.show()
        }
    }

    /**
     * Destination version of the start picker. Tapped positions are checked against the current
     * list size before use, and a position outside the list is ignored.
     */
    fun showDestinationPopup(anchor: View) {
        if (provinces == null || (provinces != null && provinces!!.size == 0)) {
            parseProvinces()
        }
        if (destPopup == null) {
            destPopup = CustomPopup(activity)
            destPopup?.let {
                it.setContentLayout(R.layout.layout_city_choice)
                it.setAnchorView(anchor)
                it.setOutsideDismissable(true)
                it.setFocusable(true)
                it.setCancelable(true)
            }

            destPopup?.setListener(object : CustomPopup.Listener {
                override fun onViewCreated(convertView: View?) {
                    val cityTitle = convertView?.findViewById<TextView>(
                        R.id.city_choice_title)
                    val cityBack = convertView?.findViewById<TextView>(
                        R.id.city_choice_back)
                    val cityClose = convertView?.findViewById<TextView>(
                        R.id.city_choice_close)
                    val cityRecycler = convertView?.findViewById<RecyclerView>(
                        R.id.city_choice_recycle)
                    cityClose?.setOnClickListener {
                        destPopup?.dismiss()
                    }
                    val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
                    cityRecycler?.layoutManager = layoutManager
                    destCityAdapter = CityAdapter(destProvince?.name?: "", provinces)
                    destCityAdapter?.setOnItemChildClickListener(object: BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                            when(destLevel) {
                                1 -> {
                                    if (position < (provinces?.size ?: 0)) {
                                        destProvince = provinces?.get(position)
                                        if ("all" == destProvince?.code) {
                                            destArea = null
                                            destCity = null
                                            destPopup?.dismiss()
                                        } else {
                                            destLevel = 2
                                            cityBack?.visibility = View.VISIBLE
                                            destCities = destProvince?.children as ArrayList<ProvinceBean.CityBean>?
                                            destCityAdapter?.setCities(destCity?.name?:"", destCities)
                                        }
                                    }
                                }
                                2 -> {
                                    if (position < (destCities?.size ?: 0)) {
                                        destCity = destCities?.get(position)
                                        destLevel = 3
                                        destAreas = destCity?.children as ArrayList<ProvinceBean.AreaBean>
                                        destCityAdapter?.setAreas(destArea?.name?:"", destAreas)
                                    }
                                }
                                3 -> {
                                    if (position < (destAreas?.size ?: 0)) {
                                        destArea = destAreas?.get(position)
                                        destCityAdapter?.setAreas(destArea?.name?:"", destAreas)
                                        destPopup?.dismiss()
                                    }
                                }
                            }
                            var destSelected = StringBuilder("已选择:")
                            if (destProvince != null) {
                                destSelected.append(destProvince?.name)
                            }
                            if (destCity != null) {
                                destSelected.append("/").append(destCity?.name)
                            }
                            if (destArea != null) {
                                destSelected.append("/").append(destArea?.name)
                            }
                            cityTitle?.text = destSelected
                        }
                    })
                    cityBack?.setOnClickListener {
                        when(destLevel) {
                            2 -> {
                                destLevel = 1
                                destCity = null
                                destArea = null
                                cityBack.visibility = View.GONE
                                destCityAdapter?.setProvinces(destProvince?.name?:"", provinces)
                            }
                            3 -> {
                                destLevel = 2
                                destArea = null
                                destCityAdapter?.setCities(destCity?.name?:"", destCities)
                            }
                        }
                        var destSelected = StringBuilder("已选择:")
                        if (destProvince != null) {
                            destSelected.append(destProvince?.name)
                        }
                        if (destCity != null) {
                            destSelected.append("/").append(destCity?.name)
                        }
                        if (destArea != null) {
                            destSelected.append("/").append(destArea?.name)
                        }
                        cityTitle?.text = destSelected
                    }
                    cityRecycler?.adapter = destCityAdapter
                }

                override fun onShow() {

                }

                // Closing with no destination province returns early: the label is not changed and
                // no reload happens. After a province is chosen, the label shows the most specific
                // name and page 1 is reloaded.
                override fun onDismiss() {
                    val selectedProvince = destProvince?.name
                    val selectedCity = destCity?.name
                    val selectedArea = destArea?.name
                    var destChoiceStr = selectedProvince ?: return
                    if (selectedCity != null) {
                        destChoiceStr = selectedCity
                    }
                    if (selectedArea != null) {
                        destChoiceStr = selectedArea
                    }
                    if (destChoiceStr.isEmpty()) {
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_destination).text = "目的地"
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_destination).setTextColor(ContextCompat.getColor(activity!!, R.color.common_choice_normal))
                    } else {
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_destination).text = destChoiceStr
                        requireView().findViewById<TextView>(
                            AppResourceIds.find_tv_destination).setTextColor(ContextCompat.getColor(activity!!, R.color.common_blue_67))
                    }
                    pageIndex = 1
                    reloadOrders()
                }
            })
        }
        destPopup?: return
        if (!destPopup!!.isShowing) {
            destPopup?.show()
        }
    }

    /**
     * Builds and sends the list request for currentTab, using pageIndex, pageSize and, for the
     * find tab only, the region, vehicle and sort filters. Each reply branch merges rows into its
     * tab's list and sets load-more.
     */
    fun requestOrderList() {
        // The audit check runs alongside the list request, so carrierVerified may change after the
        // rows appear.
        checkCarrierAudit()

        // Offline: dismiss() ends the refresh animation and resets requestIdle, and no request is
        // sent.
        if (!NetworkUtils.isConnected(activity)) {
            dismiss()
            return
        }
        val params = HashMap<String, Any>()
        if (currentTab == tabDiscuss) {

            // The discuss tab is paged by DiscussionOrderDataUtil, so the params map is not used
            // in this branch.
            loadDiscussList(false)

        } else if (currentTab == tabFind) {

            params["longitude"] = longitude
            params["latitude"] = latitude
            params["PageIndex"] = pageIndex
            params["PageSize"] = pageSize
            // Unset region levels are sent as empty strings, and the nationwide "all" province is
            // sent as an empty id. For example, start = nationwide gives SProvinceId "", SCityId
            // "" and SDistrictId "".
            var provinceSId = startProvince?.code?:""
            params["SProvinceId"] = if ("all" == provinceSId) "" else provinceSId
            provinceSId = startCity?.code?:""
            params["SCityId"] = provinceSId
            provinceSId = startArea?.code?:""
            params["SDistrictId"] = provinceSId
            var provinceEId = destProvince?.code?:""
            params["EProvinceId"] = if ("all" == provinceEId) "" else provinceEId
            provinceEId = destCity?.code?:""
            params["ECityId"] = provinceEId
            provinceEId = destArea?.code?:""
            params["EDistrictId"] = provinceEId
            // The "无要求" reset ("all") is sent as an empty VehicleType, in the same way as no
            // selection.
            vehicleType = choiceCodeBuilder.toString().trim()
            if (vehicleType == "all") {
                vehicleType = ""
            }
            params["VehicleType"] = vehicleType
            params["SortTypeNum"] = sortType

            // The filters go as a JSON body. The map argument is null here, unlike
            // checkOrderExists, which passes params both ways.
            HttpClient.getInstance().postJson("http://api.freight.example/carrier/order/PublicOrderList", this, null, JSON.toJSONString(params), object : HttpCallback<FindBean?>() {
                override fun onStart() {
                    // The loading text is shown and hidden only when needReload was set. onFinish
                    // then clears the flag, so later pages load quietly.
                    if (needReload) {
                        showLoadingText("加载中...")
                    }
                }

                override fun onFinish() {
                    if (needReload) {
                        hideLoading()
                    }
                    needReload = false
                }

                override fun onError(errMsg: String?) {
                    dismiss()
                    // A failed first page empties the list and shows the no-data view. A failed
                    // later page keeps the rows already loaded.
                    if (pageIndex == 1 && findOrders.size > 0) {
                        findOrders.clear()
                        findOrderAdapter?.setNewData(findOrders)
                        findOrderAdapter?.setEmptyView(R.layout.layout_no_data,
                            view?.findViewById<RecyclerView>(AppResourceIds.common_recycle))
                    }
                }

                override fun onSuccess(result: FindBean?) {
                    dismiss()
                    if (result != null) {
                        val items = result.data?.items
                        if (items?.size?:0 > 0) {
                            // On page 1, findOrders is refilled with the reply's rows, while the
                            // adapter is given the reply list itself. From page 2 on, the adapter
                            // is given findOrders, which holds all rows loaded so far.
                            if (pageIndex == 1) {
                                if (findOrders.size > 0) {
                                    findOrders.clear()
                                }
                                findOrders.addAll(items!!)
                                findOrderAdapter!!.setNewData(items)
                                if (items.size < pageSize) {
                                    requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(false)
                                } else {
                                    requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(true)
                                }
                            } else {
                                findOrders.addAll(items!!)
                                findOrderAdapter!!.setNewData(findOrders)
                            }
                            // This check overrides the page-1 setting just above it. For example,
                            // page 1 with 30 rows gives 30 ≥ 30 and keeps load-more on; page 2
                            // with 12 rows gives 42 < 60 and turns it off.
                            if (findOrders.size < pageSize*pageIndex) {
                                requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(false)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(true)
                            }

                        } else {

                            // An empty first page clears the list. An empty later page changes
                            // nothing, and load-more keeps its current setting.
                            if (pageIndex == 1) {
                                if (findOrders.size > 0) {
                                    findOrders.clear()
                                }

                                findOrderAdapter?.setNewData(findOrders)
                            }
                        }
                    }
                    // Attaching the adapter here, and only while the find tab is still active, is
                    // what switches the list back after a tab change. A late reply from an
                    // abandoned tab is not shown.
                    if (currentTab == tabFind) view?.findViewById<RecyclerView>(AppResourceIds.common_recycle)?.adapter = findOrderAdapter
                }
            })
        } else if (currentTab == tabNewOrder) {

            // The new-order and truck tabs use the same form request and differ only in
            // QueryExecTypeList[0]: 0 for new orders and 1 for the truck tab.
            val params = HashMap<String, Any>()
            params["PageIndex"] = pageIndex
            params["PageSize"] = pageSize
            params["QueryExecTypeList[0]"] = 0
            HttpClient.getInstance().post("http://api.freight.example/carrier/order/list", this, params, false, object: HttpCallback<HomeOrderAcceptBean?>() {
                override fun onStart() {
                    if (needReload) {
                        showLoading()
                    }
                }

                // dismiss() always runs here, so the refresh animation ends and requestIdle is
                // reset whether the request succeeded or failed.
                override fun onFinish() {
                    if (needReload) {
                        hideLoading()
                        needReload = false
                    }
                    dismiss()
                }

                override fun onError(errMsg: String?) {

                }

                // A reply without data or items leaves the current list and the load-more state
                // unchanged.
                override fun onSuccess(result: HomeOrderAcceptBean?) {
                    if (result?.data == null) return
                    val items = result.data?.items?:return
                    if (pageIndex == 1) {
                        // Page 1 replaces newOrders with the reply's list, so later pages append
                        // to that list object.
                        newOrders = items as ArrayList<HomeOrderAcceptBean.DataBean.ItemsBean>
                    } else {
                        newOrders.addAll(items)
                    }
                    newOrderAdapter?.setNewData(newOrders)
                    // The adapter is attached only if the user is still on this tab. The empty
                    // view is set after the data.
                    if (currentTab == tabNewOrder) view?.findViewById<RecyclerView>(AppResourceIds.common_recycle)?.adapter = newOrderAdapter
                    newOrderAdapter?.setEmptyView(R.layout.layout_no_data, view?.findViewById<RecyclerView>(AppResourceIds.common_recycle))
                    // Same load-more rule as the find tab. For example, page 1 returning 18 rows
                    // gives 18 < 30, so load-more is turned off.
                    if (newOrders.size < pageSize*pageIndex) {
                        requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(true)
                    }
                }

            })

        } else if (currentTab == tabTruck) {
            val params = HashMap<String, Any>()
            params["PageIndex"] = pageIndex
            params["PageSize"] = pageSize
            params["QueryExecTypeList[0]"] = 1
            HttpClient.getInstance().post("http://api.freight.example/carrier/order/list", this, params, false, object: HttpCallback<HomeOrderAcceptBean?>() {
                override fun onStart() {
                    if (needReload) {
                        showLoading()
                    }
                }

                override fun onFinish() {
                    if (needReload) {
                        hideLoading()
                        needReload = false
                    }
                    dismiss()
                }

                override fun onError(errMsg: String?) {

                }

                // Mirrors the new-order branch for truckOrders and truckOrderAdapter.
                override fun onSuccess(result: HomeOrderAcceptBean?) {
                    if (result?.data == null) return
                    val items = result.data?.items?:return
                    if (pageIndex == 1) {
                        truckOrders = items as ArrayList<HomeOrderAcceptBean.DataBean.ItemsBean>
                    } else {
                        truckOrders.addAll(items)
                    }
                    truckOrderAdapter?.setNewData(truckOrders)
                    if (currentTab == tabTruck) view?.findViewById<RecyclerView>(AppResourceIds.common_recycle)?.adapter = truckOrderAdapter
                    truckOrderAdapter?.setEmptyView(R.layout.layout_no_data, view?.findViewById<RecyclerView>(AppResourceIds.common_recycle))
                    if (truckOrders.size < pageSize*pageIndex) {
                        requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh).setEnableLoadMore(true)
                    }
                }

            })
        }
    }

    /**
     * Updates carrierVerified. When offline the flag keeps its value. When AppCache.isLoggedIn()
     * returns true, the flag is set to true without asking the server. Otherwise it follows the
     * server's audit status.
     */
    fun checkCarrierAudit() {

        if (!NetworkUtils.isConnected(activity)) {
            return
        }

        if (AppCache.isLoggedIn()) {
            carrierVerified = true
            return
        }
        HttpClient.getInstance().get("http://api.freight.example/driver/account/register/carrierauditstatu", this, null, object: HttpCallback<CarriierStatus?>() {
            override fun onSuccess(result: CarriierStatus?) {
                if (result?.isSuccess == true) {
                    if (result.data == null) return
                    // Only an auditStatus of 1 counts as verified. Any other value, including a
                    // missing auditInfo, sets the flag to false, while a reply with no data leaves
                    // it unchanged.
                    val auditStatus = result.data!!.auditInfo?.auditStatus
                    carrierVerified = auditStatus == 1
                }
            }

            override fun onFinish() {}

            override fun onStart() {}

            override fun onError(errMsg: String?) {}

        })
    }

    /**
     * Builds the force-finish warning with the quoted status word in red, then shows a
     * non-dismissable dialog whose callback holds this fragment and the order id.
     */
    fun showForceFinishDialog(orderId: String) {
        val messageBuilder = StringBuilder("该订单状态将被强制转换为")
            .append(' ').append("\"完结\"").append(' ').append("状态，已经派车的货物将继续执行,订单剩余物资将不可安排调度。")
        val spanMessage = SpannableString(messageBuilder.toString())
        val messageColor = ContextCompat.getColor(activity!!, R.color.common_red)
        // Indices 13 to 17 cover the quoted word: the prefix is 12 characters, a space sits at
        // index 12, and the quote, two characters and closing quote fill 13 to 16.
        spanMessage.setSpan(ForegroundColorSpan(messageColor), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val finishDialogCallback =
            ForceFinishDialog(this, spanMessage, orderId)
        forceFinishDialog = CommonDialog(false, finishDialogCallback)
        // This dialog and the open and close dialogs use parentFragmentManager, while the contact,
        // weight and refuse dialogs use childFragmentManager.
        forceFinishDialog?.show(parentFragmentManager, "forceFinish")
    }
    /**
     * Sends a grab request for weight on orderId with the given price type, then reloads page 1 on
     * success.
     */
    fun confirmGrab(orderId: String, weight: String, priceType: Int) {

        if (!NetworkUtils.isConnected(activity)) {
            dismiss()
            return
        }

        // requestIdle is held false during the grab so refresh and load-more are ignored. Errors
        // and refusals give it back, and on success the reload's dismiss() resets it.
        requestIdle = false

        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["OrderWeight"] = weight
        params["priceType"] = priceType

        HttpClient.getInstance().postParams("http://api.freight.example/carrier/order/PublicOrderConfirmCarrier", this, params, object: HttpCallback<CommonData?>() {
            override fun onStart() {
                showLoadingText("正在抢单...")
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onError(errMsg: String?) {
                hideLoading()
                requestIdle = true
                ToastUtils.showText(errMsg?.toString())
            }

            override fun onSuccess(result: CommonData?) {
                hideLoading()
                if (result?.isSuccess == true) {
                    ToastUtils.showText("抢单成功")
                    requestIdle = false
                    pageIndex = 1
                    reloadOrders()
                } else {
                    requestIdle = true
                    ToastUtils.showText(result?.message?.toString())
                }
            }
        })
    }

    /**
     * Asks the server to finish orderId. Success reloads page 1 of the current tab, and failure
     * shows the server's message.
     */
    fun finishOrder(orderId: String) {

        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showShort(R.string.common_network_error)
            return
        }

        val params = HashMap<String, Any>()
        params["orderId"] = orderId
        HttpClient.getInstance().post("http://api.freight.example/carrier/order/Finish", this, params, false, object: HttpCallback<CommonData?>() {
            override fun onStart() {}

            override fun onFinish() {}

            override fun onError(errMsg: String?) {
                ToastUtils.showText(errMsg?.toString())
            }

            // A null result is dropped without a toast.
            override fun onSuccess(result: CommonData?) {
                if (result == null) return
                if (result.isSuccess) {
                    pageIndex = 1
                    loadData()
                } else {
                    ToastUtils.showText(result.message?.toString())
                }
            }
        })
    }

    // Finishes the pending refresh or load-more and allows the next request
    fun dismiss() {
        requestIdle = true
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(AppResourceIds.common_smart_refresh) ?: return
        when (refreshLayout.state) {
            com.scwang.smart.refresh.layout.constant.RefreshState.Loading -> refreshLayout.finishLoadMore()
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing -> refreshLayout.finishRefresh()
            else -> {
            }
        }
    }

    /**
     * Sends the refusal reason for orderId. Success shows "已拒绝" and reloads page 1, and failure
     * shows the server's message.
     */
    fun refuseOrder(reason: String, orderId: String) {

        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showShort(R.string.common_network_error)
            return
        }

        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["CarrierRefusedRemark"] = reason
        HttpClient.getInstance().post("http://api.freight.example/carrier/order/refuse", this, params, false, object: HttpCallback<CommonData?>() {
            override fun onStart() {}

            override fun onFinish() {}

            override fun onError(errMsg: String?) {
                ToastUtils.showText(errMsg?.toString())
            }
            override fun onSuccess(result: CommonData?) {
                if (result?.isSuccess == true) {
                    ToastUtils.showText("已拒绝")
                    pageIndex = 1
                    loadData()
                } else {
                    ToastUtils.showText(result?.message?.toString())
                }
            }

        })
    }

    /**
     * Shows the refuse dialog for orderId. The OrderRefuseDialog callback is given this fragment
     * together with the order id.
     */
    fun showRefuseDialog(orderId: String) {
        val refuseCallback =
            OrderRefuseDialog(this, orderId)
        refuseDialog = CommonDialog(false, refuseCallback)
        refuseDialog?.show(childFragmentManager, "refuseOrder")
    }

    /**
     * The open and close dialogs are chosen by the truck row's displayStatus (0 opens, 1 closes).
     * Each callback is given this fragment and the order id.
     */
    fun showOpenOrderDialog(orderId: String) {
        val feeCallback =
            OrderFeeDialog(this, orderId)
        openDialog = CommonDialog(false, feeCallback)
        openDialog?.show(parentFragmentManager, "openOrder")
    }

    fun showCloseOrderDialog(orderId: String) {
        val closeCallback =
            OrderCloseDialog(this, orderId)
        closeDialog = CommonDialog(false, closeCallback)
        closeDialog?.show(parentFragmentManager, "closeOrder")
    }

    /**
     * Publishes orderId with a price. Only a successful reply reloads page 1. Offline shows a
     * toast, while transport errors and failed replies give no feedback.
     */
    fun grabOrderWithPrice(price: String, orderId: String) {

        if (NetworkUtils.isConnected(activity)) {
            val params = HashMap<String, Any>()
            params["orderId"] = orderId
            params["PublicPrice"] = price
            HttpClient.getInstance().post("http://api.freight.example/carrier/order/publicOrder", this, params, false, object: HttpCallback<CommonData?>() {
                override fun onStart() {}

                override fun onFinish() {}

                override fun onError(errMsg: String?) {}

                override fun onSuccess(result: CommonData?) {
                    if (result?.isSuccess == true) {
                        pageIndex = 1
                        loadData()
                    }
                }
            })
        } else {
            ToastUtils.showShort(R.string.common_network_error)
        }
    }

    /**
     * Same request as grabOrderWithPrice but without PublicPrice. Success reloads page 1, and
     * offline shows the network toast.
     */
    fun publicOrder(orderId: String) {

        if (NetworkUtils.isConnected(activity)) {
            val params = HashMap<String, Any>()
            params["orderId"] = orderId
            HttpClient.getInstance().post(
                "http://api.freight.example/carrier/order/publicOrder", this, params, false,
                object : HttpCallback<CommonData?>() {
                    override fun onStart() {}

                    override fun onFinish() {}

                    override fun onError(errMsg: String?) {}

                    override fun onSuccess(result: CommonData?) {
                        if (result?.isSuccess == true) {
                            pageIndex = 1
                            loadData()
                        }
                    }
                })
        } else {
            ToastUtils.showShort(R.string.common_network_error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels this fragment's requests again when it is destroyed, after onDestroyView has
        // already done so.
        HttpClient.getInstance().cancel(this)
    }


    override fun onResume() {
        super.onResume()
        // Employees are refreshed every time the fragment resumes, so the discussion dialog gets a
        // current list.
        loadEmployees()
    }
}
