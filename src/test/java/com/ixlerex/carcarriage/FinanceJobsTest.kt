/*
 * Robolectric tests for the carrier's money flows: making, voiding and reviewing statements,
 * entering invoices and applying for platform ones, and adjusting, settling and paying drivers'
 * waybills. signedConsignments seeds one shipper order with waybills already signed, and the
 * shipper's side (review, settle, issue invoice, credit funds) is played through OrderOperator
 * calls between UI steps. The UI helpers force RecyclerView layout so view holders exist, find
 * dialog fragments by tag and fill the platform date and time pickers. makeStatement is the shared
 * path that turns the first unbilled waybill into a statement at 45 per ton plus 100 minus 50, and
 * several tests build on it.
 */
package com.ixlerex.carcarriage

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.FinanceJobsOperator
import backend.Operator
import backend.OrderOperator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.manage.BillsDoneActivity
import com.ixlerex.carcarriage.activity.manage.BillsMakeActivity
import com.ixlerex.carcarriage.activity.manage.BillsManageActivity
import com.ixlerex.carcarriage.activity.manage.InvoiceDisplayActivity
import com.ixlerex.carcarriage.activity.manage.InvoiceMakeActivity
import com.ixlerex.carcarriage.activity.manage.InvoiceManageActivity
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.activity.payfee.PayOrderListActivity
import com.ixlerex.carcarriage.activity.payfee.SettleDriverOrderListActivity
import com.ixlerex.carcarriage.activity.payfee.SettleFeeDriverListActivity
import com.ixlerex.carcarriage.pay.activity.PayActivity
import com.ixlerex.carcarriage.pay.activity.PayPwdSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Statements (账单), invoices (开票) and the settlement with drivers (运费管理, 支付中心). */
@RunWith(RobolectricTestRunner::class)
class FinanceJobsTest : AppTest() {
    /**
     * One carrier login shared by every test; the seeded orders and waybills belong to it.
     */
    private val phone = "13700000011"


    /**
     * Waits rather than asserting at once, for toasts that come back after a backend answer.
     */
    private fun waitToast(text: String) = idleUntil("toast $text") { toastText() == text }

    /** Signed consignments of a shipper order: dispatched earlier (30 t at 40 元/吨 for the driver), then the driver's steps. */
    private fun signedConsignments(count: Int): List<String> {
        // One shipper order carries every waybill made below.
        val order = OrderOperator.assignOrder("S0001", phone, "煤炭", 100.0, 50.0, 0)
        return (1..count).map {
            // The loop index goes into plate, driver name and phone, so the first driver is "司机1";
            // the ids come back in dispatch order.
            val id = FinanceJobsOperator.dispatched(phone, order, 30.0, 40.0, "冀A1000$it", "司机$it", "1390000000$it")
            // Only signed waybills show up for billing and driver settlement.
            OrderOperator.driverToSigned(id)
            id
        }
    }

    /** A Manage tile, tapped once the carrier audit has been read. */
    private fun <T : Activity> fromManage(main: MainActivity, tile: Int, cls: Class<T>): T {
        main.selectTab(1)
        // Before the audit is read the tap starts nothing, so it is repeated until an activity
        // start is queued.
        idleUntil("the audit to unlock ${cls.simpleName}") {
            main.click(tile)
            shadowOf(main).peekNextStartedActivity() != null
        }
        return next(main, cls)
    }

