/*
 * Walks the carrier audit from the Mine tab through CompanyAuthenticationActivity and its
 * legal-person and agent form fragments. It checks each refusal and what is shown after a submit.
 * mine() must run first: it logs in, opens Mine, waits for the audit status and keeps the
 * MainActivity in main, which authentication() taps to open the audit screen. Photos and the area
 * are filled by answering the picker and CityChoiceActivity results by hand. The validation tables
 * set one field per submit, so that each refusal names the next field in the app's order. Between
 * visits, Operator changes the audit outcome on the server.
 */
package com.ixlerex.carcarriage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.Operator
import com.feng.commoncores.widgets.TitleBar
import com.google.android.material.tabs.TabLayout
import com.ixlerex.carcarriage.activity.CityChoiceActivity
import com.ixlerex.carcarriage.activity.CompanyAuthenticationActivity
import com.ixlerex.carcarriage.activity.ImageDisplayActivity
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.fragment.AuthenticationAgentFragment
import com.ixlerex.carcarriage.fragment.AuthenticationSelfFragment
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The carrier audit from the Mine tab: its status, the legal-person and agent forms, a failed one re-submitted. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationJobsTest : AppTest() {
    /**
     * The same number and seeded company that startLoggedIn uses by default.
     */
    private val phone = "13800000001"
    /**
     * The toast that follows every accepted submit, waited for after the last step of each form.
     */
    private val submitted = "认证资料已提交，请等待平台审核"
    /**
     * Set only by mine(); calling authentication() before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads only plain toast text, which is where the audit screens show their messages.
     */
    private fun awaitToast(text: String) = idleUntil("the message '$text'") { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Each call starts a new session and replaces main. [audited] chooses whether the carrier is
     * seeded as approved.
     */
    private fun mine(audited: Boolean, status: String) {
        main = startLoggedIn(phone, audited)
        main.selectTab(4)
        // The safe calls cover the Mine view not existing yet. The wait ends when the status text
        // from the server matches.
        idleUntil("the audit status on Mine") { main.findViewById<TextView>(R.id.mine_tv_resource_status)?.text?.toString() == status }
    }

    private fun authentication(): CompanyAuthenticationActivity {
        main.click(R.id.mine_ll_authentication_company)
        return next(main, CompanyAuthenticationActivity::class.java)
    }

    /**
     * Waits until a fragment of [cls] is attached and has a view. The agent form is found this way
     * even before the pager is moved to it.
     */
    private fun <T : Fragment> CompanyAuthenticationActivity.form(cls: Class<T>): View {
        idleUntil("the ${cls.simpleName} form") { supportFragmentManager.fragments.any { cls.isInstance(it) && it.view != null } }
        return supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()
    }

    private fun CompanyAuthenticationActivity.title(): String =
        findViewById<TitleBar>(R.id.company_authentication_title_bar).findViewById<TextView>(R.id.title_bar_title).text.toString()

    private fun View.set(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }

    /** Taps submit and returns the message the form shows. */
    private fun View.submit(): String? {
        // Clearing first means that a submit showing no toast returns null and not the message
        // before it.
        ShadowToast.reset()
        findViewById<View>(R.id.authentication_agent_commit).performClick()
        // Only the main looper runs, so the returned text is a refusal the form finds itself. The
        // result of an accepted submit is waited for with awaitToast.
        idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Each photo tile: the album, answered with a small image the server stores. */
    private fun Activity.pickPhotos(form: View, vararg tiles: Int) {
        // The tiles open their choice dialog only with these grants in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        for (tile in tiles) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Every tile's upload ends with the same success text, so without this reset
            // awaitToast would match the tile before.
            ShadowToast.reset()
            // Cleared so that the request read below is the picker started by this tile.
            shadowOf(this).clearNextStartedActivities()
            Thread.sleep(900) // PictureSelector refuses a second pick within 800 ms of wall-clock time
            form.findViewById<View>(tile).performClick()
            idle()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1L)
            idle()
            val request = shadowOf(this).nextStartedActivityForResult
            val file = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
            val media = LocalMedia().apply { path = file.path; realPath = file.path }
            // The selection comes back as if the picker had returned it, which makes the form
            // upload the file.
            shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
            // Each upload must finish before the next tile is tapped.
            awaitToast("上传成功")
        }
    }

    /** The area field: CityChoiceActivity, province, city and district as a user taps them. */
    private fun Activity.pickArea(form: View) {
        form.findViewById<View>(R.id.company_address_area).performClick()
        idle()
        val request = shadowOf(this).nextStartedActivityForResult
        // CityChoiceActivity is built directly from the request's intent, so it is not linked to
        // the form's activity.
        val city = start(CityChoiceActivity::class.java, request.intent)
        val list = city.findViewById<RecyclerView>(R.id.city_recycle)
        for (name in listOf("河北省", "石家庄市", "长安区")) {
            var row: View? = null
            idleUntil("$name in the list") {
                // The list is laid out again on every try, because each tap replaces the rows and
                // the next level may arrive later.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 4000)
                row = (0 until list.childCount).map { list.getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.item_city_tv).text.toString() == name }
                row != null
            }
            // The province, the city and then the district are tapped, each in a fresh list.
            row!!.performClick()
            idle()
        }
        // The third tap, on the district, closes the chooser.
        assertTrue(city.isFinishing)
        // The city screen's result is passed back by hand, because the two activities are not
        // linked.
        shadowOf(this).receiveResult(request.intent, shadowOf(city).resultCode, shadowOf(city).resultIntent)
        idle()
        // The three names are joined by single spaces in the area field.
        assertEquals("河北省 石家庄市 长安区", form.findViewById<TextView>(R.id.company_address_area).text.toString())
    }

    /**
     * Valid values for every text field of the company part, including the detailed address. The
     * agent test and the resubmission test fill the form from these.
     */
    private val companyFields = listOf(
        R.id.authentication_company_edt_name to "顺达物流有限公司",
        R.id.authentication_company_edt_legal_name to "张三",
        R.id.authentication_company_edt_legal_card to "130102199001011237",
        R.id.authentication_company_edt_legal_phone to "13900000031",
        R.id.authentication_company_edt_social_no to "91130100MA0000000X",
        R.id.company_address_area_address to "建设大街1号")

    /**
     * Holds the tiles in order: card front, card back, licence, then load licence. Index 2 is the
     * licence tile the preview checks.
     */
    private val selfTiles = intArrayOf(R.id.company_legal_card_iv, R.id.company_legal_card_back_iv, R.id.company_license_iv, R.id.company_load_license)

    @Test
    fun auditStatusNoneThenPassed() {
        mine(audited = false, status = "未认证")
        val none = authentication()
        none.form(AuthenticationAgentFragment::class.java)
        // An unaudited carrier can choose between two tabs, the legal-person form and the agent
        // form.
        assertEquals(2, none.findViewById<TabLayout>(R.id.company_authentication_tabLayout).tabCount)
        assertEquals("企业认证", none.title())

        // A second session with the same number, now seeded as approved.
        mine(audited = true, status = "已认证")
        val passed = authentication()
        val form = passed.form(AuthenticationSelfFragment::class.java)
        assertEquals("法人认证", passed.title())
        assertEquals(View.GONE, passed.findViewById<View>(R.id.company_authentication_tabLayout).visibility)
        // Once the audit has passed, the submit button is hidden and the form shows the stored
        // company.
        assertEquals(View.GONE, form.findViewById<View>(R.id.authentication_agent_commit).visibility)
        assertEquals("测试物流有限公司", form.findViewById<TextView>(R.id.authentication_company_edt_name).text.toString())
    }

    @Test
    fun authenticateAsLegalPerson() {
        mine(audited = false, status = "未认证")
        val auth = authentication()
        val form = auth.form(AuthenticationSelfFragment::class.java)
        // Photos are checked before any text field, so a blank form is refused for photos first.
        assertEquals("请上传所有要求证件照片", form.submit())
        auth.pickPhotos(form, *selfTiles)
        // A null field submits as it is. Each later pair fixes one field and names the next
        // refusal: one Chinese character is too short, Latin letters are rejected, the two ID
        // numbers differ only in their last character, "1390000" is 7 digits, and "9113010012345"
        // is 13 characters against the 15-to-20 range.
        val steps = listOf(
            null to "请填写公司名称",
            (R.id.authentication_company_edt_name to "顺达物流有限公司") to "请填写法人姓名",
            (R.id.authentication_company_edt_legal_name to "张") to auth.getString(R.string.common_name_error_length_legal),
            (R.id.authentication_company_edt_legal_name to "Zhang San") to auth.getString(R.string.common_name_error_chinese_legal),
            (R.id.authentication_company_edt_legal_name to "张三") to "请填写法人身份证号",
            (R.id.authentication_company_edt_legal_card to "130102199001011230") to "法人身份证格式不正确",
            (R.id.authentication_company_edt_legal_card to "130102199001011237") to "请填写法人电话",
            (R.id.authentication_company_edt_legal_phone to "1390000") to "法人手机号不正确",
            (R.id.authentication_company_edt_legal_phone to "13900000031") to "请填写公司信用代码",
            (R.id.authentication_company_edt_social_no to "9113010012345") to "公司信用代码由15-20位字母或数字组成",
            (R.id.authentication_company_edt_social_no to "91130100MA0000000X") to "请选择所属区域")
        for ((field, refusal) in steps) {
            field?.let { form.set(it.first, it.second) }
            assertEquals(refusal, form.submit())
        }
        // The area is checked after the credit code and before the detailed address.
        auth.pickArea(form)
        assertEquals("请填写详细信息", form.submit())
        form.set(R.id.company_address_area_address, "建设大街1号")
        // The returned text is ignored, because success comes from the server and is awaited as a
        // toast.
        form.submit()
        awaitToast(submitted)
        assertTrue(auth.isFinishing)

        // A pending audit reopens on the legal-person form with the submit button hidden.
        val pending = authentication()
        val shown = pending.form(AuthenticationSelfFragment::class.java)
        assertEquals("法人认证", pending.title())
        assertEquals(View.GONE, shown.findViewById<View>(R.id.authentication_agent_commit).visibility)
        // The 18-character ID keeps its first 4 and last 4 characters, with the middle 10 starred.
        assertEquals("1301**********1237", shown.findViewById<TextView>(R.id.authentication_company_edt_legal_card).text.toString())
    }

    @Test
    fun authenticateAsAgent() {
        mine(audited = false, status = "未认证")
        val auth = authentication()
        val form = auth.form(AuthenticationAgentFragment::class.java)
        // Page 1 of the pager shows the agent form.
        auth.findViewById<ViewPager>(R.id.order_task_viewPager).currentItem = 1
        idle()
        // The agent form's photo refusal has its own wording.
        assertEquals("请上传所有要求证件", form.submit())
        // The agent form needs the four company tiles and three agent tiles, seven uploads in all.
        auth.pickPhotos(form, *selfTiles, R.id.agent_card_iv, R.id.agent_card_back_iv, R.id.agent_card_authentication_iv)
        // With the company part valid, the first text refusal is for the agent's name.
        companyFields.forEach { form.set(it.first, it.second) }
        auth.pickArea(form)
        // Like the legal-person table, the two agent ID numbers differ only in their last
        // character, and "2390000003" has 10 digits and does not start with 1.
        val steps = listOf(
            null to "请填写代理人姓名",
            (R.id.authentication_company_edt_agent_name to "王") to auth.getString(R.string.common_name_error_length_agent),
            (R.id.authentication_company_edt_agent_name to "Wang Wu") to auth.getString(R.string.common_name_error_chinese_agent),
            (R.id.authentication_company_edt_agent_name to "王五") to "请填写代理人身份证号",
            (R.id.authentication_company_edt_agent_card to "13010219850505432X") to "代理人人身份证格式不正确",
            (R.id.authentication_company_edt_agent_card to "130102198505054324") to "请填写代理人手机号",
            (R.id.authentication_company_edt_agent_phone to "2390000003") to "代理人手机号不正确")
        for ((field, refusal) in steps) {
            field?.let { form.set(it.first, it.second) }
            assertEquals(refusal, form.submit())
        }
        // The phone is corrected to 11 digits, which lets the submit through.
        form.set(R.id.authentication_company_edt_agent_phone, "13900000032")
        form.submit()
        awaitToast(submitted)
        assertTrue(auth.isFinishing)

        val pending = authentication()
        val shown = pending.form(AuthenticationAgentFragment::class.java)
        assertEquals("代理人认证", pending.title())
        // The pending agent audit reopens on the agent form with its stored name.
        assertEquals("王五", shown.findViewById<TextView>(R.id.authentication_company_edt_agent_name).text.toString())
    }

    @Test
    fun failedAuthenticationShownAndResubmitted() {
        mine(audited = false, status = "未认证")
        val auth = authentication()
        val form = auth.form(AuthenticationSelfFragment::class.java)
        auth.pickPhotos(form, *selfTiles)
        companyFields.forEach { form.set(it.first, it.second) }
        auth.pickArea(form)
        form.submit()
        awaitToast(submitted)

        // Rejects the carrier on the server with a reason, which the next visit shows.
        Operator.rejectCarrier(phone, "营业执照照片不清晰")
        val failed = authentication()
        val again = failed.form(AuthenticationSelfFragment::class.java)
        // The reason appears after a fixed prefix, and only once the audit has loaded.
        idleUntil("the reason") { failed.findViewById<TextView>(R.id.tv_reason).text.toString() == "认证失败(原因):营业执照照片不清晰" }
        // A failed audit relabels the submit button as a re-submit.
        assertEquals("重新认证", again.findViewById<TextView>(R.id.authentication_agent_commit).text.toString())
        // The failed form shows the stored ID number in full, unlike the masked number on a
        // pending audit.
        assertEquals("130102199001011237", again.findViewById<TextView>(R.id.authentication_company_edt_legal_card).text.toString())
        // Only the company name is changed; the photos and other fields are sent again as stored.
        again.set(R.id.authentication_company_edt_name, "顺达物流集团有限公司")
        again.submit()
        awaitToast(submitted)

        Operator.approveCarrier(phone)
        val passed = authentication()
        val shown = passed.form(AuthenticationSelfFragment::class.java)
        // The passed audit shows the name from the resubmission.
        assertEquals("顺达物流集团有限公司", shown.findViewById<TextView>(R.id.authentication_company_edt_name).text.toString())
        shown.findViewById<View>(R.id.company_license_iv).performClick()
        val preview = shadowOf(passed).nextStartedActivity
        assertEquals(ImageDisplayActivity::class.java.name, preview.component!!.className)
        // The preview opens with four image URLs, one for each of the four company tiles. It
        // starts at index 2, the licence tile's place in selfTiles.
        assertEquals(4, preview.getStringArrayListExtra("image_urls")!!.size)
        assertEquals(2, preview.getIntExtra("image_index", -1))
    }
}
