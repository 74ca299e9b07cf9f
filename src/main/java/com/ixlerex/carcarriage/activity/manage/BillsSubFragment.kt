/*
 * Shows a paged, pull-to-refresh list of carrier bills in one of two modes chosen by the "status"
 * argument. Status 0 loads BillsCreateBean pages into the adapter's create items; any other status
 * loads BillOthersBean pages into its others items. Refresh, load-more and both search buttons set
 * pageIndex, set refreshing and call loadData, which checks the network and picks the loader for
 * the current mode. Each request's onFinish calls dismiss, which clears refreshing and stops the
 * refresh layout's spinner, so refreshing keeps those entry points from overlapping. Row taps open
 * detail or pay screens, or a confirmation dialog that leads to cancelBill and then a reload of
 * page 1.
 */
package com.ixlerex.carcarriage.activity.manage

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.utils.CommonDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.adapter.BillsAdapter
import com.ixlerex.carcarriage.bean.BillOthersBean
import com.ixlerex.carcarriage.bean.BillsCreateBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.OrderAllBean
import kotlinx.android.synthetic.main.fragment_order_all_sub.*
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

class BillsSubFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Created in initViews with the current status and null before that, which is why every use
     * goes through ?. calls.
     */
    private var adapter: BillsAdapter? = null

    /**
     * Set by onRefresh, onLoadMore, both search buttons and a successful cancel before they load,
     * and cleared only by dismiss; each of those callers skips its request while it is true.
     */
    private var refreshing = false

    /**
     * Holds the most recent cancel dialog so the buttons bound in CancelDialogBinder can close it.
     */
    private var cancelDialog: CommonDialog? = null

    /**
     * Read once in initViews: 0 selects the create list and consignmentId as the row id, and any
     * other value selects the others list and Id.
     */
    private var status: Int? = 0

    private val items = java.util.ArrayList<OrderAllBean.DataBean.ItemsBean>()
    /**
     * One-based page sent as pageIndex. It is reset to 1 on refresh or search, raised on
     * load-more, and lowered again when that load fails or the device is offline, so the failed
     * page is asked for next time.
     */
    private var pageIndex = 1

    /**
     * Sent as PageSize. A first page shorter than this turns load-more off.
     */
    private val pageSize = 50

    /**
     * Only requests started while this is true show the full loading view. The first onFinish of
     * either loader clears it.
     */
    private var firstLoad = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_all_sub
    }

    override fun initViews() {
        // The elvis fallback covers a fragment created without arguments.
        status = arguments?.getInt("status") ?: 0
        setRefreshLayout(common_smart_refresh)
        common_recycle.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        adapter = BillsAdapter(BillsAdapter.BillAction.BILLS, status!!)
        common_recycle.adapter = adapter
    }

    override fun initListeners() {
        common_smart_refresh.setOnRefreshLoadMoreListener(this)
        // Takes the bill id from whichever list matches status. A position beyond that list's end
        // returns with no action, and a null item gives an empty id, which showCancelDialog
        // rejects.
        adapter?.setListener(object : BillsAdapter.OnBillActionListener {
            override fun onAction(position: Int, type: BillsAdapter.BillAction?) {
                val createItems = adapter?.getCreateItems()
                val othersItems = adapter?.getOthersItems()
                val billId = if (status == 0) {
                    if (position >= (createItems?.size ?: 0)) return else createItems!![position]?.consignmentId ?: ""
                } else {
                    if (position >= (othersItems?.size ?: 0)) return else othersItems!![position]?.Id ?: ""
                }
                // Cancel and go-pay return early. Any other type, including null, falls through to
                // the detail screen: OrderDetailActivity for status 0, BillsDoneActivity
                // otherwise.
                when (type) {
                    BillsAdapter.BillAction.BILLS_CANCEL -> {
                        showCancelDialog(billId)
                        return
                    }
                    BillsAdapter.BillAction.BILLS_GOPAY -> {
                        // The pay screen gets type 1 and the bill id under custom_id.
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putString("custom_id", billId)
                        openActivity(bundle, BillsMakeActivity::class.java)
                        return
                    }
                }
                if (status == 0) {
                    val bundle = Bundle()
                    bundle.putString("custom_id", billId)
                    openActivity(bundle, OrderDetailActivity::class.java)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putString("custom_id", adapter?.getOthersItems()!![position].Id)
                    openActivity(bundle, BillsDoneActivity::class.java)
                }
            }

        })

        // Restarts at page 1. The loader reads the keyword from the search field, and the tap is
        // ignored while a request is running.
        order_all_iv_search?.setOnClickListener {
            if (!refreshing) {
                refreshing = true
                pageIndex = 1
                loadData()
            }
        }

        // The field is cleared even when the reload is skipped, so the next load sends an empty
        // KeyWord.
        order_all_iv_search_clear?.setOnClickListener {
            order_all_edt_search.setText("")
            if (!refreshing) {
                refreshing = true
                pageIndex = 1
                loadData()
            }
        }
    }

    /**
     * Offline: undoes a load-more increment, shows the empty view only if the adapter has no rows,
     * and calls dismiss itself because no request runs and so no onFinish will clear refreshing or
     * stop the spinner.
     */
    override fun loadData() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (pageIndex > 1) pageIndex--
            ToastUtils.showShort(R.string.common_network_error)
            updateEmptyView(true)
            dismiss()
            return
        }
        if (status == 0) {
            loadWscBills()
        } else {
            loadBills()
        }
    }

    fun currentAdapter(): BillsAdapter? {
        return adapter
    }

    /**
     * Unlike onRefresh, this neither checks nor sets refreshing, so it can start a request while
     * another is still running.
     */
    fun reloadFirstPage() {
        pageIndex = 1
        loadData()
    }

    /**
     * Passing true shows the empty view only when the adapter has 0 items; with rows present the
     * list stays visible.
     */
    fun updateEmptyView(isEmpty: Boolean) {
        if (isEmpty && (adapter?.itemCount ?: 0) == 0) {
            common_empty_view.visibility = View.VISIBLE
            common_recycle.visibility = View.GONE
        } else {
            common_empty_view.visibility = View.GONE
            common_recycle.visibility = View.VISIBLE
        }
    }

    /**
     * Sends size, page, status as SearchType and the search text. A null response body leaves the
     * list unchanged, but onFinish still runs dismiss.
     */
    private fun loadWscBills() {
        val map = HashMap<String, Any?>()
        map["PageSize"] = pageSize
        map["pageIndex"] = pageIndex
        map["SearchType"] = status
        map["KeyWord"] = order_all_edt_search?.text?.toString() ?: ""
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/CarrierWSCStatementList", this, map, false, object : HttpCallback<BillsCreateBean>() {
            override fun onSuccess(data: BillsCreateBean?) {
                if (data != null) {
                    // A missing item list counts as empty, so an empty first page shows the empty
                    // view and turns load-more off.
                    val items = data.data?.items ?: java.util.ArrayList()
                    // Page 1 replaces the adapter contents and sets the empty view. Later pages
                    // only append and leave the empty view and setEnableLoadMore untouched.
                    if (pageIndex == 1) {
                        if (items.isNotEmpty()) {
                            // With pageSize 50, a first page of 1 to 49 items passes false to setEnableLoadMore
                            // and exactly 50 passes true.
                            if (items.size < pageSize)
                                common_smart_refresh?.setEnableLoadMore(false)
                            else
                                common_smart_refresh?.setEnableLoadMore(true)
                            common_empty_view?.visibility = View.GONE
                            common_recycle?.visibility = View.VISIBLE
                            adapter?.setNewData(items)
                        } else {
                            common_smart_refresh?.setEnableLoadMore(false)
                            common_empty_view?.visibility = View.VISIBLE
                            common_recycle?.visibility = View.GONE
                            adapter?.setNewData(null)
                        }
                    } else {
                        adapter?.appendCreateItems(items)
                    }
                }
            }

            // Only the first request shows the full loading view; later ones rely on the refresh
            // layout's own spinner.
            override fun onStart() {
                if (firstLoad) {
                    showLoading()
                }
            }

            // Runs dismiss after every request, whether it succeeded or failed, which is what
            // clears refreshing.
            override fun onFinish() {
                if (firstLoad) {
                    firstLoad = false
                    hideLoading()
                }
                dismiss()
            }

            // Rolls a failed load-more back. Page 1 stays at 1, so a failed refresh keeps the rows
            // already shown.
            override fun onError(msg: String?) {
                if (pageIndex > 1) pageIndex--
                ToastUtils.showMessage(msg ?: "处理失败")
            }
        })
    }

    /**
     * Same flow as loadWscBills, but it parses BillOthersBean, reading the capitalized Data and
     * Items fields, and fills the adapter's others items.
     */
    private fun loadBills() {
        val map = HashMap<String, Any?>()
        map["PageSize"] = pageSize
        map["pageIndex"] = pageIndex
        map["SearchType"] = status
        map["KeyWord"] = order_all_edt_search?.text?.toString() ?: ""
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/CarrierAPPStatementList", this, map, false, object : HttpCallback<BillOthersBean>() {
            override fun onSuccess(data: BillOthersBean?) {
                if (data != null) {
                    val items = data.Data?.Items ?: java.util.ArrayList()
                    if (pageIndex == 1) {
                        if (items.size > 0) {
                            if (items.size < pageSize)
                                common_smart_refresh?.setEnableLoadMore(false)
                            else
                                common_smart_refresh?.setEnableLoadMore(true)
                            common_empty_view?.visibility = View.GONE
                            common_recycle?.visibility = View.VISIBLE
                            adapter?.setOthersItems(items)
                        } else {
                            adapter?.setOthersItems(null)
                            common_empty_view?.visibility = View.VISIBLE
                            common_recycle?.visibility = View.GONE
                            common_smart_refresh?.setEnableLoadMore(false)
                        }
                    } else {
                        adapter?.appendOthersItems(items)
                    }
                }
            }

            override fun onStart() {
                if (firstLoad) {
                    showLoading()
                }
            }

            override fun onFinish() {
                if (firstLoad) {
                    firstLoad = false
                    hideLoading()
                }
                dismiss()
            }

            override fun onError(msg: String?) {
                if (pageIndex > 1) pageIndex--
                ToastUtils.showMessage(msg ?: "处理失败")
            }
        })
    }

    /**
     * Posts the bill id as ScId. When isSuccess is true it shows a toast and reloads page 1,
     * unless a request is already running; otherwise it shows the server message or a fixed
     * fallback.
     */
    fun cancelBill(scId: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShort(R.string.common_network_error)
            return
        }
        val map = HashMap<String, Any?>()
        map["ScId"] = scId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/CancleStatement", this, map, false, object : HttpCallback<CommonData>() {
            override fun onSuccess(data: CommonData?) {
                if (data?.isSuccess == true) {
                    ToastUtils.showMessage("该账单已作废")
                    if (!refreshing) {
                        refreshing = true
                        pageIndex = 1
                        loadData()
                    }
                } else {
                    ToastUtils.showMessage(data?.message ?: "处理失败")
                }
            }

            override fun onStart() {
                // This submission dialog is hidden in onFinish whether the call succeeds or fails.
                showLoadingDialog("正在提交申请...")
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onError(msg: String?) {
            }
        })
    }

    /**
     * An empty id, which comes from a null row, shows a toast instead of a dialog. Otherwise the
     * message is tinted common_red over character range 9 (inclusive) to 13 (exclusive).
     */
    fun showCancelDialog(scId: String) {
        if (scId.isNullOrEmpty()) {
            ToastUtils.show(activity, "该账单不存在")
            return
        }
        val spanStr = "你正在申请将该账单 \"作废\" ,作废后可重新创建账单,确定后该账单立即作废"
        val ss = SpannableString(spanStr)
        val fcs2 = ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.common_red))
        ss.setSpan(fcs2, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The dialog is stored in cancelDialog before show so the binder's click handlers can
        // dismiss it.
        val dialog1 = CommonDialog(false, CancelDialogBinder(ss, scId))
        cancelDialog = dialog1
        dialog1?.show(fragmentManager!!, "cancelBill")
    }

    /**
     * Fills the shared force-finish dialog layout with this screen's title, confirm label and
     * message. Cancel only closes the dialog; confirm closes it and then calls cancelBill with the
     * id captured when the dialog was built.
     */
    inner class CancelDialogBinder(private val content: SpannableString, private val billId: String) : CommonDialogCallback {

        override fun getLayoutId(): Int {
            return R.layout.carrier_dialog_order_force_finish
        }

        override fun bindView(v: View?) {
            if (v == null) return
            val tvComment = v.findViewById<TextView>(R.id.force_finish_comment)
            val tvCancel = v.findViewById<TextView>(R.id.order_force_tv_cancel)
            val tvConfirm = v.findViewById<TextView>(R.id.order_force_tv_confirm)
            val tvTitle = v.findViewById<TextView>(R.id.account_hint_title)
            tvConfirm.text = "确认作废"
            tvTitle.text = "账单作废"
            tvComment.text = content
            tvCancel.setOnClickListener { cancelDialog?.dismiss() }
            tvConfirm.setOnClickListener {
                cancelDialog?.dismiss()
                cancelBill(billId)
            }
        }

        override fun dismiss() {

        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }

    }

    /**
     * A pull made while a request is running is ignored. Its spinner still stops, because the
     * running request's dismiss sees the Refreshing state and finishes it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!refreshing) {
            refreshing = true
            pageIndex = 1
            loadData()
        }
    }

    /**
     * Calls finishRefresh() while the layout is Refreshing and finishLoadMore() while Loading. In other states only
     * refreshing is cleared.
     */
    fun dismiss() {
        refreshing = false
        // When common_smart_refresh is null the safe call yields null and no branch runs.
        when (common_smart_refresh?.state) {
            RefreshState.Refreshing -> {
                common_smart_refresh.finishRefresh()
            }
            RefreshState.Loading -> {
                common_smart_refresh.finishLoadMore()
            }

        }
    }

    /**
     * pageIndex rises before loading. For example, with page 2 shown, load-more asks for page 3;
     * if it fails, pageIndex returns to 2 and the next load-more asks for 3 again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!refreshing) {
            pageIndex++
            refreshing = true
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the same fragment object that every request in this class received as its second
        // argument.
        HttpClient.getInstance().cancel(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
