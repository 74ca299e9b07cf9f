/*
 * Shows a paged list of driver pay orders and lets the user either pay an unpaid order or view the
 * details of one already handled. initView wires the refresh layout, RecyclerView and adapter to
 * orderList, and loadData fetches the page named by pageIndex, replacing the list on page 1 and
 * appending otherwise. Pull-to-refresh and load-more move pageIndex and are gated by the loading
 * flag, and a failed or offline load rolls pageIndex back. Tapping pay on an order with payStatus
 * 0 runs balance check, requestPayInfo, the PayDialogBuilder dialog and submitPay, which reloads
 * page 1 on success; any other status runs requestPayDetail and shows the first detail item in a
 * result dialog.
 */
package com.ixlerex.carcarriage.activity.payfee

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.payaccount.PayAccountDialogHelper
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import app.common.core.utils.LogUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.payfee.adapter.DriverOrderPayListAdapter
import com.ixlerex.carcarriage.activity.payfee.bean.PayOrderListBean
import com.ixlerex.carcarriage.activity.payfee.bean.PayResult
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.ShowPayInfoModel
import com.ixlerex.carcarriage.pay.activity.PayActivity

class PayOrderListActivity : BaseActivity() {
    /**
     * Backing list for the adapter; loadData swaps in a new list object on page 1, so the adapter
     * is always re-pointed with setNewData after a load.
     */
    private var orderList: ArrayList<PayOrderListBean.DataBean.ItemsBean> = ArrayList()

    private var settleAccountNo: String? = null

    private var adapter: DriverOrderPayListAdapter? = null

    /**
     * One-based page number sent as PageIndex; load-more increments it before loading and failures
     * decrement it again.
     */
    private var pageIndex = 1
    private var pageSize = 10
    private var carrierCompanyName = ""

    /**
     * Set before a list request starts and cleared when it ends, so the refresh and load-more
     * listeners skip overlapping requests.
     */
    private var loading = false
    /**
     * Kept as a field so the dialog's own click listeners can dismiss it through the activity
     * reference.
     */
    private var payDialog: CommonDialog? = null
    private var payResultDialog: CommonDialog? = null
    private val payPresenter = PayAccountDialogHelper()

    override fun getLayoutId(): Int {
        return R.layout.carrier_layout_smart_recycle
    }

