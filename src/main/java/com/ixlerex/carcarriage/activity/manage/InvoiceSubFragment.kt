/*
 * Shows a paged list of invoices for one search type and sends each item's action to another
 * screen or to a dialog, based on the item's settlement status and ticket state. Pull-to-refresh,
 * load-more, the search icons and refreshList all set requesting and pageIndex, then call
 * loadData, which checks the network and calls loadInvoices. On page 1 the response replaces the
 * adapter data and turns load-more on or off; later pages are appended. dismiss, called from each
 * request's onFinish, clears requesting and stops the refresh-layout animation. Confirming the
 * platform-invoice dialog posts an apply request and, on success, reloads from page 1.
 */
package com.ixlerex.carcarriage.activity.manage

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.utils.CommonDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.InvoiceAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.InvoiceListBean

class InvoiceSubFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Created in initView and used by initListener, so initView must run first or the item
     * listener is never attached.
     */
    var invoiceAdapter: InvoiceAdapter? = null
    /**
     * Stops overlapping list requests; set to true before each loadData and cleared only in
     * dismiss.
     */
    private var requesting = false
    /**
     * Kept in a field so that InvoiceApplyDialog's click listeners can close the dialog they
     * belong to.
     */
    var forceFinishDialog: CommonDialog? = null
    var checkDialog: CommonDialog? = null

    /**
     * Taken from the "status" argument and sent unchanged as SearchType.
     */
    private var searchType: Int? = 0
    private var invoiceItems: ArrayList<InvoiceListBean.DataBean.ItemsBean> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.fragment_order_all_sub


    /**
     * Page numbers start at 1. Load-more raises this before the request and a failure lowers it
     * again.
     */
    private var pageIndex = 1
    /**
     * A first page shorter than this turns load-more off. For example, 30 rows turns it off and 50
     * rows leaves it on.
     */
    private val pageSize = 50
    /**
     * Only the first request shows and hides the full loading view; later requests rely on the
     * refresh layout's own indicator.
     */
    private var firstLoad = true

    override fun initView() {
        // With no arguments, or no "status" key, the search type falls back to 0.
        searchType = arguments?.getInt("status") ?: 0
        requireView().findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE

        requireView().findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).let {
            initRefreshLayout(it)
        }
        requireView().findViewById<RecyclerView>(R.id.common_recycle).let {
            // activity!! throws if the fragment is not attached when the view is built.
            it.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
            invoiceAdapter = InvoiceAdapter()
            it.adapter = invoiceAdapter
        }
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setOnRefreshLoadMoreListener(this)

        invoiceAdapter?.setListener(object : InvoiceAdapter.InvoiceActionListener {
            override fun onItemAction(position: Int, action: InvoiceAdapter.InvoiceAction?) {
                val bundle = Bundle()
                val id = invoiceAdapter!!.getData()[position].id
                val status = invoiceAdapter!!.getData()[position].settlementStatus
                bundle.putString("custom_id", id)

                // Any action needs settlementStatus to be exactly 3. A null or any other value,
                // such as 2, opens the unsettled dialog, and nothing else happens.
                if (status == null || status != 3) {
                    showUnsettledDialog()
                    return
                }
                when (action) {
                    // A null id becomes "", which showForceFinishDialog rejects with a toast.
                    InvoiceAdapter.InvoiceAction.INVOICE_OTHERS -> showForceFinishDialog(id ?: "")
                    InvoiceAdapter.InvoiceAction.INVOICE_OTHERS_DONE -> {

                        openActivity(bundle, BillsDoneActivity::class.java)
                    }
                    else -> {
                        // A null ticketState maps to -1, which matches no branch, so the tap does
                        // nothing. State 0 responds only to INVOICE_MAKE; states 1 and 2 both open
                        // BillsDoneActivity whatever the action.
                        var newTicketState = invoiceAdapter!!.getData().get(position)?.ticketState ?: -1
                        when (newTicketState) {
                            0 -> {
                                when (action) {
                                    InvoiceAdapter.InvoiceAction.INVOICE_MAKE -> openActivity(bundle, InvoiceMakeActivity::class.java)
                                }
                            }
                            1 -> openActivity(bundle, BillsDoneActivity::class.java)
                            2 -> openActivity(bundle, BillsDoneActivity::class.java)
                        }
                    }
                }
            }
        })

        // Uses the same busy guard and page-1 reset as startRefresh, but does not check the
        // refresh layout's state.
        requireView().findViewById<ImageView>(R.id.order_all_iv_search)?.setOnClickListener {
            if (requesting) {
                return@setOnClickListener
            }
            requesting = true
            pageIndex = 1
            loadData()
        }

        requireView().findViewById<ImageView>(R.id.order_all_iv_search_clear)?.setOnClickListener {
            // The text is cleared even while a request is running; only the reload is skipped in
            // that case.
            requireView().findViewById<EditText>(R.id.order_all_edt_search).setText("")
            if (requesting) {
                return@setOnClickListener
            }
            requesting = true
            pageIndex = 1
            loadData()
        }
    }

    override fun loadData() {
        if (!NetworkUtils.isConnected(activity)) {
            // Moves back to the page that last loaded, so the next load-more asks for the same
            // page again. For example, page 3 goes back to 2 and the next load-more raises it to 3
            // again.
            if (pageIndex > 1) {
                pageIndex--
            }
            ToastUtils.showRes(R.string.common_network_error)
            // Shows the empty view only when the adapter has no rows, so rows already loaded stay
            // visible while offline.
            updateEmptyView(true)
            // No request is made here, so this is where requesting is cleared and the pull gesture
            // is ended.
            dismiss()
        } else {
            loadInvoices()
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        startRefresh()
    }

    override fun onLoadMore(layout: RefreshLayout) {
        // A load-more gesture that arrives while busy changes nothing here.
        if (!requesting) {
            pageIndex++
            requesting = true
            loadData()
        }
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        // The empty view appears only when isEmpty is true and the adapter has no items. In every
        // other case the list is shown.
        if (isEmpty && (invoiceAdapter?.itemCount ?: 0) == 0) {
            requireView().findViewById<View>(R.id.common_empty_view).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.common_recycle).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.common_empty_view).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.common_recycle).visibility = View.VISIBLE
        }
    }

    /**
     * Shared by pull-to-refresh, refreshList and a successful apply submission. All of them start
     * again from page 1 unless a request is already running.
     */
    private fun startRefresh() {
        if (requesting) {
            return
        }
        requesting = true
        pageIndex = 1
        loadData()
    }

    private fun loadInvoices() {
        val params = HashMap<String, Any?>()
        // The keys are sent exactly as written, including their mixed capitalisation. AccountType
        // is always 1.
        params["PageSize"] = pageSize
        params["pageIndex"] = pageIndex
        params["SearchType"] = searchType
        params["AccountType"] = 1
        // The fragment is passed as the request tag, and onDestroy cancels by that same tag.
        HttpClient.getInstance().postWithOption(
            "https://api.freight.example/carrier/financialNotes/CarrierFinancialNotesList",
            this,
            params,
            false,
            object : HttpCallback<InvoiceListBean>() {
                override fun onFinish() {
                    // Hides the full loading view only once, matching onStart, which shows it only
                    // while firstLoad is true.
                    if (firstLoad) {
                        firstLoad = false
                        hideLoading()
                    }
                    dismiss()
                }

                override fun onStart() {
                    if (firstLoad) {
                        showLoading()
                    }
                }

                override fun onError(errorMsg: String) {
                    // Moves back one page, as in the offline branch of loadData.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                    ToastUtils.show(errorMsg)
                }

                override fun onSuccess(data: InvoiceListBean?) {
                    // A null response changes no list state; only onFinish's cleanup runs.
                    if (data != null) {
                        val records = data.data?.items

                        // Page 1 replaces all rows and sets load-more from the row count. Later
                        // pages only append and keep whatever load-more state page 1 set.
                        if (pageIndex == 1) {
                            val size = records?.size ?: 0
                            if (size > 0) {
                                if (size < pageSize) {
                                    view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.setEnableLoadMore(false)
                                } else {
                                    view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.setEnableLoadMore(true)
                                }
                                view?.findViewById<View>(R.id.common_empty_view)?.visibility = View.GONE
                                view?.findViewById<RecyclerView>(R.id.common_recycle)?.visibility = View.VISIBLE
                                invoiceAdapter?.setNewData(records)
                            } else {
                                view?.findViewById<View>(R.id.common_empty_view)?.visibility = View.VISIBLE
                                view?.findViewById<RecyclerView>(R.id.common_recycle)?.visibility = View.GONE
                                view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.setEnableLoadMore(false)
                            }
                        } else {
                            // Rows are appended to whatever the adapter already holds, so the
                            // order of pages depends on requests not overlapping.
                            invoiceAdapter?.addData(records)
                        }
                    }
                }
            })
    }

    /**
     * Ends whichever gesture is running: Loading calls finishLoadMore and Refreshing calls
     * finishRefresh. A search-icon request has neither state, so only the flag is reset.
     */
    private fun dismiss() {
        requesting = false
        when (view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.getState()) {
            RefreshState.Loading -> view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.finishLoadMore()
            RefreshState.Refreshing -> view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.finishRefresh()
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests tagged with this fragment, so no further work runs for a destroyed
        // view.
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Entry point that other classes can use to reload from page 1.
     */
    fun refreshList() {
        startRefresh()
    }

    private fun showUnsettledDialog() {
        val unsettled = "此运单当前处于 \"待结算\" 状态,请结算后再开票！"
        val spannable = SpannableString(unsettled)
        val redColor = ContextCompat.getColor(activity!!, R.color.common_red)
        val colorSpan = ForegroundColorSpan(redColor)
        // Colours characters 7 up to 12 (end excluded) red. The offsets fit only this exact
        // string, so editing the text shifts the highlight.
        spannable.setSpan(colorSpan, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The callback is anonymous; its buttons reach the dialog through checkDialog, which is
        // assigned before show is called.
        checkDialog = CommonDialog(
            false,
            object : CommonDialogCallback {
                override fun getLayoutId(): Int {
                    return R.layout.carrier_dialog_order_force_finish
                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }

                override fun bindView(view: View?) {
                    if (view == null) return
                    val commentTv = view.findViewById<TextView>(R.id.force_finish_comment)
                    val cancelTv = view.findViewById<TextView>(R.id.order_force_tv_cancel)
                    val confirmTv = view.findViewById<TextView>(R.id.order_force_tv_confirm)
                    val title = view.findViewById<TextView>(R.id.account_hint_title)
                    // Hides the layout's title; this dialog shows only the message and the
                    // buttons.
                    title.visibility = View.GONE
                    confirmTv.text = "去结算"
                    commentTv.text = spannable
                    cancelTv.setOnClickListener {
                        checkDialog?.dismiss()
                    }
                    confirmTv.setOnClickListener {
                        checkDialog?.dismiss()
                        // Opens the bills manager with type set to the same status label that the
                        // message shows.
                        var bundle = Bundle()
                        bundle.putString("type", "待结算")
                        openActivity(bundle, BillsManageActivity::class.java)
                    }
                }

                override fun dismiss() {}
            })
        // fragmentManager!! throws if the fragment is detached.
        checkDialog?.show(fragmentManager!!, "check")
    }

    /**
     * The value passed in is the item's id, not a separate waybill field.
     */
    private fun showForceFinishDialog(waybillNo: String) {
        if (waybillNo.isEmpty()) {
            ToastUtils.show("运单号不存在")
            return
        }
        val unsettled = "该运单开票将申请由 \"平台代开\" ,同意即代表你已知晓相关事宜！"
        val spannable = SpannableString(unsettled)
        val redColor = ContextCompat.getColor(activity!!, R.color.common_red)
        val colorSpan = ForegroundColorSpan(redColor)
        // Colours characters 9 up to 15 red; the offsets fit only this exact string.
        spannable.setSpan(colorSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        forceFinishDialog = CommonDialog(false, InvoiceApplyDialog(spannable, waybillNo))
        forceFinishDialog?.show(fragmentManager!!, "forceFinish")
    }

    private fun submitTicketApply(waybillNo: String) {
        val params = HashMap<String, Any>()
        // Sent under ScId. The fragment is again the tag, so onDestroy cancels this request too.
        params["ScId"] = waybillNo
        HttpClient.getInstance().post("https://api.freight.example/carrier/financialNotes/SubmitApplyOpenTicket",
            this,
            params,
            object : HttpCallback<CommonData>() {
                override fun onFinish() {
                    hideLoading()
                }

                override fun onStart() {
                    showLoadingText("正在提交申请...")
                }

                override fun onSuccess(data: CommonData?) {
                    // On success the list reloads from page 1 so the item's new state shows.
                    // Otherwise the server's message is shown, or an empty toast if the response
                    // is null.
                    if (data != null && data.isSuccess) {
                        ToastUtils.show("已提交代开票申请")
                        startRefresh()
                    } else {
                        ToastUtils.show(data?.message ?: "")
                    }
                }

                override fun onError(errorMsg: String?) {
                }
            })
    }

    /**
     * Inner class, because its listeners need the enclosing fragment's forceFinishDialog and
     * submitTicketApply.
     */
    inner class InvoiceApplyDialog(private val spannable: SpannableString, private val waybillNo: String) : CommonDialogCallback {
        override fun getLayoutId(): Int {
            return R.layout.carrier_dialog_order_force_finish
        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }

        override fun bindView(view: View?) {
            if (view == null) return
            val commentTv = view.findViewById<TextView>(R.id.force_finish_comment)
            val cancelTv = view.findViewById<TextView>(R.id.order_force_tv_cancel)
            val confirmTv = view.findViewById<TextView>(R.id.order_force_tv_confirm)
            val title = view.findViewById<TextView>(R.id.account_hint_title)
            // The title text is set but then hidden, so it never shows.
            title.text = "申请代开票"
            title.visibility = View.GONE
            confirmTv.text = "同意"
            commentTv.text = spannable
            cancelTv.setOnClickListener(CancelClickListener())
            confirmTv.setOnClickListener(ConfirmClickListener())
        }

        /**
         * A no-op; closing is handled by the listeners through forceFinishDialog.
         */
        override fun dismiss() {}

        inner class CancelClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                forceFinishDialog?.dismiss()
            }
        }

        inner class ConfirmClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // Closes the dialog before the request starts, so submitTicketApply's loading text
                // takes its place.
                forceFinishDialog?.dismiss()
                submitTicketApply(waybillNo)
            }
        }
    }
}
