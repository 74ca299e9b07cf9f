/*
 * Walks the wallet screens under Robolectric: the balance page reached from the mine tab, then
 * recharge, withdrawal, payout accounts, record lists, the pay password and bank cards. Money and
 * accounts are seeded and read back through Operator, OrderOperator and Store. Child screens are
 * opened with nextKept, so a parent controller can be paused and resumed to make it load again.
 * The balance text signals that a load has finished: reload blanks it, cycles the activity and
 * waits for a fresh value. Menu entries are addressed by position, and the dialog and tap helpers
 * idle the main looper so that posted work runs before the next check.
 */
package com.ixlerex.carcarriage

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Operator
import backend.OrderOperator
import backend.Store
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixlerex.carcarriage.activity.BankCardAddActivity
import com.ixlerex.carcarriage.activity.BankCardDetailActivity
import com.ixlerex.carcarriage.activity.BankCardManageActivity
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.SettingsActivity
import com.ixlerex.carcarriage.pay.activity.AccountBalanceActivity
import com.ixlerex.carcarriage.pay.activity.AccountOutMoneyActivity
import com.ixlerex.carcarriage.pay.activity.AccountSettingActivity
import com.ixlerex.carcarriage.pay.activity.PayActivity
import com.ixlerex.carcarriage.pay.activity.PayPwdSettingActivity
import com.ixlerex.carcarriage.pay.activity.PayRecordListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The wallet (我的钱包): balance, recharge, withdrawal, payout accounts, records, pay password, bank cards. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest : AppTest() {
    /**
     * A phone number of its own. Every seeded credit, SMS code and Store lookup in this class is
     * keyed by it.
     */
    private val phone = "13700000012"


    /**
     * Waits for toasts that come from asynchronous server answers. Checks refused locally read
     * toastText directly after the click instead.
     */
    private fun waitToast(text: String) = idleUntil("toast $text") { toastText() == text }

    /**
     * Pausing and then resuming the kept controller replays onResume, which is how a parent screen
     * is brought back after one of its children.
     */
    private fun <T : Activity> ActivityController<T>.comeBack(): T = pause().resume().get()

    /**
     * Waits until the tagged fragment has a view, not merely until it exists, because requireView
     * throws while the view is null.
     */
    private fun FragmentActivity.dialog(tag: String): View {
        idleUntil("dialog $tag") { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /**
     * Idles the main looper after the click so work posted by the handler runs before the caller
     * looks for a new activity or dialog.
     */
    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Mine -> 我的钱包, with the balance shown. */
    private fun wallet(main: MainActivity): ActivityController<AccountBalanceActivity> {
        main.selectTab(4)
        main.click(R.id.ll_wallet)
        val wallet = nextKept(main, AccountBalanceActivity::class.java)
        // reload runs once straight away, so the returned controller already shows a loaded
        // balance.
        return wallet.apply { reload() }
    }

    /** Back on the wallet: it reloads the balance (and the pay-password state). */
    private fun ActivityController<AccountBalanceActivity>.reload(): AccountBalanceActivity {
        get().findViewById<TextView>(R.id.account_balance_money_value).text = ""
        // The text was blanked just above, so a stale balance cannot end the wait. Only a newly
        // loaded value starting with ¥ does, such as "¥ 1000.00" after a credit of 1000.0.
        comeBack()
        idleUntil("the balance") { balance(get()).startsWith("¥") }
        return get()
    }

    private fun balance(wallet: AccountBalanceActivity) = wallet.findViewById<TextView>(R.id.account_balance_money_value).text.toString()

    /**
     * Entries are children of commoncores_balance_menu in order, so type is 1-based. For example,
     * 2 is withdrawal, 3 account settings and 5 recharge records, matching the titles checked in
     * the first test.
     */
    private fun AccountBalanceActivity.menu(type: Int) {
        findViewById<LinearLayout>(R.id.commoncores_balance_menu).getChildAt(type - 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** On the pay-password screen: an SMS code, then [password] twice. */
    private fun PayPwdSettingActivity.submit(password: String, again: String = password, code: String? = null) {
        // A null code means a real one is fetched: the code button is tapped, its countdown label
        // is awaited, and the code Operator last sent is typed. Any non-null code, even an empty
        // one, is typed as given and no SMS is requested.
        if (code == null) {
            click(R.id.pay_tv_code)
            idleUntil("the SMS code") { findViewById<TextView>(R.id.pay_tv_code).text.endsWith("后重新获取") }
        }
        type(R.id.pay_pwd_edt_1, password)
        type(R.id.pay_pwd_edt_2, again)
        type(R.id.pay_pwd_edt_code, code ?: Operator.lastSmsCode(phone)!!)
        click(R.id.pay_pwd_btn_commit)
    }

    /** 提现 without a pay password -> 立即设置 -> 123456. */
    private fun setPayPasswordFromWallet(wallet: AccountBalanceActivity) {
        // With no pay password set, withdrawal opens the pay_pwd dialog. Its right button leads to
        // PayPwdSettingActivity, showing the first-time label.
        wallet.menu(2)
        wallet.dialog("pay_pwd").tap(R.id.account_hint_right)
        val pwd = nextKept(wallet, PayPwdSettingActivity::class.java).get()
        assertEquals("立即设置", pwd.findViewById<TextView>(R.id.pay_pwd_btn_commit).text.toString())
        pwd.submit("123456")
        waitToast("操作成功")
        // On success the screen finishes after the toast.
        assertTrue(pwd.isFinishing)
    }

    /**
     * Opens the list for one menu type and waits until its adapter holds data, so it never returns
     * an empty list. A type with no records never satisfies the wait.
     */
    private fun records(wallet: AccountBalanceActivity, type: Int): List<*> {
        wallet.menu(type)
        val list = nextKept(wallet, PayRecordListActivity::class.java).get().getRecordRecyclerView()
        idleUntil("records $type") { ((list.adapter as BaseQuickAdapter<*, *>).data).isNotEmpty() }
        return (list.adapter as BaseQuickAdapter<*, *>).data
    }

    @Test
    fun walletShowsTheBalanceAndItsMenu() {
        val main = startLoggedIn(phone)
        // The credit is made after login but before the wallet opens, so the first reload shows
        // it. 1234.5 appears with two decimals and a space after ¥.
        OrderOperator.creditCapital(phone, 1234.5, "华北钢铁贸易有限公司", "运费")
        val wallet = wallet(main).get()
        assertEquals("¥ 1234.50", balance(wallet))
        val menu = wallet.findViewById<LinearLayout>(R.id.commoncores_balance_menu)
        assertEquals(listOf("充值", "提现", "账户设置", "提现记录", "充值记录", "资金流水"),
            (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.common_action_title).text.toString() })
    }

    @Test
    fun rechargeOrderIsCreatedButUnpaidLeavesTheBalance() {
        val main = startLoggedIn(phone)
        main.selectTab(4)
        idleUntil("the recharge row") { main.findViewById<View>(R.id.mine_ll_pay).visibility == View.VISIBLE }
        main.click(R.id.mine_ll_pay)
        val pay = nextKept(main, PayActivity::class.java).get()
        // A new account shows 0.00 on the pay screen.
        idleUntil("the balance") { pay.findViewById<TextView>(R.id.pay_account_money).text.toString() == "0.00" }
        // Zero is refused locally. 500 reaches the server and comes back unpaid, and picking
        // WeChat is refused as unsupported.
        pay.type(R.id.pay_edt_input, "0")
        pay.click(R.id.pay_btn_go)
        assertEquals("请输入正确的充值金额", toastText())
        pay.type(R.id.pay_edt_input, "500")
        pay.click(R.id.pay_btn_go)
        waitToast("未支付")
        pay.click(R.id.pay_cb_wechat)
        pay.click(R.id.pay_btn_go)
        waitToast("暂不支持微信支付")

        val wallet = wallet(main).get()
        assertEquals("¥ 0.00", balance(wallet))
        val recharges = records(wallet, 5)
        // Both 500 attempts show up as recharge records, while the balance stays at ¥ 0.00.
        assertEquals(2, recharges.size)
    }

    @Test
    fun withdrawToAChosenAccountAfterEachRefusal() {
        val main = startLoggedIn(phone)
        val walletKept = wallet(main)
        val wallet = walletKept.get()
        setPayPasswordFromWallet(wallet)
        // reload also fetches the pay-password state again, so the next withdrawal tap gets past
        // the pay_pwd dialog.
        walletKept.reload()

        wallet.menu(2)
        // With no payout account, the pay_bank dialog appears. Its right button opens
        // AccountSettingActivity so one can be added.
        wallet.dialog("pay_bank").tap(R.id.account_hint_right)
        val add = nextKept(wallet, AccountSettingActivity::class.java).get()
        add.type(R.id.account_setting_edt_name, "测试物流有限公司")
        add.type(R.id.account_setting_edt_bank, "6222000011112222")
        add.click(R.id.commoncores_setting_save)
        waitToast("添加成功")

        // Reset so that the insufficient-balance toast cannot be confused with the earlier
        // add-success toast. With an account but a zero balance, withdrawal stops there.
        ShadowToast.reset()
        wallet.menu(2)
        waitToast("余额不足")

        OrderOperator.creditCapital(phone, 1000.0, "华北钢铁贸易有限公司", "运费")
        assertEquals("¥ 1000.00", balance(walletKept.reload()))
        wallet.menu(2)
        val out = nextKept(wallet, AccountOutMoneyActivity::class.java).get()
        // The whole balance, 1000.00, is passed to the withdrawal screen as a string extra.
        assertEquals("1000.00", out.intent.getStringExtra("money"))
        val accounts = out.findViewById<RadioGroup>(R.id.out_type)
        // The one account added earlier becomes the only radio button.
        idleUntil("the accounts") { accounts.childCount == 1 }
        accounts.getChildAt(0).performClick()
        // 2000 exceeds the 1000.00 available and is refused locally. 300 with the wrong password
        // reaches the server and is refused there. The right password then submits.
        out.type(R.id.out_edt_money, "2000")
        out.type(R.id.out_money_pwd_edt, "123456")
        out.click(R.id.commoncores_out_confirm)
        assertEquals("提现金额不能大于可提现余额", toastText())
        out.type(R.id.out_edt_money, "300")
        out.type(R.id.out_money_pwd_edt, "654321")
        out.click(R.id.commoncores_out_confirm)
        waitToast("支付密码错误")
        out.type(R.id.out_money_pwd_edt, "123456")
        out.click(R.id.commoncores_out_confirm)
        waitToast("提现申请已提交")

        // 1000 minus the 300 withdrawn leaves ¥ 700.00. There is one withdrawal record and two
        // fund-flow rows.
        assertEquals("¥ 700.00", balance(walletKept.reload()))
        assertEquals(1, records(wallet, 4).size)
        assertEquals(2, records(wallet, 6).size)
    }

    @Test
    fun payoutAccountsAddedEditedAndDeleted() {
        val main = startLoggedIn(phone)
        val wallet = wallet(main).get()
        wallet.menu(3)
        val listKept = nextKept(wallet, AccountSettingActivity::class.java)
        val list = listKept.get()
        // Add opens a second AccountSettingActivity on top of the list. Saving with empty fields
        // is refused locally.
        list.click(R.id.commoncores_setting_add)
        val add = nextKept(list, AccountSettingActivity::class.java).get()
        add.click(R.id.commoncores_setting_save)
        assertEquals("请填写户名和账号", toastText())
        add.type(R.id.account_setting_edt_name, "张三")
        add.type(R.id.account_setting_edt_bank, "6222000011112222")
        add.click(R.id.commoncores_setting_save)
        waitToast("添加成功")

        // Coming back makes the list load again after the add.
        listKept.comeBack()
        val rows = list.findViewById<RecyclerView>(R.id.account_setting_recycle)
        fun number(): String? {
            // The RecyclerView is measured and laid out by hand at 1080 by 2000 so that rows get
            // bound. Without layout, findViewHolderForAdapterPosition finds no holder and the
            // number cannot be read.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 2000)
            return rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.item_bank_number)?.text?.toString()
        }
        idleUntil("the account") { number() == "6222000011112222" }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a row opens the same activity again, filled in with the saved name, and saving
        // there is reported as an edit.
        val edit = nextKept(list, AccountSettingActivity::class.java).get()
        assertEquals("张三", edit.findViewById<TextView>(R.id.account_setting_edt_name).text.toString())
        edit.type(R.id.account_setting_edt_bank, "6222000099998888")
        edit.click(R.id.commoncores_setting_save)
        waitToast("修改成功")

        listKept.comeBack()
        idleUntil("the edited account") { number() == "6222000099998888" }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.commoncores_item_account_delete).performClick()
        // Delete asks for confirmation through an AlertDialog. The positive button confirms, and
        // the list is awaited until it has no rows.
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitToast("删除成功")
        idleUntil("the empty list") { rows.adapter!!.itemCount == 0 }
    }

    @Test
    fun payPasswordSetThenModified() {
        val main = startLoggedIn(phone)
        setPayPasswordFromWallet(wallet(main).get())
        // Store keeps the pay password exactly as typed, 123456.
        assertEquals("123456", Store.get().accountByPhone(phone).payPassword)

        main.selectTab(4)
        var intent: Intent? = null
        // Clicks again and again until a started intent carries flag true. nextStartedActivity
        // removes each intent it returns, so earlier intents without the flag are dropped.
        idleUntil("the settings with the pay password row") {
            main.click(R.id.mine_ll_account_safe)
            intent = shadowOf(main).nextStartedActivity
            intent?.getBooleanExtra("flag", false) == true
        }
        assertEquals(SettingsActivity::class.java.name, intent!!.component!!.className)
        // The click only recorded the intent, so SettingsActivity is built from it by hand.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        settings.click(R.id.setting_ll_password_pay)
        val modify = nextKept(settings, PayPwdSettingActivity::class.java).get()
        assertEquals("立即修改", modify.findViewById<TextView>(R.id.pay_pwd_btn_commit).text.toString())
        // Each triple is password, confirmation and expected toast. Five digits break the
        // six-digit rule, and 654321 against 654320 fails the match. The empty code means no SMS
        // is fetched.
        val refusals = listOf(Triple("12345", "12345", "请输入6位数字支付密码"), Triple("654321", "654320", "两次输入的密码不一致"))
        for ((pwd, again, answer) in refusals) {
            modify.submit(pwd, again, "")
            assertEquals(answer, toastText())
        }
        modify.submit("654321", "654321", "")
        assertEquals("请输入短信验证码", toastText())
        // A wrong code, 000000, reaches the server and is refused. The last call passes no code,
        // so it fetches a real one and the stored password becomes 654321.
        modify.submit("654321", "654321", "000000")
        waitToast("验证码错误")
        modify.submit("654321")
        waitToast("操作成功")
        assertEquals("654321", Store.get().accountByPhone(phone).payPassword)
    }

    @Test
    fun bankCardsShownAddedAndOpened() {
        val main = startLoggedIn(phone)
        main.selectTab(4)
        // Clicks until a started activity is queued. Peeking leaves it in the queue for nextKept
        // to take.
        idleUntil("the bank cards") {
            main.click(R.id.mine_rl_bank)
            shadowOf(main).peekNextStartedActivity() != null
        }
        val cards = nextKept(main, BankCardManageActivity::class.java).get()
        // The empty placeholder is hidden and the list is shown, so the account already has at
        // least one card.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.card_manage_ll_empty, R.id.card_manage_ll).map { cards.findViewById<View>(it).visibility })
        cards.click(R.id.card_manage_iv_add)
        val add = nextKept(cards, BankCardAddActivity::class.java).get()
        // Pressing add with no input shows the success panel, and its back button finishes the
        // screen.
        add.click(R.id.card_add_btn_add)
        assertEquals(View.VISIBLE, add.findViewById<View>(R.id.card_add_ll_success).visibility)
        add.click(R.id.card_add_success_back)
        assertTrue(add.isFinishing)

        // The card is found by its bank-name text rather than by position.
        cards.window.decorView.clickText("招商银行")
        val detail = nextKept(cards, BankCardDetailActivity::class.java).get()
        assertEquals("招商银行", detail.findViewById<TextView>(R.id.card_detail_bank_name).text.toString())
        detail.click(R.id.card_detail_ll_delete)
        // Confirming in the deleteCard dialog finishes the detail screen without starting any
        // other activity.
        detail.dialog("deleteCard").tap(R.id.dialog_card_delete_tv_done)
        assertTrue(detail.isFinishing)
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
