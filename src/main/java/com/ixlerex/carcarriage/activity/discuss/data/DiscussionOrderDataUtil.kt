/*
 * Loads paged bidding lists from the freight server, shows the bidding pool of one order in a list
 * dialog, and collects a carrier's quote in a form dialog before submitting it. The two list
 * loaders hand their pages to a PageResultCallback and stop any running pull-to-refresh or
 * load-more on the shared SmartRefreshLayout. loadBiddingHistory feeds showPricePoolDialog, which
 * renders rows through CarrierListAdapter. showDiscussionDialog checks the form and passes the
 * values to submitBidding. The activity given to the constructor performs every request, shows and
 * hides the loading indicators and hosts the dialogs.
 */
package com.ixlerex.carcarriage.activity.discuss.data

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.discuss.model.EmployeeModel
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.DiscussModel
import com.ixlerex.carcarriage.bean.DiscussModelListBean
import com.ixlerex.carcarriage.bean.EstimateInfoModel
import kotlin.jvm.internal.Ref
import lib.common.core.listener.CommonDialogCallback
import app.common.core.utils.LogUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

/**
 * Network checks, loading indicators and the fragment manager for dialogs all come from activity.
 * refreshLayout may be null, and then finishRefreshing does nothing.
 */
class DiscussionOrderDataUtil(private val activity: BaseActivity,
                              private var refreshLayout: SmartRefreshLayout?) {

    /**
     * Each of these fields is reassigned whenever its dialog or popup is built. The click handlers
     * read the field at click time, so they dismiss whichever instance was shown last.
     */
    private var discussionDialog: CommonDialog? = null
    private var contactPicker: QMUIPopup? = null
    private var pricePoolDialog: CommonDialog? = null

    /**
     * Requests one page with a POST. With no network it only ends the refresh animation and never
     * calls back, so the caller's list stays as it was. pageIndex is passed back unchanged,
     * together with the fixed size 10.
     */
    fun searchDiscussions(showLoading: Boolean, pageIndex: Int,
                          callback: PageResultCallback?) {
        if (!activity.isNetworkAvailable()) {
            finishRefreshing()
            return
        }
        val params = HashMap<String, Any>().apply {
            put("PageIndex", pageIndex)
            // The page size is fixed at 10, and the same 10 is reported to the callback in every
            // branch below.
            put("PageSize", 10)
        }
        HttpClient.getInstance().post("https://api.freight.example/common/order/SearchCriteria",
                activity, params,
                object : HttpCallback<DiscussModelListBean?>() {
                    override fun onStart() {
                        if (showLoading) {
                            activity.showLoading()
                        }
                    }

                    override fun onFinish() {
                        finishRefreshing()
                        if (showLoading) {
                            activity.hideLoading()
                        }
                    }

                    override fun onError(error: String?) {
                        if (showLoading) {
                            activity.hideLoading()
                        }
                        finishRefreshing()
                        // A failed request is reported as refresh=true with a null list, the same
                        // shape as an unsuccessful response in onSuccess.
                        callback?.onResult(true, pageIndex, 10, null)
                    }

                    override fun onSuccess(data: DiscussModelListBean?) {
                        // The raw response is logged as JSON before it is checked, so rejected
                        // responses appear in the log too.
                        LogUtils.log("竞价历史", JSON.toJSONString(data))
                        if (data != null && data.isSuccess) {
                            // The payload is cast straight to ArrayList. This branch is the only
                            // one that reports refresh=false, together with the page the server
                            // returned.
                            val list = data.data as ArrayList<DiscussModel>
                            callback?.onResult(false, pageIndex, 10, list)
                        } else {
                            callback?.onResult(true, pageIndex, 10, null)
                        }
                    }
                })
    }

    /**
     * Follows the same paging contract as searchDiscussions, but sends a GET to a different
     * endpoint and does not log the response.
     */
    fun loadAllBiddings(showLoading: Boolean, pageIndex: Int,
                          callback: PageResultCallback?) {
        if (!activity.isNetworkAvailable()) {
            finishRefreshing()
            return
        }
        val params = HashMap<String, Any>().apply {
            put("PageIndex", pageIndex)
            put("PageSize", 10)
        }
        HttpClient.getInstance().get("https://api.freight.example/common/order/LoadAllCriteriaBidding",
                activity, params,
                object : HttpCallback<DiscussModelListBean?>() {
                    override fun onStart() {
                        if (showLoading) {
                            activity.showLoading()
                        }
                    }

                    override fun onFinish() {
                        finishRefreshing()
                        if (showLoading) {
                            activity.hideLoading()
                        }
                    }

                    override fun onError(error: String?) {
                        if (showLoading) {
                            activity.hideLoading()
                        }
                        finishRefreshing()
                        callback?.onResult(true, pageIndex, 10, null);
                    }

                    override fun onSuccess(data: DiscussModelListBean?) {
                        if(data != null && data.isSuccess) {
                            val list = data.data as ArrayList<DiscussModel>
                            callback?.onResult(false, pageIndex, 10, list)
                        } else {
                            callback?.onResult(true, pageIndex, 10, null)
                        }
                    }
                })
    }

    /**
     * Fetches an order's whole bidding history as a single page of up to 10000 entries. The pool
     * dialog opens only when the server reports success and returns at least one item. A null id,
     * no network, an error or an empty list leave the screen unchanged. The layout manager is
     * attached to the dialog's RecyclerView, and RecyclerView rejects a manager that is already
     * attached to another view, so each call needs a fresh one.
     */
    fun loadBiddingHistory(orderId: String?, manager: LinearLayoutManager) {
        if (!activity.isNetworkAvailable() || orderId == null) {
            return
        }
        val params = HashMap<String, Any>().apply {
            put("OrderID", orderId)
            put("PageIndex", 1)
            put("PageSize", 10000)
        }
        HttpClient.getInstance().get("https://api.freight.example/consignment/LoadBiddingHistory",
                activity, params,
                object : HttpCallback<EstimateInfoModel>() {
                    // These callbacks are empty, so this request shows no loading indicator and no
                    // error message.
                    override fun onStart() {
                    }

                    override fun onFinish() {
                    }

                    override fun onError(error: String?) {
                    }

                    override fun onSuccess(model: EstimateInfoModel?) {
                        if (model != null && model.Success) {
                            // Missing Data or Items ends the handler silently, and so does an
                            // empty list on the next line.
                            val items = model.Data?.Items ?: return
                            if (items.size == 0) return
                            showPricePoolDialog(manager, items)
                        }
                    }
                })
    }

    /**
     * Stops whichever animation the layout is running: finishRefresh for a pull-down refresh and
     * finishLoadMore for a load-more. In any other state, or when there is no layout, nothing
     * happens.
     */
    private fun finishRefreshing() {
        val layout = refreshLayout ?: return
        when (layout.state) {
            RefreshState.Refreshing -> {
                refreshLayout?.finishRefresh()
            }
            RefreshState.Loading -> {
                refreshLayout?.finishLoadMore()
            }
            else -> {

            }
        }
    }


    /**
     * Shows the fetched items in a centered list dialog titled as the bidding pool. Both buttons
     * only dismiss it. The field is assigned before show, so their listeners reach this same
     * instance.
     */
    private fun showPricePoolDialog(manager: LinearLayoutManager,
                                    items: java.util.ArrayList<EstimateInfoModel.EstimateData.EstimateItem>) {
        pricePoolDialog = CommonDialog(true, object : CommonDialogCallback {
                    override fun getLayoutId(): Int {
                        return R.layout.common_layout_dialog_recycle
                    }

                    override fun bindView(view: View?) {
                        val title = view?.findViewById<TextView>(R.id.common_dialog_recycle_title)
                        val left = view?.findViewById<TextView>(R.id.common_dialog_recycle_left)
                        val recycler = view?.findViewById<RecyclerView>(R.id.common_dialog_recycle_recycleView)
                        val right = view?.findViewById<TextView>(R.id.common_dialog_recycle_right)
                        recycler?.layoutManager = manager
                        val adapter = CarrierListAdapter(items)
                        recycler?.adapter = adapter
                        title?.text = "查看竞价池"
                        left?.text = "取消"
                        right?.text = "知道了"
                        right?.setOnClickListener {
                            pricePoolDialog?.dismiss()
                        }
                        left?.setOnClickListener {
                            pricePoolDialog?.dismiss()
                        }
                    }

                    // No cleanup runs when the dialog closes.
                    override fun dismiss() {

                    }

                    override fun getGravity(): Int {
                        return Gravity.CENTER
                    }
                })
        pricePoolDialog?.show(activity.supportFragmentManager, "price_pools")
    }

    /**
     * Opens the quote form for one order. orderPredictNumType 0 gives per-ton labels, and any
     * other value gives per-vehicle labels. The contact comes from list through a popup, and the
     * right button checks the form before it submits.
     */
    fun showDiscussionDialog(model: DiscussModel, list: ArrayList<EmployeeModel>) {
        discussionDialog = CommonDialog(false, object : CommonDialogCallback {
                    override fun getLayoutId(): Int {
                        return R.layout.dialog_order_discussion_commit
                    }

                    @SuppressLint("SetTextI18n")
                    override fun bindView(view: View?) {
                        val title = view?.findViewById<TextView>(R.id.common_dialog_recycle_title)
                        val left = view?.findViewById<TextView>(R.id.common_dialog_recycle_left)
                        val right = view?.findViewById<TextView>(R.id.common_dialog_recycle_right)
                        val choice = view?.findViewById<TextView>(R.id.common_contact_choice)
                        val hint = view?.findViewById<TextView>(R.id.common_dialog_recycle_hint)
                        val unit = view?.findViewById<TextView>(R.id.employee_tv_unit)
                        val unitPrice = view?.findViewById<TextView>(R.id.employee_tv_price_unit)
                        title?.text = "开始报价"
                        val numberEdit = view?.findViewById<EditText>(R.id.employee_edt_number)
                        val priceEdit = view?.findViewById<EditText>(R.id.employee_edt_price)
                        val markEdit = view?.findViewById<EditText>(R.id.employee_edt_mark)
                        // A mutable holder shared by the contact picker and the submit button. The
                        // picker writes the chosen contactId into it, and the submit button
                        // refuses to send while it is empty. A contact whose contactId is null is
                        // stored as empty, so choosing it still counts as no choice.
                        val selectedContactId = Ref.ObjectRef<String>().apply {
                            element = ""
                        }

                        // publicWeight is the upper bound for the entered quantity, and it also
                        // appears in the hint text.
                        val totalWeight = model.publicWeight

                        // For example, type 0 with publicWeight 30 and estimatePrice 500 gives a
                        // hint ending in 总计30 吨 500/吨.
                        if (model.orderPredictNumType == 0) {
                            unit?.text = "吨"
                            hint?.text = "参考信息:总计${totalWeight}" + " 吨 ${model.estimatePrice}/吨"
                            unitPrice?.text = "/吨"
                        } else {
                            unit?.text = "车"
                            hint?.text = "参考信息:总计${totalWeight}" + " 车 ${model.estimatePrice}/车"
                            unitPrice?.text = "/车"
                        }

                        choice?.setOnClickListener(object: View.OnClickListener {
                            // This listener is passed to the popup's onDismiss and does nothing.
                            private val mPickerListener = object : PopupWindow.OnDismissListener {
                                override fun onDismiss() {

                                }
                            }

                            override fun onClick(view: View?) {
                                // An empty employee list shows a toast that points to employee
                                // management instead of opening the popup.
                                if (list == null || list.size == 0) {
                                    ToastUtils.show("请在个人中心职员管理中添加职员信息")
                                    return
                                }
                                // Names are added in the same order as list, so the clicked
                                // position indexes back into list for both the id and the name. A
                                // null name shows as an empty row.
                                val contactString = ArrayList<String>()
                                for (item in list) {
                                    val string = item.contactName ?: ""
                                    contactString.add(string)
                                }
                                val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, contactString)
                                // The two sizes, 150dp and 300dp, are converted to pixels for the
                                // device density and passed to listPopup in that order.
                                val height = QMUIDisplayHelper.dp2px(activity, 150)
                                val width = QMUIDisplayHelper.dp2px(activity, 300)
                                val pickerListener = object : AdapterView.OnItemClickListener {
                                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                        selectedContactId.element = list[position].contactId ?: ""
                                        choice.text = list[position].contactName
                                        contactPicker?.dismiss()
                                    }
                                }
                                // A new popup is built on every tap, anchored to the choice view,
                                // and stored in contactPicker so that the item listener above can
                                // dismiss it.
                                contactPicker = QMUIPopups.listPopup(activity, height, width, adapter, pickerListener)
                                        .animStyle(3)
                                        .preferredDirection(1)
                                        .shadow(true)
                                        .borderColor(R.color.common_blue)
                                        .radius(QMUIDisplayHelper.dp2px(activity, 5))
                                        .skinManager(QMUISkinManager.defaultInstance(activity))
                                        .onDismiss(mPickerListener)
                                        .show(choice)
                            }

                        })

                        left?.setOnClickListener {
                            discussionDialog?.dismiss()
                        }

                        right?.setOnClickListener {
                            // Each input is trimmed before it is checked. The checks run in order
                            // and stop at the first failure: the quantity must parse as a number
                            // and must not exceed publicWeight, the price must be non-empty, and a
                            // contact must be chosen.
                            val number = numberEdit?.text?.toString()?.trim()
                            val price = priceEdit?.text?.toString()?.trim()
                            val mark = markEdit?.text?.toString()?.trim()
                            if (number == null || number.length == 0 || number.toDoubleOrNull() == null) {
                                ToastUtils.show("请填写承运数量")
                                return@setOnClickListener
                            }
                            // For example, with publicWeight 30, entering 35 fails here and clears
                            // the field. Entering 30 passes, because only a strictly larger value
                            // is rejected.
                            if (totalWeight < number.toDouble()) {
                                ToastUtils.show("数量超出货主预估数量,请重新填写")
                                numberEdit?.setText("")
                                return@setOnClickListener
                            }
                            // The price is only checked for being non-empty. It is not parsed and
                            // is sent as the trimmed text.
                            if (price == null || price.length == 0) {
                                ToastUtils.show("请填写承运单价")
                                return@setOnClickListener
                            }

                            if (selectedContactId.element.length == 0) {
                                ToastUtils.show("请选择联系人")
                                return@setOnClickListener
                            }

                            // The form closes before the request starts, so a failed submission
                            // leaves only a toast and the typed values are gone. An order whose
                            // orderId is null is sent with an empty id.
                            discussionDialog?.dismiss()
                            submitBidding(model.orderId ?: "", price, number, mark ?: "", selectedContactId.element)
                        }
                    }

                    override fun dismiss() {
                    }

                    override fun getGravity(): Int {
                        return Gravity.CENTER
                    }
                })
        discussionDialog?.show(activity.supportFragmentManager, "discussionDialog")
    }

    /**
     * 提交报价
     */
    private fun submitBidding(orderId: String, estimatePrice: String, biddingCarrierNum: String, mark: String, orgContactId: String) {
        // Every value is sent as a string, exactly as typed. The same map is passed as params and
        // is also serialized into the JSON body given to postJson.
        val params = HashMap<String, Any>().apply {
            put("OrderId", orderId)
            put("EstimatePrice", estimatePrice)
            put("BiddingCarrierNum", biddingCarrierNum)
            put("Mark", mark)
            put("OrgcontactID", orgContactId)
        }
        val json = JSON.toJSONString(params)
        HttpClient.getInstance().postJson("https://api.freight.example/carrier/order/SubmitBiddingCarrier",
                activity, params, json,
                object : HttpCallback<CommonData?>() {

                    // Shows a loading message while the quote is sent, and onFinish hides it
                    // again.
                    override fun onStart() {
                        activity.showLoadingMessage("报价中...")
                    }

                    override fun onFinish() {
                        activity.hideLoading()
                    }

                    // The error text from the client is shown as it is, with a fixed fallback when
                    // the text is null.
                    override fun onError(error: String?) {
                        ToastUtils.show(error ?: "报价失败")
                    }

                    override fun onSuccess(data: CommonData?) {
                        if (data != null && data.isSuccess) {
                            ToastUtils.show("报价成功,等待货主确认")
                        } else {
                            // An unsuccessful response shows the server's message, or the fixed
                            // fallback when the body or its message is null.
                            val message = data?.message ?: "报价失败"
                            ToastUtils.show(message)
                        }
                    }
                })
    }

    /**
     * Receives the outcome of the list loaders. refresh is true with a null list on an error or an
     * unsuccessful response, and false with the loaded list otherwise. pageSize is always 10 from
     * this class.
     */
    interface PageResultCallback {
        fun onResult(refresh: Boolean, pageIndex: Int, pageSize: Int,
                     list: ArrayList<DiscussModel>?)
    }

    /**
     * Renders one bidding entry per row from item_publish_order_carrier_list. The mark view is
     * hidden on every bind.
     */
    class CarrierListAdapter(data: ArrayList<EstimateInfoModel.EstimateData.EstimateItem>)
        : BaseQuickAdapter<EstimateInfoModel.EstimateData.EstimateItem, BaseViewHolder>
    (R.layout.item_publish_order_carrier_list, data) {
        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder?, item: EstimateInfoModel.EstimateData.EstimateItem?) {
            val info = helper?.getView<TextView>(R.id.item_order_carrier_tv_info)
            val request = helper?.getView<TextView>(R.id.item_order_carrier_tv_request)
            val mark = helper?.getView<TextView>(R.id.item_order_carrier_tv_mark)
            val status = helper?.getView<TextView>(R.id.item_order_carrier_tv_status)
            // A missing quantity defaults to 0.0 and a missing type to 0, and type 0 selects the
            // per-ton format below.
            val biddingCarrierNum = item?.biddingCarrierNum ?: 0.0
            val estimatePrice = item?.estimatePrice
            val orderPredictNumType: Int? = item?.orderPredictNumType ?: 0
            mark?.visibility = View.GONE
            val estimateState = item?.estimateState
            // Only estimateState 1 counts as success. Null or any other value shows the failure
            // label.
            val isSuccess = estimateState == 1
            var orgName = item?.organizationName ?: ""
            // When the name is empty, info is cleared.
            if (!TextUtils.isEmpty(orgName)) {
                info?.text = orgName
            } else {
                info?.text = ""
            }
            status?.text = if (isSuccess) {
                "竞价成功"
            } else {
                "竞价失败"
            }
            // The text color follows the label just set: the success label is green and anything
            // else is blue.
            if (status?.text.toString() == "竞价成功") {
                status?.setTextColor(ContextCompat.getColor(mContext, R.color.common_green))
            } else {
                status?.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
            }
            // Any type other than 1 uses the per-ton text and prints the quantity as a double.
            // Type 1 truncates the quantity to a whole vehicle count, so both 2.0 and 2.7 show as
            // 2.
            request?.text = if (orderPredictNumType != 1) {
                "报价:${biddingCarrierNum}" + "吨, ${estimatePrice}元/吨"
            } else {
                "报价:${biddingCarrierNum.toInt()}" + "车, ${estimatePrice}元/车"
            }

        }
    }
}
