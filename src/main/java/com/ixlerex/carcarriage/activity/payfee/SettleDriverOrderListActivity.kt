/*
 * Shows one driver's settlement bills in a paged, pull-to-refresh list and drives the settle,
 * adjust and pay actions for each bill. initView reads the driver from the launching intent and
 * builds the list, loadData fetches a page into orderItems, and initListener wires refresh,
 * load-more and the row buttons. A row tap stores its consignmentId in a field that the
 * adjustment, statement and submit requests read later, so that field must be set before any of
 * them runs. Settling goes hint dialog, statement request, confirm dialog, then submit; adjusting
 * goes fetch items, edit dialog, then save; both end by reloading page one.
 */
package com.ixlerex.carcarriage.activity.payfee

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.payaccount.PayAccountDialogHelper
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import common.core.app.utils.AddressFormatter
import app.common.core.utils.LogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.activity.payfee.adapter.DriverOrderListAdapter
import com.ixlerex.carcarriage.activity.payfee.bean.SettleDriverOrderListBean
import com.ixlerex.carcarriage.bean.AdjustInfoModel
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.SettelInFoData

/**
 *  司机结算列表
 */
class SettleDriverOrderListActivity : BaseActivity() {

    /**
     * True while a page request is in flight; the refresh and load-more handlers do nothing while
     * it is set, so a pull cannot start a second page request on top of the first.
     */
    private var loading = false

    /**
     * Created in initView; initListener registers its listeners through a safe call, so initView
     * must run first or nothing gets registered.
     */
    private var adapter: DriverOrderListAdapter? = null

    /**
     * Held so the dialogs' own buttons, including the listeners of the nested confirm binder, can
     * dismiss them.
     */
    private var adjustDialog: CommonDialog? = null
    private var settleDialog: CommonDialog? = null

    /**
     * Assigned in showSettleHintDialog before the dialog shows; both of its buttons dismiss it
     * through this field.
     */
    private var hintDialog: CommonDialog? = null

    //  支付账户
    private var payHelper: PayAccountDialogHelper = PayAccountDialogHelper()

    /**
     * Both come from the launching intent's extras and stay empty when missing; driverId goes into
     * the page and statement requests, driverName into the title and the adapter.
     */
    private var driverId: String = ""
    private var driverName: String = ""

    /**
     * 1-based page number; onLoadMore raises it before the request and failures lower it again, so
     * after a failed load it names the last page that loaded.
     */
    private var pageIndex: Int = 1
    /**
     * Sent with every page request and used for the end-of-list check after each load.
     */
    private var pageSize: Int = 10


    /**
     * Rows shown by the adapter. A page-1 load replaces this list with a new object and later
     * pages append to it, so the adapter must be handed the list again after each load.
     */
    private var orderItems: ArrayList<SettleDriverOrderListBean.DataBean.ItemsBean> = arrayListOf()

    //   订单id
    private var consignmentId = ""
    /**
     * Rebuilt before each statement and submit request so that it holds only the current
     * consignmentId.
     */
    private var consignmentIds: ArrayList<String> = arrayListOf()