    override fun initView() {
        super.initView()
        initRefreshLayout(findViewById(R.id.common_smart_recycle_refresh))
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar).setTitle("支付中心")
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar).setLeftAllVisibility(true)
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false)
        adapter = DriverOrderPayListAdapter(orderList)
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).adapter = adapter
        // The no-data layout appears while orderList is empty, including when the first page
        // returns nothing.
        adapter?.setEmptyView(R.layout.layout_no_data, findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView))
    }

    override fun loadData() {
        if (checkNetwork()) {
            loading = true
            val params = HashMap<String, Any>()
            params["PayStatus"] = -1
            params["PageIndex"] = pageIndex
            params["PageSize"] = pageSize
            params["CarrierCompanyName"] = carrierCompanyName
            val json = JSON.toJSONString(params)
            HttpClient.getInstance().request(
                "https://api.freight.example/carrier/statement/LoadDriverPayList",
                this, params, json,
                object : HttpCallback<PayOrderListBean>() {
                    override fun onFinish() {
                        loading = false
                        finishRefresh()
                    }

                    override fun onStart() {}

                    override fun onSuccess(data: PayOrderListBean?) {
                        LogUtils.log("支付中心", data)
                        // The cast assumes data.items is an ArrayList; a null anywhere in this
                        // chain yields an empty page.
                        val newOrderList = data?.data?.items as ArrayList<PayOrderListBean.DataBean.ItemsBean>? ?: ArrayList()
                        // Page 1 means a fresh refresh, so the old rows are discarded; later pages
                        // are appended only when the server returned rows.
                        if (pageIndex == 1) {
                            orderList = newOrderList
                        } else {
                            if (newOrderList.size > 0) {
                                orderList.addAll(newOrderList)
                            }
                        }
                        // Needed after both branches because the page-1 branch replaces orderList
                        // with a different list object than the adapter holds.
                        adapter?.setNewData(orderList)

                        // Load-more stays enabled only while every requested page came back full;
                        // e.g. pageIndex 2, pageSize 10 and 15 rows gives 15 < 20, so load-more
                        // turns off, while 20 rows keeps it on.
                        if (orderList.size < pageIndex * pageSize) {
                            findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).setEnableLoadMore(false)
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).setEnableLoadMore(true)
                        }
                    }

                    override fun onError(msg: String?) {
                        loading = false
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                        finishRefresh()
                    }
                }
            )
        } else {
            // Without a network no request is sent, so the page increment is rolled back and the
            // refresh or load-more spinner is closed here instead of in a callback.
            if (pageIndex > 1) {
                pageIndex--
            }
            finishRefresh()
        }
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // 请求未结束时不重复请求
                if (!loading) {
                    pageIndex = 1
                    loadData()
                }
            }

            // pageIndex moves forward before loadData reads it, so the request fetches the next
            // page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!loading) {
                    pageIndex++
                    loadData()
                }
            }
        })

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adp: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // 立即支付
                if (view?.id == R.id.item_btn_pay && checkNetwork()) {
                    // position indexes orderList directly because that list backs the adapter.
                    val data = orderList[position]
                    settleAccountNo = data.settleAccountNo ?: ""
                    // payStatus 0 starts the payment flow; every other status only shows the
                    // payment detail.
                    if (data.payStatus == 0) {
                        payPresenter.loadAccountBalance(this@PayOrderListActivity, true, object : PayAccountDialogHelper.AccountMoneyCallback {
                            override fun onBalanceUpdated(balance: String, waitDriverPayMoney: String) {}

                            override fun onPasswordSet(password: String) {
                                // Only the order ID is passed on; the pay password is typed again
                                // in the confirmation dialog built by PayDialogBuilder.
                                requestPayInfo(data.ID)
                            }
                        })
                    } else {
                        // A missing ID is sent as an empty string rather than skipping the
                        // request.
                        requestPayDetail(data.ID ?: "")
                    }
                }
            }
        })
    }

    /**
     * 结束刷新或加载更多
     */
    private fun finishRefresh() {
        // One helper serves both gestures by checking which one is active; in any other state it
        // does nothing.
        val refresh = findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh)
        when (refresh.state) {
            RefreshState.Refreshing -> {
                refresh.finishRefresh()
            }

            RefreshState.Loading -> {
                refresh.finishLoadMore()
            }

            else -> {}
        }
    }


    /**
     * 获取支付信息
     */
    private fun requestPayInfo(id: String?) {
        // Fetches the balance and amount for one order, then opens the pay confirmation dialog on
        // success.
        val params = HashMap<String, Any>()
        params["Id"] = id ?: ""
        params["JsType"] = 2
        val json = JSON.toJSONString(params)

        HttpClient.getInstance().request(
            "https://api.freight.example/carrier/statement/CarrierShowPayInfo",
            this, params, json,
            object : HttpCallback<ShowPayInfoModel>() {
                override fun onFinish() {
                    hideLoading()
                }

                override fun onStart() {
                    showLoading("请稍后...")
                }

                override fun onSuccess(data: ShowPayInfoModel?) {
                    // A null body or a false Success flag shows the server's Message and opens no
                    // dialog.
                    if (data == null || !data.Success) {
                        ToastUtils.show(data?.Message ?: "")
                        return
                    }
                    showPayDialog(data)
                }

                override fun onError(msg: String?) {}
            }
        )
    }

    private fun showPayDialog(model: ShowPayInfoModel) {
        // Each call builds a new dialog and overwrites payDialog, which the cancel and confirm
        // listeners later dismiss.
        payDialog = CommonDialog(false, PayDialogBuilder(this, model))
        payDialog?.show(supportFragmentManager, "pay")
    }

    /**
     * 获取支付详情
     */
    private fun requestPayDetail(id: String) {
        // Loads the payment record for an order whose payStatus is not 0; the order ID is sent as
        // JsId.
        val params = HashMap<String, Any>()
        params["PayStatus"] = -1
        params["JsId"] = id
        val json = JSON.toJSONString(params)

        HttpClient.getInstance().request(
            "https://api.freight.example/carrier/statement/PayDetailInfo",
            this, params, json,
            object : HttpCallback<PayResult>() {
                override fun onFinish() {}
                override fun onStart() {}
                override fun onSuccess(data: PayResult?) {
                    // A failed or empty response shows the server message, falling back to a
                    // generic failure text.
                    if (data == null || !data.isSuccess) {
                        ToastUtils.show(data?.message ?: "获取详情失败")
                        return
                    }
                    showPayResultDialog(data)
                }

                override fun onError(msg: String?) {}
            }
        )
    }

    /**
     * Supplies the layout and bindings for the pay confirmation dialog, reusing adjust-fee fields:
     * the damage field becomes the password input and the add field becomes the remark.
     */
    private class PayDialogBuilder(
        private val activity: PayOrderListActivity, private val model: ShowPayInfoModel
    ) : CommonDialogCallback {

        override fun getLayoutId(): Int {
            return R.layout.dialog_pay_pay
        }

        @SuppressLint("SetTextI18n")
        override fun bindView(view: View?) {
            val adjustTvTitle = view?.findViewById<TextView>(R.id.adjust_tv_title)
            val adjustTvNumber = view?.findViewById<TextView>(R.id.adjust_tv_number)
            val adjustTvFeeTotal = view?.findViewById<TextView>(R.id.adjust_tv_fee_total)
            val adjustTvFeeDamage = view?.findViewById<TextView>(R.id.adjust_tv_fee_damage)
            val adjustTvFeeAdd = view?.findViewById<TextView>(R.id.adjust_tv_fee_add)
            val adjustTvNumberEdt = view?.findViewById<EditText>(R.id.adjust_tv_number_edt)
            val adjustTvFeeTotalEdt = view?.findViewById<EditText>(R.id.adjust_tv_fee_total_edt)
            val adjustTvFeeDamageEdt = view?.findViewById<EditText>(R.id.adjust_tv_fee_damage_edt)
            val adjustTvFeeAddEdt = view?.findViewById<EditText>(R.id.adjust_tv_fee_add_edt)
            val adjustBtnCancel = view?.findViewById<TextView>(R.id.adjust_btn_cancel)
            val adjustBtnConfirm = view?.findViewById<TextView>(R.id.adjust_btn_confirm)

            adjustTvTitle?.text = "支付确认"
            adjustTvNumber?.text = "账户余额(元):"
            adjustTvFeeTotal?.text = "结算金额(元):"
            adjustTvFeeDamage?.text = "支付密码:"
            adjustTvFeeAdd?.text = "备注:"

            // Balance and amount are shown in EditTexts but made non-focusable, so the user cannot
            // edit them.
            adjustTvNumberEdt?.isFocusable = false
            adjustTvFeeTotalEdt?.isFocusable = false
            val accountMoney = model.Data?.AccountBalance ?: 0.0
            val tranAmount = model.Data?.TranAmount ?: 0.0
            // Chooses pay mode or recharge mode; e.g. balance 100.0 and amount 80.0 shows the pay
            // button, while balance 50.0 and amount 80.0 appends the insufficient-balance note,
            // labels the button for recharge and locks the password and remark fields. Missing
            // values count as 0.0, so both missing gives pay mode.
            if (accountMoney >= tranAmount) {
                adjustTvNumberEdt?.setText(accountMoney.toString())
                adjustBtnConfirm?.text = "支付"
                adjustTvFeeDamageEdt?.isFocusable = true
                adjustTvFeeAddEdt?.isFocusable = true
            } else {
                adjustTvNumberEdt?.setText(accountMoney.toString() + " (余额不足,请充值)")
                adjustBtnConfirm?.text = "去充值"
                adjustTvFeeDamageEdt?.isFocusable = false
                adjustTvFeeAddEdt?.isFocusable = false
            }
            adjustTvFeeTotalEdt?.setText(tranAmount.toString())
            adjustTvFeeDamageEdt?.hint = "请输入支付密码"
            adjustTvFeeAddEdt?.hint = "请填写备注"

            // Both listeners hold the builder so they can reach the activity's payDialog and the
            // response model.
            adjustBtnCancel?.setOnClickListener(CancelClickListener(this))
            adjustBtnConfirm?.setOnClickListener(
                ConfirmClickListener(
                    this,
                    adjustBtnConfirm, adjustTvFeeDamageEdt, adjustTvFeeAddEdt
                )
            )
        }

        override fun dismiss() {}

        override fun getGravity(): Int {
            return Gravity.CENTER
        }


        private class CancelClickListener(private val dialogBuilder: PayDialogBuilder) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dialogBuilder.activity.payDialog?.dismiss()
            }

        }

        /**
         * Receives the views it reads at click time, so it sees whatever the user typed after
         * bindView ran.
         */
        private class ConfirmClickListener(
            private val dialogBuilder: PayDialogBuilder,
            private val adjustBtnConfirm: TextView?,
            private val adjustTvFeeDamageEdt: EditText?,
            private val adjustTvFeeAddEdt: EditText?
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                // The mode is read back from the button label set in bindView, so the label text
                // and this comparison must stay identical.
                if (adjustBtnConfirm!!.text.toString() == "支付") {
                    val payPwd = adjustTvFeeDamageEdt?.text?.toString()?.trim()
                    val remark = adjustTvFeeAddEdt?.text?.toString()?.trim() ?: ""

                    if (payPwd.isNullOrEmpty()) {
                        ToastUtils.show("请填写支付密码")
                        return
                    }
                    // The trimmed password must be exactly six characters; e.g. "12345" is
                    // rejected here before any request is sent.
                    if (payPwd.length != 6) {
                        ToastUtils.show("请输入正确的支付密码")
                        return
                    }
                    // The dialog closes before submitPay runs, so the loading indicator from that
                    // request shows without the dialog over it.
                    dialogBuilder.activity.payDialog?.dismiss()
                    // JsId, ListID and amount come from the server response stored in model, not
                    // from the dialog text fields; only password and remark come from user input.
                    dialogBuilder.activity.submitPay(
                        dialogBuilder.model.Data?.JsId ?: "",
                        dialogBuilder.model.Data?.ListID,
                        dialogBuilder.model.Data?.TranAmount.toString(),
                        payPwd, remark
                    )
                } else {
                    // Recharge mode opens PayActivity and leaves the pay dialog on screen.
                    dialogBuilder.activity.openActivity(PayActivity::class.java)
                }
            }

        }
    }

    /**
     * Sends the payment only when checkNetwork passes; otherwise the call does nothing.
     */
    private fun submitPay(
        jsId: String,
        listId: ArrayList<String>?,
        tranAmount: String,
        payPwd: String,
        remark: String
    ) {
        if (checkNetwork()) {
            val params = HashMap<String, Any>()
            params["JsId"] = jsId
            // A missing ID list is sent as the string "[]" instead of a list.
            params["ListID"] = if (listId == null) "[]" else listId
            // Same JsType value as in requestPayInfo, so both calls name the same kind of
            // statement.
            params["JsType"] = 2
            params["TranAmount"] = tranAmount
            params["PayVailPwd"] = payPwd
            params["Remark"] = remark
            val json = JSON.toJSONString(params)
            HttpClient.getInstance().request(
                "https://api.freight.example/StatementPay/CarrierSubmitPay",
                this, params, json,
                object : HttpCallback<CommonData>() {
                    override fun onFinish() {
                        hideLoading()
                    }

                    override fun onStart() {
                        showLoading("支付中...")
                    }

                    // A failed or empty response shows the server message or a generic failure
                    // text and keeps the list as is.
                    override fun onSuccess(data: CommonData?) {
                        if (data == null || !data.isSuccess) {
                            ToastUtils.show(data?.message ?: "支付失败")
                            return
                        }
                        ToastUtils.show("支付成功")
                        // Reloading from page 1 replaces the list, so the paid order shows its new
                        // status.
                        pageIndex = 1
                        loadData()
                    }

                    override fun onError(msg: String?) {}
                }
            )
        }
    }

    /**
     * Returns without a dialog when the detail has no items; otherwise only the first item is
     * shown.
     */
    private fun showPayResultDialog(data: PayResult?) {
        val items = data?.data?.items
        if ((items?.size ?: 0) == 0) {
            return
        }
        val item = items?.get(0)
        payResultDialog = CommonDialog(true, object : CommonDialogCallback {
            override fun getLayoutId(): Int {
                return R.layout.dialog_pay_result
            }

            @SuppressLint("SetTextI18n")
            override fun bindView(view: View?) {
                val payResultTitle = view?.findViewById<TextView>(R.id.pay_result_title)
                val payResultInfo = view?.findViewById<TextView>(R.id.pay_result_info)
                val payResultBack = view?.findViewById<QMUIRoundButton>(R.id.pay_result_back)

                payResultTitle?.text = "支付详情"
                // Each field is concatenated as returned, one per line, with the amount suffixed
                // by the yuan unit.
                payResultInfo?.text = (
                        "交易金额:  " + item?.tranAmount + "元\n"
                                + "交易状态:  " + item?.payStatus_str + "\n"
                                + "付款账户:  " + item?.outAcctNo + "\n"
                                + "收款账户:  " + item?.inAcctNo + "\n"
                                + "收款人名:  " + item?.inAcctName + "\n"
                                + "支付人名:  " + item?.outAcctName + "\n"
                                + "付款备注:  " + item?.remark + "\n"
                                + "交易时间:  " + item?.createTime_str
                        )
                // The back button closes the dialog through the payResultDialog field, which is
                // assigned before show is called.
                payResultBack?.setOnClickListener {
                    payResultDialog?.dismiss()
                }
            }

            override fun dismiss() {
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }

        })
        payResultDialog?.show(supportFragmentManager, "pay_result")
    }
}
