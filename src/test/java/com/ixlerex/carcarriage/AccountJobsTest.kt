/*
 * Drives the app's account screens under Robolectric against the backend server that AppTest
 * starts, and checks each result both on screen and in Store. A test starts from startLoggedIn or
 * logIn, reaches the Mine tab through mine(), and moves between screens with next(), which builds
 * each newly started activity on its own. The app's requests are answered on other threads, so
 * waits for a reply go through idleUntil. Every read of Store is made while holding its monitor. A
 * refusal found by the app itself is read straight after the tap, while an outcome that needs a
 * server reply is waited for with awaitToast.
 */
package com.ixlerex.carcarriage

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import backend.Operator
import backend.OrderOperator
import backend.Store
import com.chad.library.adapter.base.BaseQuickAdapter
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.activity.AboutUsActivity
import com.ixlerex.carcarriage.activity.AccountDeleteActivity
import com.ixlerex.carcarriage.activity.AccountDeleteConfirmActivity
import com.ixlerex.carcarriage.activity.FeedBackAndModifyActivity
import com.ixlerex.carcarriage.activity.LoginActivity
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.MessageActivity
import com.ixlerex.carcarriage.activity.SettingsActivity
import com.ixlerex.carcarriage.activity.SplashActivity
import com.ixlerex.carcarriage.activity.UserInfoActivity
import com.ixlerex.carcarriage.activity.discuss.EmployeeManageActivity
import com.ixlerex.carcarriage.feedback.FeedBackListActivity
import com.ixlerex.carcarriage.fragment.MineFragment
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import lib.common.core.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The session and the account from the Mine tab: logout, profile, password, feedback, settings, deletion, messages, help, employees. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AppTest() {
    /**
     * The number every test logs in with; deleteAccount and the audit checks use "13800000002"
     * when they need a second account.
     */
    private val phone = "13800000001"
    /**
     * Has to equal the company name that startLoggedIn seeds, because mine() waits for this exact
     * text in the Mine header by default.
     */
    private val company = "测试物流有限公司"

    /**
     * Runs only what is already queued on the main looper and does not wait for replies on network
     * threads; use idleUntil for those.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The latest toast: a plain one, or the custom-view one of ToastDialogHelper. */

    private fun awaitToast(text: String) = idleUntil("the message '$text'") { toastText() == text }

    /** The Mine tab once the account has loaded into its header. */
    private fun mine(main: MainActivity, name: String = company): MainActivity {
        // The tabs are only selectable once the pager has its adapter, so selecting earlier would
        // find no Mine page.
        idleUntil("the tabs") { main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).adapter != null }
        // Index 4 is the Mine tab, where both mine_tv_name and the Mine rows live.
        main.selectTab(4)
        // The safe calls cover the moment before the Mine fragment's view exists. The wait ends
        // only when the loaded account fills the header, so callers do not tap rows too early.
        idleUntil("the Mine header") { main.findViewById<TextView>(R.id.mine_tv_name)?.text?.toString() == name }
        return main
    }

    /**
     * Uses mine() with the default name, so it only suits an account seeded under company. The
     * unaudited checks call mine() with their own header text instead.
     */
    private fun <T : Activity> fromMine(main: MainActivity, row: Int, cls: Class<T>): T {
        mine(main).click(row)
        return next(main, cls)
    }

    /** The app's start through the login screen (it stores the password), then MainActivity. */
    private fun logIn(password: String): LoginActivity {
        // Set the same way as in startLoggedIn before the splash runs.
        PreferenceHelper.putBoolean("privacyStrategy", false)
        // next() asserts that the splash opened LoginActivity, so a caller must reach this with no
        // token stored. The first test run, logout and deletion all leave it empty.
        val login = next(start(SplashActivity::class.java), LoginActivity::class.java)
        login.type(R.id.edt_input_phone, phone)
        login.type(R.id.edt_input_password, password)
        login.click(R.id.btn_login)
        // Returns the login screen and not its successor, so the caller decides whether to expect
        // MainActivity through next() or a refusal toast.
        return login
    }

    /**
     * Robolectric does not lay out a RecyclerView on its own, and findViewHolderForAdapterPosition
     * returns null for rows not laid out. The fixed 1080×4000 pass creates the holders, so the !!
     * fails only when the position has no laid-out row.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the adapter's data, so a count can be checked before any row is laid out.
     */
    private fun RecyclerView.items(): List<*> = (adapter as BaseQuickAdapter<*, *>).data

    /**
     * The same tag is reused for several dialogs: "add_employee" for both adding and editing, and
     * "modify_employee" for both the choice and the delete confirmation. Waiting for the wanted
     * title keeps the check from acting on the dialog that was showing before. Only the add/edit
     * dialog keeps its title in common_dialog_recycle_title.
     */
    private fun FragmentActivity.dialog(tag: String, title: String): View {
        idleUntil("dialog $title") {
            (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view?.findViewById<TextView>(
                if (tag == "add_employee") R.id.common_dialog_recycle_title else R.id.account_hint_title)?.text?.toString() == title
        }
        // Safe to force here, because the wait above already found this fragment's view.
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun logOutFromSettingsAndFromTheMineHeader() {
        // startLoggedIn stores a token from Operator.login, so there is a real token to check
        // afterwards.
        val main = startLoggedIn(phone)
        // Kept before logout, so that the server's token table can be checked for it once the
        // preference is cleared.
        val token = PreferenceHelper.getString("token")
        val settings = fromMine(main, R.id.mine_ll_account_safe, SettingsActivity::class.java)
        settings.click(R.id.setting_btn_login_out)
        next(settings, LoginActivity::class.java)
        assertTrue(PreferenceHelper.getString("token").isNullOrEmpty())
        // Checks that logout removed the token on the server and did not only clear it on the
        // device.
        synchronized(Store.get()) { assertFalse(Store.get().tokens.containsKey(token)) }

        // Before the account has answered, a tap on the header logs out.
        val again = startLoggedIn(phone)
        // No wait for the header as mine() does, so the tap lands while the account is still
        // loading.
        again.selectTab(4)
        again.findViewById<View>(R.id.mine_ll_head).performClick()
        // Read straight from the shadow rather than through next(), so no login screen is built
        // for this second session.
        assertEquals(LoginActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(PreferenceHelper.getString("token").isNullOrEmpty())
    }

    @Test
    fun profileShownAndAvatarChanged() {
        val main = startLoggedIn(phone)
        val info = fromMine(main, R.id.mine_ll_head, UserInfoActivity::class.java)
        assertEquals(company, info.findViewById<TextView>(R.id.common_activity_user_name).text.toString())
        assertEquals(phone, info.findViewById<TextView>(R.id.common_activity_user_tel).text.toString())

        // The avatar tile starts the picker only with these grants. The wait of one second on the
        // looper follows before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        info.click(R.id.common_activity_user_ll_photo)
        val request = shadowOf(info).nextStartedActivityForResult
        assertEquals(PictureConfig.CHOOSE_REQUEST, request.requestCode)
        // A four-byte temp file is enough for the picker result, whose path and realPath both
        // point at it.
        val file = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        val media = LocalMedia().apply { path = file.path; realPath = file.path }
        // Hands the selection back as if the picker returned it under CHOOSE_REQUEST, which makes
        // the app upload the file and then update the profile.
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        awaitToast("个人信息更新成功")
        // The photo on the server account must be non-empty and must equal the one in the app's
        // cached account. That ties the success toast to a stored change.
        val photo = synchronized(Store.get()) { Store.get().accountByPhone(phone).photo }
        assertTrue(photo.isNotEmpty())
        assertEquals(photo, app.cache.AppCache.getAccountInfo().data.photo)
    }

    @Test
    fun changePasswordThenLogInWithTheNewOne() {
        // Seeded here and not through startLoggedIn, because this test enters through the login
        // form with the password.
        Operator.seedAuditedCarrier(phone, "abc123", company)
        val main = next(logIn("abc123"), MainActivity::class.java)
        // Whatever login stores under "password" is not the typed text.
        assertNotEquals("abc123", PreferenceHelper.getString("password"))
        val settings = fromMine(main, R.id.mine_ll_account_safe, SettingsActivity::class.java)
        settings.click(R.id.setting_ll_password)
        val modify = next(settings, FeedBackAndModifyActivity::class.java)
        // Each row gives old, new and repeated new passwords with the refusal expected. The fourth
        // row has a correct old password that equals the new one. Each refusal is read right after
        // the tap's main-looper run without idleUntil, so it has to be shown without waiting for a
        // server reply.
        for ((fields, refusal) in listOf(
            listOf("", "new123", "new123") to "请输入旧密码",
            listOf("abc999", "new123", "new123") to "旧密码不正确",
            listOf("abc123", "new123", "new456") to "两次输入新密码不一致",
            listOf("abc123", "abc123", "abc123") to "新密码不能与旧密码相同")) {
            // Each field is overwritten on every pass, so no value carries over from the row
            // before.
            modify.type(R.id.feedback_edt_old, fields[0])
            modify.type(R.id.feedback_edt_new, fields[1])
            modify.type(R.id.feedback_edt_new_again, fields[2])
            modify.click(R.id.feedback_btn_confirm)
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        // The old field still holds "abc123" from the last row, so only the two new fields are
        // retyped.
        modify.type(R.id.feedback_edt_new, "new123")
        modify.type(R.id.feedback_edt_new_again, "new123")
        modify.click(R.id.feedback_btn_confirm)
        awaitToast("修改密码成功")
        // A successful change sends the user back to the login screen.
        next(modify, LoginActivity::class.java)

        // The old password is now refused, and no next activity is started.
        val old = logIn("abc123")
        awaitToast("账号或密码错误")
        assertNull(shadowOf(old).nextStartedActivity)
        next(logIn("new123"), MainActivity::class.java)
    }

    @Test
    fun feedbackSubmittedThenListed() {
        val main = startLoggedIn(phone)
        val list = fromMine(main, R.id.mine_ll_feedback, FeedBackListActivity::class.java)
        // Waiting for the empty view makes sure the first load has finished before anything is
        // added.
        idleUntil("the empty list") { list.findViewById<View>(R.id.common_empty_view).visibility == View.VISIBLE }
        list.click(R.id.title_bar_right_tv)
        val write = next(list, FeedBackAndModifyActivity::class.java)
        // Tapping with nothing typed gives the refusal for an empty text.
        write.click(R.id.feedback_btn_confirm)
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast())
        write.type(R.id.feedback_edt_feedback, "太慢了")
        write.click(R.id.feedback_btn_confirm)
        // "太慢了" is 3 characters, below the 6-to-200 range, so it is refused.
        assertEquals("反馈内容为6-200字!", ShadowToast.getTextOfLatestToast())
        write.type(R.id.feedback_edt_feedback, "找货页面加载太慢了")
        // The counter follows the text as it is set: "找货页面加载太慢了" has 9 characters, giving "9/200".
        assertEquals("9/200", write.findViewById<TextView>(R.id.feedback_count).text.toString())
        write.click(R.id.feedback_btn_confirm)
        awaitToast("你的意见已反馈")
        // An accepted submit closes the write screen after the success toast.
        assertTrue(write.isFinishing)

        // The write screen was built separately by next(), so the list never went through pause
        // and resume. Resuming it by hand gives it the chance to reload and show the new entry.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list)
        val recycler = list.findViewById<RecyclerView>(R.id.common_recycle)
        idleUntil("the feedback in the list") { recycler.items().size == 1 }
        // The row shows the text in android.R.id.text1.
        assertEquals("找货页面加载太慢了", recycler.row(0).findViewById<TextView>(android.R.id.text1).text.toString())
    }

    @Test
    fun settingsOfferThePayPasswordOnlyToAnAuthenticatedCompany() {
        val settings = fromMine(startLoggedIn(phone), R.id.mine_ll_account_safe, SettingsActivity::class.java)
        // The account from startLoggedIn is audited by default, so the pay-password row is
        // visible.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.setting_ll_password_pay).visibility)

        val other = "13800000002"
        // An unaudited account, whose Mine header shows the unaudited text instead of a company
        // name, so mine() gets that text.
        val main = startLoggedIn(other, audited = false)
        mine(main, "当前企业未认证").click(R.id.mine_ll_account_safe)
        val plain = next(main, SettingsActivity::class.java)
        // For the unaudited company the same row is GONE.
        assertEquals(View.GONE, plain.findViewById<View>(R.id.setting_ll_password_pay).visibility)
    }

    @Test
    fun deleteAccountWithSmsCodeThenItsLoginFails() {
        val settings = fromMine(startLoggedIn(phone), R.id.mine_ll_account_safe, SettingsActivity::class.java)
        settings.click(R.id.account_delete)
        val notice = next(settings, AccountDeleteActivity::class.java)
        // The 11-digit number keeps its first 3 and last 4 digits, and the middle 4 are starred:
        // 13800000001 becomes 138****0001.
        assertEquals("138****0001", notice.findViewById<TextView>(R.id.account_delete_phone).text.toString())
        notice.click(R.id.account_delete_next)
        val confirm = next(notice, AccountDeleteConfirmActivity::class.java)
        confirm.click(R.id.account_delete_confirm)
        // Confirming before any code is typed is refused at once, before an SMS is asked for.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast())
        confirm.click(R.id.account_delete_tv_code)
        // Tapping the code view makes the server record a code, which Operator reads back here.
        idleUntil("the SMS code") { Operator.lastSmsCode(phone) != null }
        // A code of six zeros is assumed not to match the recorded one, and the server refuses it.
        confirm.type(R.id.account_delete_edt_code, "000000")
        confirm.click(R.id.account_delete_confirm)
        awaitToast("验证码错误或已失效")
        // The real code is typed over the wrong one.
        confirm.type(R.id.account_delete_edt_code, Operator.lastSmsCode(phone))
        confirm.click(R.id.account_delete_confirm)
        awaitToast("提交申请成功")
        next(confirm, LoginActivity::class.java)
        // Deletion ends the session by clearing the stored token.
        assertTrue(PreferenceHelper.getString("token").isNullOrEmpty())

        val login = logIn("abc123")
        // After deletion the number counts as unregistered, so the login is refused and no screen
        // follows.
        awaitToast("该手机号未注册")
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun messagesReadAndDriverRequestsAnswered() {
        // The carrier has to exist before the join requests below name it, even though
        // startLoggedIn seeds it again later.
        Operator.seedAuditedCarrier(phone, "abc123", company)
        Operator.seedOtherDriver("顺风车队", "王师傅", "13900000011")
        Operator.seedOtherDriver("顺风车队", "李师傅", "13900000012")
        Operator.driverJoinRequest(phone, "13900000011")
        Operator.driverJoinRequest(phone, "13900000012")
        val main = mine(startLoggedIn(phone))
        // The title bar's right action opens the message screen.
        main.findViewById<TitleBar>(R.id.mine_titleBar).findViewById<View>(R.id.title_bar_right).performClick()
        val messages = next(main, MessageActivity::class.java)
        val recycler = messages.findViewById<RecyclerView>(R.id.common_recycle)
        // Both join requests must be loaded before rows are looked up by driver.
        idleUntil("the two requests") { recycler.items().size == 2 }
        // Finds a row by the driver named in its content rather than by position, because the
        // order of the two requests is not assumed. Each call lays the list out again, since
        // answering a request changes the rows.
        fun rowOf(driver: String): View = (0 until 2).map { recycler.row(it) }
            .first { it.findViewById<TextView>(R.id.item_message_content).text.contains(driver) }

        rowOf("王师傅").findViewById<View>(R.id.message_apply_agree).performClick()
        awaitToast("已同意")
        // Once a request is answered, its time view shows the answer, and the wait lasts until the
        // list has reloaded.
        idleUntil("the agreed request") { rowOf("王师傅").findViewById<TextView>(R.id.item_message_time).text.toString() == "已同意" }
        rowOf("李师傅").findViewById<View>(R.id.message_apply_refuse).performClick()
        awaitToast("已拒绝")
        idleUntil("the refused request") { rowOf("李师傅").findViewById<TextView>(R.id.item_message_time).text.toString() == "已拒绝" }
        // A refused row no longer offers the agree button.
        assertEquals(View.GONE, rowOf("李师傅").findViewById<View>(R.id.message_apply_agree).visibility)
        // Only the agreed driver ends up linked to the carrier's organisation; the refusal adds no
        // link.
        synchronized(Store.get()) { assertEquals(1, Store.get().driverLinks.count { it.getLongValue("OrgId") == Store.get().accountByPhone(phone).orgId }) }
    }

    @Test
    fun unreadBadgeCountsUnreadMessages() {
        Operator.seedAuditedCarrier(phone, "abc123", company)
        // Two unread messages for this carrier, giving the badge count of 2 below.
        Operator.message(phone, 1, "系统通知", "平台将于今晚维护")
        Operator.message(phone, 2, "运单通知", "运单已签收")
        val main = mine(startLoggedIn(phone))
        val badge = main.findViewById<TitleBar>(R.id.mine_titleBar).findViewById<TextView>(R.id.title_bar_right_tv_state)
        // The badge shows only once the unread count has loaded.
        idleUntil("the badge") { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())

        main.findViewById<TitleBar>(R.id.mine_titleBar).findViewById<View>(R.id.title_bar_right).performClick()
        val messages = next(main, MessageActivity::class.java)
        val recycler = messages.findViewById<RecyclerView>(R.id.common_recycle)
        idleUntil("the messages") { recycler.items().size == 2 }
        // Opening the first message marks it read on the server, leaving one unread.
        recycler.row(0).performClick()
        idleUntil("the message read") { synchronized(Store.get()) { Store.get().messages.count { !it.getBooleanValue("IsRead") } == 1 } }
        // The badge is refreshed only when main is resumed by hand, so it drops from "2" to "1".
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        idleUntil("the badge to count one") { badge.text.toString() == "1" }
    }

    @Test
    fun aboutUsShowsVersionAndDialsService() {
        val about = fromMine(startLoggedIn(phone), R.id.mine_ll_about_us, AboutUsActivity::class.java)
        // The version label ends in "1.0", the version name this build reports.
        assertEquals("版本号:1.0", about.findViewById<TextView>(R.id.about_us_version).text.toString())
        about.click(R.id.about_us_server_phone)
        val dial = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI is "tel:" followed by the string resource, so the test follows whatever
        // number the resource holds.
        assertEquals("tel:" + about.getString(R.string.common_server_phone_number), dial.data.toString())
        about.click(R.id.about_us_server_phone_400)
        assertEquals("tel:" + about.getString(R.string.common_server_phone_number_400), shadowOf(about).nextStartedActivity.data.toString())
    }

    @Test
    fun customerServiceCalledOrWeChatIdCopied() {
        val main = mine(startLoggedIn(phone))
        // The contact dialog is shown in MineFragment's child fragment manager, so it is looked up
        // there and not in the activity's.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        // Opens the dialog afresh for each option that is tried.
        fun dialog(): View {
            main.click(R.id.mine_ll_service)
            return (fragment.childFragmentManager.findFragmentByTag("contactService") as DialogFragment).requireView()
        }
        var d = dialog()
        val number = d.findViewById<TextView>(R.id.service_phone_call_value).text.toString()
        d.findViewById<View>(R.id.service_phone_call).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$number", dial.data.toString())

        d = dialog()
        val weChat = d.findViewById<TextView>(R.id.service_weChat).text.toString()
        d.findViewById<View>(R.id.service_weChat_copy).performClick()
        // The copy's toast is read only after the queued main-looper work has run.
        idle()
        assertEquals("复制成功,打开微信搜索即可", ShadowToast.getTextOfLatestToast())
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item must hold the same WeChat id the dialog shows.
        assertEquals(weChat, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun mineHeaderAndWalletBalance() {
        Operator.seedAuditedCarrier(phone, "abc123", company)
        // A credit of 1250.5 is shown with two decimals and the yuan sign, as "1250.50元".
        OrderOperator.creditCapital(phone, 1250.5, "华北煤业", "运费")
        val main = mine(startLoggedIn(phone))
        assertEquals(phone, main.findViewById<TextView>(R.id.mine_tv_phone).text.toString())
        idleUntil("the balance") { main.findViewById<TextView>(R.id.me_tv_wallet_value).text.toString() == "1250.50元" }
        // The pay row and the audited label appear only for an audited carrier, and the unaudited
        // account below hides the row.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mine_ll_pay).visibility)
        assertEquals("已认证", main.findViewById<TextView>(R.id.mine_tv_resource_status).text.toString())

        val other = mine(startLoggedIn("13800000002", audited = false), "当前企业未认证")
        assertEquals(View.GONE, other.findViewById<View>(R.id.mine_ll_pay).visibility)
    }

    @Test
    fun employeesAddedEditedAndDeleted() {
        val staff = fromMine(startLoggedIn(phone), R.id.mine_ll_account_employee, EmployeeManageActivity::class.java)
        val recycler = staff.findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)
        // Opens the title bar's popup and taps item [position]. The popup's ListView is found by a
        // depth-first search of its content view, because it may be nested.
        fun menu(position: Int) {
            staff.click(R.id.title_bar_right_tv)
            val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            list(content)!!.performItemClick(null, position, position.toLong())
            idle()
        }
        // The second menu item only shows a hint that deleting is done by a long press.
        menu(1)
        assertEquals("请长按要删除的信息，选择删除", ShadowToast.getTextOfLatestToast())
        // The first menu item opens the dialog for adding an employee.
        menu(0)
        val add = staff.dialog("add_employee", "添加职员")
        // Sets all three fields, then taps the dialog's right button, so one call submits a whole
        // row.
        fun fill(d: View, name: String, mobile: String, department: String) {
            d.findViewById<TextView>(R.id.employee_edt_name).text = name
            d.findViewById<TextView>(R.id.employee_edt_phone).text = mobile
            d.findViewById<TextView>(R.id.employee_edt_department).text = department
            d.findViewById<View>(R.id.common_dialog_recycle_right).performClick()
            idle()
        }
        // Each row blanks or shortens one field in turn. The third row's "1390000" has only 7
        // digits, so it gets the refusal asking for 11 digits.
        for ((fields, refusal) in listOf(
            listOf("", "13900000021", "调度部") to "请填写姓名",
            listOf("赵调度", "", "调度部") to "请填写手机号",
            listOf("赵调度", "1390000", "调度部") to "请填写11位手机号",
            listOf("赵调度", "13900000021", "") to "请填写部门名称")) {
            fill(add, fields[0], fields[1], fields[2])
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        fill(add, "赵调度", "13900000021", "调度部")
        awaitToast("添加成功")
        idleUntil("the new employee") { recycler.items().size == 1 }
        // The list now holds exactly the one added employee.
        assertEquals("赵调度", recycler.row(0).findViewById<TextView>(R.id.item_employee_tv_name).text.toString())

        // A long press opens the edit-or-delete choice, and its right button leads to the edit
        // form.
        recycler.row(0).performLongClick()
        staff.dialog("modify_employee", "修改/删除").findViewById<View>(R.id.account_hint_right).performClick()
        // The edit form reuses the "add_employee" tag under another title, with the phone already
        // filled in.
        val edit = staff.dialog("add_employee", "修改信息")
        assertEquals("13900000021", edit.findViewById<TextView>(R.id.employee_edt_phone).text.toString())
        fill(edit, "赵调度", "13900000021", "财务部")
        awaitToast("修改成功")
        // single() also proves that the edit changed the one contact instead of adding a second.
        idleUntil("the changed department") { synchronized(Store.get()) { Store.get().contacts.single().getString("DepartmentName") == "财务部" } }

        recycler.row(0).performLongClick()
        // The left button of the choice asks for deletion. The same tag then shows a confirmation
        // under a new title, and its right button confirms.
        staff.dialog("modify_employee", "修改/删除").findViewById<View>(R.id.account_hint_left).performClick()
        staff.dialog("modify_employee", "删除提示").findViewById<View>(R.id.account_hint_right).performClick()
        awaitToast("删除成功")
        // The adapter's data empties once the deletion has been reloaded.
        idleUntil("the empty list") { recycler.items().isEmpty() }
    }
}