    /**
     * Waits until the adapter holds more than position items; a BaseQuickAdapter's data size is
     * used because its itemCount can include extra views. Exact 1080×4000 measure and layout make
     * the RecyclerView bind rows without a real screen, since findViewHolderForAdapterPosition is
     * null for unbound rows.
     */
    private fun RecyclerView.row(position: Int): View {
        idleUntil("row $position") { ((adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: adapter?.itemCount ?: 0) > position }
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun FragmentActivity.dialog(tag: String): View {
        // The fragment may exist before its view; waiting for the view means the returned view can
        // be searched.
        idleUntil("dialog $tag") { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Drains the main looper so the click's follow-up (closing a dialog, starting a request)
        // runs before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps the item showing text in the latest dialog (QMUI bottom sheets). */
    private fun tapInLatestDialog(text: String) {
        // Depth-first search for the first TextView whose text matches exactly.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        fun list(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // A list inside the sheet is laid out first so its item views exist for the search.
        list(root)?.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2000)
        }
        var v: View? = find(root) ?: throw AssertionError("no $text in ${ShadowDialog.getLatestDialog()}")
        // Climbs from the matched text to the nearest clickable ancestor, since the click listener
        // sits on the row rather than the text.
        while (!v!!.isClickable) v = v.parent as View
        v.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Picks a date and then a time in the two pickers a tap on [field] opens. */
    private fun Activity.pickDateTime(field: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        click(field)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(year, month, day)
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(hour, minute)
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Fragment index equals tab index; the tab is selected first so its page is created, then its
     * view is awaited. Tab 0 holds unbilled waybills; tabs 3 and 4 are used below for approved and
     * settled statements.
     */
    private fun BillsManageActivity.list(tab: Int): RecyclerView {
        findViewById<TabLayout>(R.id.order_all_tabLayout).getTabAt(tab)!!.select()
        idleUntil("tab $tab") { fragments[tab].view != null }
        return fragments[tab].requireView().findViewById(R.id.common_recycle)
    }

    /** 运费开单 -> 去创建 on the unbilled consignment -> unit price 45 + 100 - 50 -> end time -> 保存. Returns the list and the statement id. */
    private fun makeStatement(main: MainActivity): Pair<BillsManageActivity, String> {
        val bills = fromManage(main, R.id.manage_ll_bill, BillsManageActivity::class.java)
        bills.list(0).row(0).findViewById<View>(R.id.item_btn_right).performClick()
        val make = next(bills, BillsMakeActivity::class.java)
        idleUntil("the draft") { make.findViewById<TextView>(R.id.bill_make_tv_company).text.isNotEmpty() }
        make.type(R.id.bill_make_edt_fee, "45")
        make.type(R.id.bill_make_edt_fee_add, "100")
        make.type(R.id.bill_make_edt_fee_reduce, "50")
        assertEquals("1350.0 元", make.findViewById<TextView>(R.id.bill_make_tv_fee_total).text.toString())
        assertEquals("1400.0 元", make.findViewById<TextView>(R.id.bill_make_tv_fee_total_real).text.toString())
        make.pickDateTime(R.id.bill_make_ll_end_time, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 15, 10, 30)
        make.click(R.id.bill_make_btn_save)
        waitToast("操作成功")
        idleUntil("back to the list") { make.isFinishing }
        val waybill = make.intent.getStringExtra("custom_id")
        val id = OrderOperator.consignments(phone).first { it.getString("ConsignmentId") == waybill }.getString("StatementId")
        assertEquals(1400.0, FinanceJobsOperator.statement(id).getDoubleValue("RealPaymen"), 0.001)
        return bills to id
    }

    @Test
    fun makeStatementThenVoidIt() {
        val main = startLoggedIn(phone)
        signedConsignments(1)
        val (bills, id) = makeStatement(main)
        // Status 1 right after saving; voiding below moves it to 4.
        val number = FinanceJobsOperator.statement(id).getString("StatementNumber")
        assertEquals(1, FinanceJobsOperator.statement(id).getIntValue("StatementtStatus"))
        // Rejected before the 审核不通过 page exists: a page the pager made earlier keeps its first load.
        OrderOperator.reviewStatement(id, false, "单价有误")
        val rejected = bills.list(2).row(0)
        assertEquals(number, rejected.findViewById<TextView>(R.id.bill_others_tv_number).text.toString())
        rejected.findViewById<View>(R.id.item_btn_right_cancel).performClick()
        // Voiding asks for confirmation in the "cancelBill" dialog.
        bills.dialog("cancelBill").tap(R.id.order_force_tv_confirm)
        waitToast("该账单已作废")
        assertEquals(4, FinanceJobsOperator.statement(id).getIntValue("StatementtStatus"))
        // The voided statement shows on tab 5, and its waybill is back as an unbilled row on tab
        // 0.
        bills.list(5).row(0)
        bills.list(0).row(0)
    }

    @Test
    fun unbilledRowOpensTheWaybillAndTheStatementFormRefusesBadInput() {
        val main = startLoggedIn(phone)
        val waybill = signedConsignments(1)[0]
        val bills = fromManage(main, R.id.manage_ll_bill, BillsManageActivity::class.java)
        val row = bills.list(0).row(0)
        // Tapping the row opens the waybill itself, while its right button opens the statement
        // form.
        row.performClick()
        assertEquals(waybill, next(bills, OrderDetailActivity::class.java).intent.getStringExtra("custom_id"))
        row.findViewById<View>(R.id.item_btn_right).performClick()
        val make = next(bills, BillsMakeActivity::class.java)
        idleUntil("the draft") { make.findViewById<TextView>(R.id.bill_make_tv_company).text.isNotEmpty() }
        make.click(R.id.bill_make_btn_save)
        assertEquals("请选择账单结束时间", toastText())
        // The start time shows as a date and a time separated by a space, so year, month and day
        // are taken from the first part.
        val start = make.findViewById<TextView>(R.id.bill_make_tv_start_time).text.split(" ")[0].split("-").map { it.toInt() }
        // One year before the start is refused as earlier than the start.
        make.pickDateTime(R.id.bill_make_ll_end_time, start[0] - 1, 0, 1, 10, 0)
        make.click(R.id.bill_make_btn_save)
        assertEquals("账单结束时间不能小于开始时间", toastText())
        // The start's own date at 00:00 is refused with the other message; the picker month is the
        // shown month minus 1.
        make.pickDateTime(R.id.bill_make_ll_end_time, start[0], start[1] - 1, start[2], 0, 0)
        make.click(R.id.bill_make_btn_save)
        assertEquals("账单结束时间必须大于开始时间", toastText())
        make.pickDateTime(R.id.bill_make_ll_end_time, start[0] + 1, 0, 1, 10, 0)
        make.type(R.id.bill_make_edt_fee, "0")
        // Cleared so the assert below reads the toast from this save and not an older one.
        ShadowToast.reset()
        make.click(R.id.bill_make_btn_save)
        assertEquals("请填写运费单价", toastText())
        // Every refusal left the waybill without a statement id.
        assertEquals("", OrderOperator.consignments(phone)[0].getString("StatementId"))
    }

    /** A statement of one signed waybill, made through the app, then approved and settled by the shipper. */
    private fun settledStatement(main: MainActivity): Pair<BillsManageActivity, String> {
        signedConsignments(1)
        val (bills, id) = makeStatement(main)
        // Approved and then settled by the shipper, which puts the statement on tab 4.
        OrderOperator.reviewStatement(id, true, "金额无误")
        OrderOperator.settleStatement(id)
        return bills to id
    }

    @Test
    fun statementDetailShowsItsWaybillsAndLogs() {
        val main = startLoggedIn(phone)
        val (bills, id) = settledStatement(main)
        bills.list(4).row(0).performClick()
        val done = next(bills, BillsDoneActivity::class.java)
        idleUntil("the header") { done.findViewById<TextView>(R.id.tv_title_value_1).text.isNotEmpty() }
        assertEquals(FinanceJobsOperator.statement(id).getString("StatementNumber"), done.findViewById<TextView>(R.id.tv_title_value_1).text.toString())
        // The waybill list of the statement has at least one row.
        done.findViewById<RecyclerView>(R.id.recycle_bill_list).row(0)
        val logs = done.findViewById<RecyclerView>(R.id.recycle_bill_detail)
        // Each tab shows its log as loaded when tapped: tapped again until its answer has come.
        fun log(tab: Int): String {
            idleUntil("the log of tab $tab") { done.click(tab); logs.row(0).findViewById<TextView>(R.id.collection_tv_value_2) != null }
            return logs.row(0).findViewById<TextView>(R.id.collection_tv_value_2).text.toString()
        }
        // The first entries of the approval, change and settlement logs.
        assertEquals("审核通过", log(R.id.bill_detail_tv_check))
        assertEquals("新增账单", log(R.id.bill_detail_tv_modify))
        assertEquals("账单结算", log(R.id.bill_detail_tv_pay))
        done.click(R.id.bill_detail_tv_invoice)
        // The invoice tab's first row has no such value field.
        assertEquals(null, logs.row(0).findViewById<TextView>(R.id.collection_tv_value_2))
    }

    private fun InvoiceManageActivity.list(): RecyclerView {
        // Fragment 0 is the invoice list page.
        idleUntil("the invoice list") { fragments[0].view != null }
        return fragments[0].requireView().findViewById(R.id.common_recycle)
    }

    @Test
    fun invoiceSubmittedAndPlatformInvoiceAppliedForSettledStatements() {
        val main = startLoggedIn(phone)
        // Two waybills, so the two calls below make two statements.
        signedConsignments(2)
        val (bills, first) = makeStatement(main)
        // Finished so the second makeStatement opens a fresh list from the Manage tab.
        bills.finish()
        val second = makeStatement(main).second
        OrderOperator.reviewStatement(first, true, "")
        OrderOperator.reviewStatement(second, true, "")
        // Both approved, but only the first is settled, so the two rows take different paths.
        OrderOperator.settleStatement(first)
        val invoices = fromManage(main, R.id.manage_ll_invoice, InvoiceManageActivity::class.java)
        val rows = invoices.list()
        idleUntil("both statements") { rows.adapter!!.itemCount == 2 }

        // The newest, approved but not settled: sent to settle first.
        rows.row(0).findViewById<View>(R.id.item_btn_right).performClick()
        invoices.dialog("check").tap(R.id.order_force_tv_confirm)
        val toSettle = next(invoices, BillsManageActivity::class.java)
        assertEquals(3, toSettle.findViewById<TabLayout>(R.id.order_all_tabLayout).selectedTabPosition)
        assertEquals(FinanceJobsOperator.statement(second).getString("StatementNumber"),
            toSettle.list(3).row(0).findViewById<TextView>(R.id.bill_others_tv_number).text.toString())

        // Row 1 is the settled first statement; its right button opens the invoice form.
        rows.row(1).findViewById<View>(R.id.item_btn_right).performClick()
        val make = next(invoices, InvoiceMakeActivity::class.java)
        idleUntil("the ticket data") { make.findViewById<TextView>(R.id.invoice_tv_money).text.isNotEmpty() }
        // Lets the form's pending requests finish before validation starts.
        letRequestsEnd()
        make.click(R.id.invoice_make_done)
        assertEquals("请选择发票类型", toastText())
        make.click(R.id.invoice_tv_type)
        tapInLatestDialog("增值税专用发票")
        // Each submit is refused for the first missing field in this order; filling that field
        // moves the next submit to the next refusal.
        val steps = listOf<Pair<String, () -> Unit>>(
            "请填写发票号码" to { make.type(R.id.invoice_tv_edt_number, "04400123") },
            "请选择开票日期" to { make.pickDateTime(R.id.invoice_tv_invoice_time, 2026, 11, 1, 9, 0) },
            "请填写付款方银行账号" to { make.type(R.id.invoice_edt_pay_bank, "6222000011112222") },
            "请填写付款方开户行" to { make.type(R.id.invoice_edt_pay_bank_area, "工商银行石家庄分行") },
            "请填写付款方邮寄地址" to { make.type(R.id.invoice_edt_pay_post_address, "石家庄市长安区工业路1号") },
            "请填写付款方邮寄地址邮编" to { make.type(R.id.invoice_edt_pay_post_pre, "050000") },
            "请填写收款方银行账号" to { make.type(R.id.invoice_edt_receiver_bank, "6222000033334444") },
            "请填写收款方开户行" to { make.type(R.id.invoice_edt_receiver_bank_area, "建设银行南京分行") })
        for ((refusal, fix) in steps) {
            make.click(R.id.invoice_make_done)
            assertEquals(refusal, toastText())
            fix()
        }
        // These two fields are typed only when the form did not prefill them.
        for (id in listOf(R.id.invoice_edt_receiver_address, R.id.invoice_edt_receiver_flag)) {
            if (make.findViewById<EditText>(id).text.isEmpty()) make.type(id, "91320100MA0000002Y")
        }
        make.click(R.id.invoice_make_done)
        waitToast("发票信息已提交")
        // TicketState 1 once the invoice data is accepted.
        assertEquals(1, FinanceJobsOperator.statement(first).getIntValue("TicketState"))

        OrderOperator.settleStatement(second)
        // The list reloads only when asked; it does not watch the backend.
        invoices.fragments[0].refreshList()
        idleUntil("the settled statement") { rows.row(0).findViewById<TextView>(R.id.bill_others_status_pay).text.toString() == "已结算" }
        rows.row(0).findViewById<View>(R.id.item_btn_others).performClick()
        // The other button applies for an invoice issued by the platform, after the "forceFinish"
        // confirmation.
        invoices.dialog("forceFinish").tap(R.id.order_force_tv_confirm)
        waitToast("已提交代开票申请")
        idleUntil("the application") { (rows.row(0).findViewById<TextView>(R.id.item_btn_right)).text.toString() == "已申请" }
        OrderOperator.issueTicket(second, "04400999")
        invoices.fragments[0].refreshList()
        // After the backend issues the ticket the row reads "已代开", and its button opens the
        // statement detail.
        idleUntil("the issued invoice") { (rows.row(0).findViewById<TextView>(R.id.item_btn_right)).text.toString() == "已代开" }
        rows.row(0).findViewById<View>(R.id.item_btn_right).performClick()
        assertEquals(second, next(invoices, BillsDoneActivity::class.java).intent.getStringExtra("custom_id"))
    }

    @Test
    fun electronicInvoiceOpensFromItsStatement() {
        val main = startLoggedIn(phone)
        val (bills, id) = settledStatement(main)
        val invoices = fromManage(main, R.id.manage_ll_invoice, InvoiceManageActivity::class.java)
        invoices.list().row(0).findViewById<View>(R.id.item_btn_others).performClick()
        invoices.dialog("forceFinish").tap(R.id.order_force_tv_confirm)
        waitToast("已提交代开票申请")
        // The invoice is issued on the backend only after the app has applied for it.
        OrderOperator.issueTicket(id, "04400999")

        bills.list(4).row(0).performClick()
        val done = next(bills, BillsDoneActivity::class.java)
        // The statement detail's second header value starts with "已代开" once the invoice exists,
        // and tapping it opens the invoice view.
        idleUntil("the invoice state") { done.findViewById<TextView>(R.id.tv_title_value_2).text.startsWith("已代开") }
        done.click(R.id.tv_title_value_2)
        val display = next(done, InvoiceDisplayActivity::class.java)
        idleUntil("the invoice") { display.findViewById<TextView>(R.id.display_tv_invoice_number).text.isNotEmpty() }
        // 1400.00 is the statement's real amount from makeStatement; the date is today's, as the
        // ticket is issued during the test.
        assertEquals(listOf("华北钢铁贸易有限公司", "测试物流有限公司", "1400.00元", java.time.LocalDate.now().toString(), "04400999"),
            listOf(R.id.display_tv_company_pay, R.id.display_tv_company_receive, R.id.display_tv_invoice_fee, R.id.display_tv_time,
                R.id.display_tv_invoice_number).map { display.findViewById<TextView>(it).text.toString() })
        display.click(R.id.display_tv_download)
        display.click(R.id.display_btn_email)
        // Neither download nor e-mail starts an activity.
        assertEquals(null, shadowOf(display).nextStartedActivity)
    }

    /** 个人结算 -> the driver's row -> his waybill bills. */
    private fun driverBills(main: MainActivity): SettleDriverOrderListActivity {
        // The driver list opens from the Manage tile; its first row opens that driver's waybills.
        val drivers = fromManage(main, R.id.manage_ll_deposit, SettleFeeDriverListActivity::class.java)
        drivers.findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).row(0).performClick()
        return next(drivers, SettleDriverOrderListActivity::class.java)
    }

    /**
     * The same button goes from settling to paying as the waybill's state changes.
     */
    private fun SettleDriverOrderListActivity.bottomButton(): TextView =
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).row(0).findViewById(R.id.item_btn_bottom)

    /** 结算 -> 继续结算 -> the confirmation -> 确认. */
    private fun SettleDriverOrderListActivity.settle() {
        bottomButton().performClick()
        dialog("hint_settle").tap(R.id.account_hint_right)
        val confirm = dialog("adjust_setttle")
        // 1200.00 is the driver's freight: 30 t × 40.
        assertEquals("1200.00", confirm.findViewById<EditText>(R.id.adjust_tv_fee_add_edt).text.toString())
        confirm.tap(R.id.adjust_btn_confirm)
        waitToast("结算成功")
        // The button reads "支付" once the settlement is saved.
        idleUntil("the pay button") { bottomButton().text.toString() == "支付" }
    }

    /** 支付 without a pay password -> 立即设置 -> the password screen: code by SMS, 123456 twice. */
    private fun SettleDriverOrderListActivity.setPayPasswordFirst() {
        bottomButton().performClick()
        dialog("pay_pwd").tap(R.id.account_hint_right)
        val pwd = next(this, PayPwdSettingActivity::class.java)
        // The flag extra is false when the screen sets a first password rather than changing one.
        assertEquals(false, pwd.intent.getBooleanExtra("flag", true))
        pwd.click(R.id.pay_tv_code)
        // The SMS code is read from the backend once the code request has gone out.
        idleUntil("the SMS code") { Operator.lastSmsCode(phone) != null }
        pwd.type(R.id.pay_pwd_edt_1, "123456")
        pwd.type(R.id.pay_pwd_edt_2, "123456")
        pwd.type(R.id.pay_pwd_edt_code, Operator.lastSmsCode(phone)!!)
        pwd.click(R.id.pay_pwd_btn_commit)
        waitToast("操作成功")
    }

    @Test
    fun adjustAndSettleADriversWaybillThenGoToPay() {
        val main = startLoggedIn(phone)
        val waybill = signedConsignments(1)[0]
        val orders = driverBills(main)
        assertEquals("司机1", orders.intent.getStringExtra("driverName"))
        val row = orders.findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView).row(0)
        row.performClick()
        assertEquals(waybill, next(orders, OrderDetailActivity::class.java).intent.getStringExtra("custom_id"))

        row.findViewById<View>(R.id.item_btn_top).performClick()
        val adjust = orders.dialog("adjust_bill")
        // A lone "." counts as no addition, so the real amount stays 1200.0; 100 gives 1300.0.
        adjust.findViewById<EditText>(R.id.adjust_tv_fee_add_edt).setText(".")
        assertEquals("1200.0", adjust.findViewById<EditText>(R.id.adjust_tv_fee_real_edt).text.toString())
        adjust.findViewById<EditText>(R.id.adjust_tv_fee_add_edt).setText("100")
        assertEquals("1300.0", adjust.findViewById<EditText>(R.id.adjust_tv_fee_real_edt).text.toString())
        adjust.findViewById<EditText>(R.id.adjust_tv_fee_remark_edt).setText("")
        // A remark is required before the adjustment is accepted.
        adjust.tap(R.id.adjust_btn_confirm)
        assertEquals("请输入备注信息", toastText())
        // Zero is added, so the amount still settles as 1200.00 below.
        adjust.findViewById<EditText>(R.id.adjust_tv_fee_add_edt).setText("0")
        adjust.findViewById<EditText>(R.id.adjust_tv_fee_remark_edt).setText("高速费另结")
        adjust.tap(R.id.adjust_btn_confirm)
        waitToast("调账成功")
        assertEquals("高速费另结", OrderOperator.consignments(phone)[0].getString("CarrierRemark"))

        orders.settle()
        // Settling creates one pay order.
        assertEquals(1, FinanceJobsOperator.payOrders(phone).size)
        orders.setPayPasswordFirst()
        // With a pay password set, the same button now opens the pay order list.
        orders.bottomButton().performClick()
        next(orders, PayOrderListActivity::class.java)
    }

    @Test
    fun payADriverWithThePayPassword() {
        val main = startLoggedIn(phone)
        signedConsignments(1)
        val orders = driverBills(main)
        orders.settle()
        orders.setPayPasswordFirst()
        orders.finish()
        val pay = fromManage(main, R.id.manage_ll_manage_staff, PayOrderListActivity::class.java)
        val rows = pay.findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)
        rows.row(0).findViewById<View>(R.id.item_btn_pay).performClick()
        var dialog = pay.dialog("pay")
        // With no balance, the pay dialog's button reads "去充值" and opens PayActivity.
        assertEquals("去充值", dialog.findViewById<TextView>(R.id.adjust_btn_confirm).text.toString())
        dialog.tap(R.id.adjust_btn_confirm)
        next(pay, PayActivity::class.java)
        (pay.supportFragmentManager.findFragmentByTag("pay") as DialogFragment).dismiss()

        // 2000 covers the 1200 owed.
        OrderOperator.creditCapital(phone, 2000.0, "华北钢铁贸易有限公司", "运费")
        // Empty, short, wrong and right passwords, each answered with its own toast.
        val tries = listOf("" to "请填写支付密码", "12345" to "请输入正确的支付密码", "654321" to "支付密码错误", "123456" to "支付成功")
        for ((password, answer) in tries) {
            ShadowToast.reset()
            rows.row(0).findViewById<View>(R.id.item_btn_pay).performClick()
            // The pay dialog is reopened each time and used only once its button reads "支付", after
            // the new balance is shown.
            idleUntil("the pay dialog") { (pay.supportFragmentManager.findFragmentByTag("pay") as DialogFragment?)?.view?.findViewById<TextView>(R.id.adjust_btn_confirm)?.text?.toString() == "支付" }
            dialog = pay.dialog("pay")
            dialog.findViewById<EditText>(R.id.adjust_tv_fee_damage_edt).setText(password)
            dialog.tap(R.id.adjust_btn_confirm)
            waitToast(answer)
            (pay.supportFragmentManager.findFragmentByTag("pay") as DialogFragment?)?.dismiss()
        }
        // PayStatus 2 after the successful payment.
        assertEquals(2, FinanceJobsOperator.payOrders(phone)[0].getIntValue("PayStatus"))
        // A paid row's button reads "详情" and opens the "pay_result" dialog, which includes the
        // amount paid.
        idleUntil("the paid row") { rows.row(0).findViewById<TextView>(R.id.item_btn_pay).text.toString() == "详情" }
        rows.row(0).findViewById<View>(R.id.item_btn_pay).performClick()
        val detail = pay.dialog("pay_result").findViewById<TextView>(R.id.pay_result_info).text.toString()
        assertTrue(detail, detail.contains("交易金额:  1200"))
    }
}