    /**
     * 初始化页面控件
     */
    override fun initView() {
        super.initView()

        // Missing extras leave driverId and driverName empty instead of failing.
        val extras = intent.extras
        driverId = extras?.getString("driverId") ?: ""
        driverName = extras?.getString("driverName") ?: ""

        // 配置刷新控件
        initRefreshLayout(findViewById(R.id.common_smart_recycle_refresh))

        // The title is built from driverName, so an absent name leaves only the suffix text.
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar).setTitle("$driverName 的结算列表")
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar).setLeftAllVisibility(true)

        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The shared layout carries a search box this screen does not use.
        findViewById<QMUIRoundLinearLayout>(R.id.ll_search)?.visibility = View.GONE

        // The adapter is built around the current orderItems object; once loadData swaps that
        // list, only setNewData keeps the adapter and the field in step.
        adapter = DriverOrderListAdapter(driverName, orderItems)
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).adapter = adapter
        // emptyView
        adapter?.setEmptyView(R.layout.layout_no_data, findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView))
    }

    /**
     * Shared smart-refresh list layout whose views initView and the listeners look up by id.
     */
    override fun getLayoutResId(): Int {
        return R.layout.carrier_layout_smart_recycle
    }

    /**
     * 读取数据，刷新/加载/重试，首次/分页加载
     */
    override fun loadData() {
        // Offline: undo the page increment made by onLoadMore, for example 3 back to 2, and close
        // any running refresh animation so the list is not left spinning.
        if (!NetworkUtils.isConnected(this)) {
            loading = false
            if (pageIndex > 1) pageIndex--
            finishRefresh()
            ToastUtils.showRes(R.string.common_network_error)
        } else {
            loading = true

            // The same map is passed as params and also serialised as the JSON body;
            // SettlementStatus is sent as -1 on every page.
            val params = hashMapOf<String, Any?>().apply {
                put("DriverID", driverId)
                put("PageIndex", pageIndex)
                put("PageSize", pageSize)
                put("SettlementStatus", -1)
            }

            HttpClient.getInstance().postJson("https://api.freight.example/carrier/statement/LoadAllDriverStatementBillDetail", this,
                    params, JSON.toJSONString(params), object : HttpCallback<SettleDriverOrderListBean>() {

                override fun onStart() {

                }

                override fun onSuccess(bean: SettleDriverOrderListBean?) {
                    // Page 1 replaces the list, so a refresh drops rows from earlier pages; later
                    // pages append. A missing body, data or items, or a list that is not an
                    // ArrayList, fails the safe cast and counts as an empty page.
                    if (pageIndex == 1) {
                        orderItems = bean?.data?.items as? ArrayList<SettleDriverOrderListBean.DataBean.ItemsBean> ?: arrayListOf()
                    } else {
                        val items = bean?.data?.items as? ArrayList<SettleDriverOrderListBean.DataBean.ItemsBean> ?: arrayListOf()
                        if (items.size > 0) orderItems.addAll(items)
                    }

                    // Needed here because a page-1 load swaps orderItems for a new list the
                    // adapter does not hold yet.
                    adapter?.setNewData(orderItems)

                    // 限制页面不在加载
                    if (orderItems.size < (pageIndex * pageSize)) {
                        // Fewer rows than pages times size means the last page came back short:
                        // with pageSize 10 on page 2, 17 rows disables load-more, while 20 rows
                        // keeps it on for page 3.
                        findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).setEnableLoadMore(false)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).setEnableLoadMore(true)
                    }

                }

                override fun onFinish() {
                    // Clears the flag and ends whichever animation is showing once the request is
                    // done.
                    loading = false
                    finishRefresh()
                }

                override fun onError(s: String?) {
                    loading = false
                    // A failed load-more rolls pageIndex back so the next pull asks for the same
                    // page again.
                    if (pageIndex > 1) pageIndex--
                    finishRefresh()
                }

            })
        }
    }

    override fun initListener() {
        // The title bar's back control behaves like the system back key.
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })

        // Tapping a row opens its order detail with the consignmentId passed as custom_id;
        // positions outside orderItems are ignored.
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (position < orderItems.size) {
                val itemsBean = orderItems[position]
                consignmentId = itemsBean.consignmentId
                val bundle = Bundle().apply {
                    putString("custom_id", consignmentId)
                }
                jump(bundle, OrderDetailActivity::class.java)
            }
        })

        // 结算or支付，调账
        adapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (position < orderItems.size) {
                // The id is stored before branching because the adjustment and statement requests
                // read it from the field rather than taking it as a parameter.
                val itemsBean = orderItems[position]
                consignmentId = itemsBean.consignmentId

                when (view.id) {
                    R.id.item_btn_top -> {
                        // 调账
                        if (canClick()) {
                            loadAdjustItems()
                        }
                    }
                    R.id.item_btn_bottom -> {
                        // 结算or支付
                        if (canClick()) {
                            // The bottom button's label decides the action: the exact text 结算
                            // starts settling, and any other label goes to payment.
                            val text = (view as Button).text.toString()
                            if (text == "结算") {
                                // 结算前先弹出提示
                                showSettleHintDialog()
                            } else {
                                // Payment first loads the pay account balance; only the
                                // password-set callback opens the pay order list, and a balance
                                // update does nothing here.
                                payHelper.loadAccountBalance(this, true, object : PayAccountDialogHelper.AccountMoneyCallback {
                                    override fun onBalanceUpdated(MemberAccountID:String,AvailableBalance: String) {
                                    }

                                    override fun onPasswordSet(MemberAccountID:String) {
                                        startActivityClass(PayOrderListActivity::class.java)
                                    }
                                })
                            }
                        }
                    }
                }
            }
        })

        // 设置下拉刷新&上拉加载
        findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page only when no request is running; a pull during a load is
                // ignored.
                if (!loading) {
                    pageIndex++
                    loadData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts paging from page 1, which replaces the whole list on success.
                if (!loading) {
                    pageIndex = 1
                    loadData()
                }
            }
        })
    }

    private fun finishRefresh() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh)
        // Closes whichever animation the layout is showing; in any other state, such as a load
        // started by code after settling, it does nothing.
        when (refreshLayout.state) {
            RefreshState.Refreshing -> {
                findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).finishRefresh()
            }
            RefreshState.Loading -> {
                findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh).finishLoadMore()
            }
            else -> {
            }
        }
    }

    /**
     * Asks the server for settlement figures for the current consignment and opens the confirm
     * dialog with them; offline it only shows a toast, and a failed request is only logged.
     */
    private fun requestDoStatement() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
        } else {
            // Clearing first keeps the list at one id, for example [A] when settling A and then
            // [B] for B, rather than [A, B].
            if (consignmentIds.size > 0) {
                consignmentIds.clear()
            }
            consignmentIds.add(consignmentId)

            val params = hashMapOf<String, Any?>().apply {
                put("DriverID", driverId)
                put("ConsignmentIds", consignmentIds)
            }
            // 获取结算信息
            HttpClient.getInstance().postJson("https://api.freight.example/carrier/statement/DoStatement", this, params, JSON.toJSONString(params), object : HttpCallback<SettelInFoData>() {
                override fun onSuccess(bean: SettelInFoData?) {
                    showSettleDialog(bean)
                }

                override fun onFinish() {

                }

                override fun onStart() {

                }

                override fun onError(s: String?) {
                    LogUtils.error("详情参数-失败", s)
                }
            })
        }
    }

    /**
     * 弹出结算提示对话框
     */
    private fun showSettleHintDialog() {
        // The local value shadows the field of the same name; the button handlers go through the
        // field, which is assigned below before show, so they can dismiss it.
        val hintDialog: CommonDialog = CommonDialog(true, object : CommonDialogCallback {
            override fun bindView(rootView: View?) {
                // 标题
                val dialogTitle = rootView?.findViewById<TextView>(R.id.account_hint_title)
                // 内容
                val dialogContent = rootView?.findViewById<TextView>(R.id.account_hint_content)
                // 左下角
                val dialogLeft = rootView?.findViewById<TextView>(R.id.account_hint_left)
                // 右下角
                val dialogRight = rootView?.findViewById<TextView>(R.id.account_hint_right)

                dialogTitle?.text = "温馨提示"
                dialogContent?.text = "结算前可进行运费调账,结算后将无法对运费进行修改,请选择谨慎操作!!"
                // Start alignment suits the longer warning text better than the layout's default.
                dialogContent?.gravity = Gravity.START

                //  去调账
                dialogLeft?.text = "去调账"
                dialogLeft?.setTextColor(ContextCompat.getColor(this@SettleDriverOrderListActivity, R.color.common_carrier_start))
                //  继续结算
                dialogRight?.text = "继续结算"

                // Go-adjust dismisses the hint and opens the adjustment flow for the same
                // consignment instead of settling it.
                dialogLeft?.setOnClickListener {
                    // 调用调账的api
                    this@SettleDriverOrderListActivity.hintDialog?.dismiss()
                    loadAdjustItems()
                }

                // Continue dismisses the hint and requests the statement figures, whose success
                // opens the confirm dialog.
                dialogRight?.setOnClickListener {
                    this@SettleDriverOrderListActivity.hintDialog?.dismiss()
                    requestDoStatement()
                }
            }

            override fun getLayoutId(): Int {
                return R.layout.common_layout_dialog
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }

            override fun dismiss() {
            }
        })

        // Must be assigned before show so the button handlers find the dialog through the field.
        this.hintDialog = hintDialog
        hintDialog.show(this.supportFragmentManager, "hint_settle")
    }

    /**
     * 弹出结算确认对话框
     */
    private fun showSettleDialog(data: SettelInFoData?) {
        // The binder keeps the activity so its buttons can dismiss settleDialog and call
        // submitSettle, and keeps the statement data to fill the fields.
        var settleDialogBinder: SettleConfirmDialogBinder = SettleConfirmDialogBinder(this, data)
        val setttleDialog = CommonDialog(false, settleDialogBinder)
        this.settleDialog = setttleDialog
        setttleDialog.show(this.supportFragmentManager, "adjust_setttle")
    }

    /**
     * 提交结算
     */
    private fun submitSettle(MemberAccountID: String?,SettleMoney: String?) {
        // Same one-id rule as requestDoStatement, using consignmentId as it stands when confirm is
        // pressed.
        if (consignmentIds.size > 0) {
            consignmentIds.clear()
        }

        consignmentIds.add(consignmentId)
        // Id carries the member account id and SettleMoney the payable amount from the statement;
        // null values become empty strings, and SettlementType 3 and OpeatorCode 1 are sent as
        // fixed values.
        val params = hashMapOf<String, Any?>().apply {
            put("ConsignmentIds", consignmentIds)
            put("Id", MemberAccountID ?: "")
            put("SettlementType", 3)
            put("OpeatorCode", 1)
            put("SettleMoney", SettleMoney ?: "")
        }

        // The request is sent only when canClick returns true; otherwise the confirm press has no
        // effect beyond closing the dialog.
        if (canClick()) {
            HttpClient.getInstance().postJson("https://api.freight.example/carrier/statement/SubmitSettleAccount", this, params, JSON.toJSONString(params), object : HttpCallback<CommonData>() {
                override fun onFinish() {

                }

                override fun onSuccess(data: CommonData?) {
                    // On success the list reloads from page 1 so the settled bill's new state
                    // shows; otherwise the server message, or 操作失败 when there is none, is shown.
                    if (data != null && data.isSuccess) {
                        ToastUtils.show("结算成功")
                        pageIndex = 1
                        loadData()
                    } else {
                        val message = data?.message ?: "操作失败"
                        ToastUtils.show(message)
                    }
                }

                override fun onError(message: String?) {
                    ToastUtils.show(message ?: "操作失败")
                }

                override fun onStart() {

                }
            })
        }
    }

    /**
     * 获取调账项
     */
    private fun loadAdjustItems() {
        // Sent as a query parameter of a GET with a lower-case key, unlike the other requests in
        // this screen.
        val params = hashMapOf<String, Any?>().apply {
            put("consignmentId", consignmentId)
        }

        HttpClient.getInstance().get("https://api.freight.example/carrier/statement/AdjustmentItems", this, params, object : HttpCallback<AdjustInfoModel>() {
            override fun onStart() {
                // A loading indicator covers the request from start to finish.
                showLoading("请稍后...")
            }

            override fun onSuccess(adjust: AdjustInfoModel?) {
                // The dialog opens only when the response reports success; any other result closes
                // the loading indicator and shows nothing.
                if (adjust != null && adjust.isSuccess) {
                    showAdjustDialog(adjust)
                }
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onError(message: String?) {

            }

        })
    }

    /**
     * 显示调账对话框
     */
    private fun showAdjustDialog(adjust: AdjustInfoModel?) {

        // Fills the adjustment form from the response and collects the edited amounts for
        // saveAdjustment.
        var adjustDataBinder: CommonDialogCallback = object : CommonDialogCallback {

            override fun bindView(rootView: View?) {

                // Waybill and fee parts of the response; each field below shows what they hold.
                val consignmentModel = adjust?.data?.takeIf { adjust -> adjust != null }?.run { this.consignmentModel }
                val consignfeeModel = adjust?.data?.takeIf { adjust -> adjust != null }?.run { this.consignfeeModel }

                // 运单编号
                val dialogTitle = rootView?.findViewById<EditText>(R.id.adjust_tv_number_edt)
                // 运输总金额
                val dialogContent = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_total_edt)
                // 损坏金额
                val dialogDamage = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_damage_edt)
                // 增加金额
                val dialogAdd = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_add_edt)
                // 减少金额
                val dialogReduce = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_reduce_edt)
                // 实际金额（只读）
                val dialogReal = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_real_edt)
                // 备注
                val dialogRemark = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_remark_edt)

                // Waybill number, total and real amount are read-only; only damage, increase,
                // reduce and remark can be edited.
                dialogTitle?.isFocusable = false
                dialogContent?.isFocusable = false
                dialogReal?.isFocusable = false

                dialogTitle?.setText(consignmentModel?.sysCode)
                dialogContent?.setText(consignfeeModel?.carrierReceivablefee.toString())
                dialogDamage?.setText(consignfeeModel?.carrierDamagefee.toString())
                dialogAdd?.setText(consignfeeModel?.carrierReceivablefeeIncrease.toString())
                dialogReduce?.setText(consignfeeModel?.carrierReceivablefeeReduce.toString())
                dialogReal?.setText(consignfeeModel?.carrierRealPaymen.toString())
                dialogRemark?.setText(consignfeeModel?.carrierRemark)

                // The watcher is attached after the fields are filled, so the real amount first
                // shows the server value and is recomputed only once the user edits damage,
                // increase or reduce.
                val watcher = FeeTextWatcher(dialogContent, dialogDamage, dialogAdd, dialogReduce, dialogReal)

                dialogDamage?.addTextChangedListener(watcher)
                dialogAdd?.addTextChangedListener(watcher)
                dialogReduce?.addTextChangedListener(watcher)

                val dialogLeft = rootView?.findViewById<TextView>(R.id.adjust_btn_cancel)
                val dialogRight = rootView?.findViewById<TextView>(R.id.adjust_btn_confirm)

                dialogLeft?.setOnClickListener {
                    adjustDialog?.dismiss()
                }

                dialogRight?.setOnClickListener {
                    // Confirm requires a non-blank remark; with an empty remark a toast appears
                    // and the dialog stays open.
                    val remark = dialogRemark?.text.toString().trim()
                    if (TextUtils.isEmpty(remark)) {
                        ToastUtils.show("请输入备注信息")
                        return@setOnClickListener
                    }

                    // Dismissed only after validation passes.
                    adjustDialog?.dismiss()

                    // All five amounts are sent as the text shown, so the real amount is whatever
                    // the watcher or the server last put in that field.
                    val fee1 = dialogContent?.text.toString().trim()
                    val fee2 = dialogDamage?.text.toString().trim()
                    val fee3 = dialogAdd?.text.toString().trim()
                    val fee4 = dialogReduce?.text.toString().trim()
                    val fee5 = dialogReal?.text.toString().trim()

                    saveAdjustment(fee1, fee2, fee3, fee4, fee5, remark)
                }

            }

            override fun getLayoutId(): Int {
                return R.layout.dialog_pay_adjust
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }
            override fun dismiss() {
            }
        }

        // Stored before show so the cancel and confirm buttons can dismiss it through the field.
        this.adjustDialog = CommonDialog(false, adjustDataBinder)
        this.adjustDialog?.show(this.supportFragmentManager, "adjust_bill")
    }


    /**
     * 保存调账信息
     */
    private fun saveAdjustment(CarrierReceivablefee: String?, CarrierDamagefee: String?,
                               CarrierReceivablefeeIncrease: String?, CarrierReceivablefeeReduce: String?,
                               CarrierRealPaymen: String?, CarrierRemark: String?) {
        // Posted as a form rather than as JSON like the settlement calls; consignmentId is read
        // from the field at send time.
        val params = hashMapOf<String, Any?>().apply {
            put("ConsignmentId", consignmentId)
            put("CarrierReceivablefee", CarrierReceivablefee)
            put("CarrierDamagefee", CarrierDamagefee)
            put("CarrierReceivablefeeIncrease", CarrierReceivablefeeIncrease)
            put("CarrierReceivablefeeReduce", CarrierReceivablefeeReduce)
            put("CarrierRealPaymen", CarrierRealPaymen)
            put("CarrierRemark", CarrierRemark)
        }

        HttpClient.getInstance().post("https://api.freight.example/carrier/statement/SaveAdjustmentItem", this, params, object : HttpCallback<CommonData>() {
            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onSuccess(data: CommonData?) {
                // Success shows the server message and reloads from page 1 so the adjusted amounts
                // appear in the list.
                if (data != null && data.isSuccess) {
                    ToastUtils.show(data.message)
                    pageIndex = 1
                    loadData()
                } else {
                    ToastUtils.show(data?.message)
                }
            }

            override fun onError(message: String?) {
                ToastUtils.show(message ?: "操作失败")
            }

        })
    }



    /**
     * 结算确认对话框
     */
    class SettleConfirmDialogBinder internal constructor(private val activity: SettleDriverOrderListActivity,private val data: SettelInFoData?) : CommonDialogCallback {
        /**
         * Reuses the adjustment layout, relabelling its rows for settlement: driver, bill count,
         * transport fee, payable fee, settler, date and a fixed note.
         */
        override fun bindView(rootView: View?) {
            // 标题
            val dialogTitle = rootView?.findViewById<TextView>(R.id.adjust_tv_title)
            // 各行标签
            val dialogNumberKey = rootView?.findViewById<TextView>(R.id.adjust_tv_number)
            val dialogFeeTotalKey = rootView?.findViewById<TextView>(R.id.adjust_tv_fee_total)
            val dialogFeeDamageKey = rootView?.findViewById<TextView>(R.id.adjust_tv_fee_damage)
            val dialogFeeAddKey = rootView?.findViewById<TextView>(R.id.adjust_tv_fee_add)
            val dialogFeeReduceKey = rootView?.findViewById<TextView>(R.id.adjust_tv_fee_reduce)
            val dialogFeeRealKey = rootView?.findViewById<TextView>(R.id.adjust_tv_fee_real)
            val dialogFeeRemarkKey = rootView?.findViewById<TextView>(R.id.adjust_tv_fee_remark)

            // 司机
            val dialogTitle2 = rootView?.findViewById<EditText>(R.id.adjust_tv_number_edt)
            // 结算单数
            val dialogContent2 = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_total_edt)
            // 运输费
            val dialogDamage2 = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_damage_edt)
            // 应付运输费
            val dialogAdd2 = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_add_edt)
            // 结算人
            val dialogReduce2 = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_reduce_edt)
            // 结算日期
            val dialogReal2 = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_real_edt)
            // 备注
            val dialogRemark2 = rootView?.findViewById<EditText>(R.id.adjust_tv_fee_remark_edt)

            // 左下角
            val dialogLeft = rootView?.findViewById<TextView>(R.id.adjust_btn_cancel)
            // 右下角
            val dialogRight = rootView?.findViewById<TextView>(R.id.adjust_btn_confirm)

            dialogTitle?.text = "结算确认"

            dialogNumberKey?.text = "司机"
            dialogFeeTotalKey?.text = "结算单数"
            dialogFeeDamageKey?.text = "运输费(元)"
            dialogFeeAddKey?.text = "应付运输费(元)"
            dialogFeeReduceKey?.text = "结算人"
            dialogFeeRealKey?.text = "结算日期"
            dialogFeeRemarkKey?.text = "备注"

            dialogTitle2?.setText(data?.Data?.DriverName)
            // The count is fixed at one bill because each statement request carries a single
            // consignment id.
            dialogContent2?.setText("1单")
            dialogDamage2?.setText(data?.Data?.Receivablefee)
            dialogAdd2?.setText(data?.Data?.RealPaymen)
            dialogReduce2?.setText(data?.Data?.MemberName)
            // The date is the device's current time when the dialog binds, not a value from the
            // server.
            dialogReal2?.setText(AddressFormatter.formatDate(System.currentTimeMillis()))
            dialogRemark2?.setText("结算不等于支付,支付后司机才能收到运费")

            // Every field is made read-only, so this dialog only confirms figures and cannot
            // change them.
            dialogTitle2?.isFocusable = false
            dialogContent2?.isFocusable = false
            dialogDamage2?.isFocusable = false
            dialogAdd2?.isFocusable = false
            dialogReduce2?.isFocusable = false
            dialogReal2?.isFocusable = false
            dialogRemark2?.isFocusable = false

            //  确定
            dialogRight?.text = "确认"

            // The listeners get the binder, which gives them the activity and the statement data.
            dialogLeft?.setOnClickListener(CancelClickListener(this))
            dialogRight?.setOnClickListener(ConfirmClickListener(this))
        }

        override fun getLayoutId(): Int {
            return R.layout.dialog_pay_adjust
        }

        override fun getGravity(): Int {
            return Gravity.CENTER
        }
        override fun dismiss() {
        }


        internal class CancelClickListener(private val binder: SettleConfirmDialogBinder) : View.OnClickListener {
            /**
             * Cancel closes the dialog through the activity's settleDialog field and sends
             * nothing.
             */
            override fun onClick(v: View) {
                this.binder.activity.settleDialog?.dismiss()
            }
        }

        internal class ConfirmClickListener(private val binder: SettleConfirmDialogBinder) : View.OnClickListener {
            override fun onClick(v: View) {
                // Confirm submits the statement's member id and payable amount; if the response
                // lacked them, submitSettle sends empty strings.
                this.binder.activity.settleDialog?.dismiss()
                val id = this.binder.data?.Data?.MemberID
                val money = this.binder.data?.Data?.RealPaymen
                this.binder.activity.submitSettle(id,money)
            }
        }
    }

    /**
     * 根据运输总金额、损坏、增加、减少金额计算实际金额
     */
    class FeeTextWatcher(private var totalEdit: EditText?,
                         private var damageEdit: EditText?,
                         private var addEdit: EditText?,
                         private var reduceEdit: EditText?,
                         private var realEdit: EditText?) : TextWatcher {

        /**
         * Parsed amounts are kept as fields but recomputed from the text on every change.
         */
        private var damageFee: Double = 0.0
        private var addFee: Double = 0.0
        private var reduceFee: Double = 0.0
        private var totalFee: Double = 0.0
        private var realFee: Double = 0.0

        /**
         * Any edit re-reads all four inputs, including the read-only total; empty or non-numeric
         * text counts as 0.0.
         */
        override fun afterTextChanged(s: Editable?) {
            val totalStr = totalEdit?.text.toString().trim()
            val damageStr = damageEdit?.text.toString().trim()
            val addStr = addEdit?.text.toString().trim()
            val reduceStr = reduceEdit?.text.toString().trim()

            totalFee = if (!TextUtils.isEmpty(totalStr)) totalStr.toDoubleOrNull() ?: 0.0 else 0.0

            damageFee = if (!TextUtils.isEmpty(damageStr)) damageStr.toDoubleOrNull() ?: 0.0 else 0.0
            addFee = if (!TextUtils.isEmpty(addStr)) addStr.toDoubleOrNull() ?: 0.0 else 0.0

            reduceFee = if (!TextUtils.isEmpty(reduceStr)) reduceStr.toDoubleOrNull() ?: 0.0 else 0.0
            // Total 1000, damage 50, increase 20 and reduce 30 give 1000 - 50 + 20 - 30 = 940.0.
            realFee = totalFee - damageFee + addFee - reduceFee

            // Double's toString writes the result, for example 940.0; realEdit has no watcher, so
            // this setText does not start another pass.
            realEdit?.setText((realFee).toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }


        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

}
