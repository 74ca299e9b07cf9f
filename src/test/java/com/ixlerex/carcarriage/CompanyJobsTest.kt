/*
 * Robolectric tests that drive a logged-in carrier through the Manage tab: editing and showing the
 * company profile, listing cooperating companies and adding, editing and deleting transport
 * routes. Every test enters through manage(), which logs in, switches tabs, waits for the tab's
 * audit flag and returns the activity the tapped tile starts. Backend state is seeded or read
 * through the Operator, OrderOperator and CompanyOperator objects. Results are checked on screen
 * (view texts, toasts, popups) and through the activities' own accessors. The area-picker and
 * image-picker helpers replay what a user would tap or choose.
 */
package com.ixlerex.carcarriage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.CompanyOperator
import backend.Operator
import backend.OrderOperator
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.WebSiteActivity
import com.ixlerex.carcarriage.fragment.ManageFragment
import com.ixlerex.carcarriage.activity.manage.AddLinesActivity
import com.ixlerex.carcarriage.activity.manage.CompanyCooperationActivity
import com.ixlerex.carcarriage.activity.manage.CompanyDetailActivity
import com.ixlerex.carcarriage.activity.manage.TransportLineManageActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The company profile, the cooperating companies and the transport routes, from the Manage tab. */
@RunWith(RobolectricTestRunner::class)
class CompanyJobsTest : AppTest() {
    /**
     * One login shared by every test here; it is both the logged-in account and the carrier the
     * backend seeds orders for.
     */
    private val phone = "13800000001"
    /**
     * Set only by manage(), so tests that tap main again must call manage() first or the lateinit
     * read throws.
     */
    private lateinit var main: MainActivity

    /**
     * Index 1 is the Manage tab. The fragment's private authenticated field is read by reflection,
     * and the tile is tapped only once it turns true, so the tap comes after the carrier audit has
     * been answered. first() throws if no ManageFragment is attached yet.
     */
    private fun <T : Activity> manage(tile: Int, cls: Class<T>): T {
        main = startLoggedIn(phone)
        main.selectTab(1)
        val tab = main.supportFragmentManager.fragments.first { it is ManageFragment }
        val audited = ManageFragment::class.java.getDeclaredField("authenticated").apply { isAccessible = true }
        idleUntil("the carrier audit") { audited.getBoolean(tab) }
        main.click(tile)
        return next(main, cls)
    }



    /**
     * Re-read on every call because each tap in the area picker can replace the popup's content,
     * so a view taken earlier may be stale.
     */
    private fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /** The area picker of the screen: province, city, district as a user taps them. */
    private fun pickArea(province: String, city: String, district: String) {
        // Three taps in this order: each level's list comes from the choice before it.
        popup().clickText(province)
        popup().clickText(city)
        popup().clickText(district)
    }

    /**
     * Reflection on the concrete class, so a renamed field throws NoSuchFieldException; a field
     * not yet loaded reads as null.
     */
    private fun Activity.toPrivate(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * The optional fields default to empty and are always retyped, so a call that passes one of
     * them clears the other two; companyProfileChecks relies on that to test one bad value at a
     * time.
     */
    private fun fillProfile(detail: CompanyDetailActivity, website: String = "", tel: String = "", mail: String = "") {
        detail.type(R.id.company_edt_name_edt, "顺达物流有限公司")
        detail.type(R.id.company_edt_introduce_edt, "专业干线运输")
        detail.type(R.id.company_edt_address_detail_edt, "建设大街1号")
        detail.type(R.id.company_edt_website_edt, website)
        detail.type(R.id.company_edt_contact_tv, tel)
        detail.type(R.id.company_edt_email_tv, mail)
    }

    /**
     * Both conditions are needed: edit mode ends and the saved data is present only after the
     * backend has answered the save.
     */
    private fun saveProfile(detail: CompanyDetailActivity) {
        detail.click(R.id.company_edt_btn_confirm)
        idleUntil("the profile to be shown") { !detail.isEditMode() && detail.getCompanyData() != null }
    }

    private fun pickImage(activity: Activity, tap: () -> Unit) {
        // Granted before the tap so the picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Thread.sleep(850) // the picker ignores a second open within 800 ms
        tap()
        // Other activities may be queued before the picker's request; they are skipped until the
        // one with PictureConfig.CHOOSE_REQUEST is found.
        var request = shadowOf(activity).nextStartedActivityForResult
        while (request.requestCode != PictureConfig.CHOOSE_REQUEST) request = shadowOf(activity).nextStartedActivityForResult
        // A tiny throwaway file with a .jpg name is enough for the app to upload.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        val media = LocalMedia().apply { path = file.path; realPath = file.path }
        // Delivers the result as if the user had chosen one item, with path and realPath both
        // pointing at the temp file.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
    }

    @Test
    fun companyProfileFilledInThenShownAndEdited() {
        val detail = manage(R.id.manage_ll_company, CompanyDetailActivity::class.java)
        // A carrier with no profile yet lands straight in edit mode.
        idleUntil("the empty profile to open for editing") { detail.isEditMode() }
        // The picker has nothing to show until the private provinces list has loaded.
        idleUntil("the area list") { detail.toPrivate("provinces") != null }
        detail.click(R.id.company_edt_tv_province)
        pickArea("河北省", "石家庄市", "长安区")
        // The area field shows only the district, although all three levels are kept.
        assertEquals("长安区", detail.findViewById<TextView>(R.id.company_edt_tv_area).text.toString())
        fillProfile(detail, tel = "024-12345678", mail = "info@mail.shunda.com")
        saveProfile(detail)
        assertEquals("顺达物流有限公司", detail.findViewById<TextView>(R.id.company_display_tv_name).text.toString())
        // The display joins province, city, district and the street line: "河北省" + "石家庄市" + "长安区" +
        // "建设大街1号".
        assertEquals("河北省石家庄市长安区建设大街1号", detail.findViewById<TextView>(R.id.tv_company_address).text.toString())
        assertEquals("info@mail.shunda.com", detail.findViewById<TextView>(R.id.tv_company_mail).text.toString())

        // A fresh instance reloads the saved profile from the backend and opens in display mode,
        // not edit mode.
        val again = start(CompanyDetailActivity::class.java)
        idleUntil("the saved profile") { again.getCompanyData() != null }
        assertFalse(again.isEditMode())
        // The title bar's right text switches to edit mode and fills the form with the saved
        // values.
        again.click(R.id.title_bar_right_tv)
        assertTrue(again.isEditMode())
        assertEquals("顺达物流有限公司", again.findViewById<TextView>(R.id.company_edt_name_edt).text.toString())
        again.type(R.id.company_edt_introduce_edt, "冷链运输")
        saveProfile(again)
        assertEquals("冷链运输", again.findViewById<TextView>(R.id.company_display_tv_introduce).text.toString())
    }

    @Test
    fun companyLogoAndPromotionalImagesUploaded() {
        val detail = manage(R.id.manage_ll_company, CompanyDetailActivity::class.java)
        idleUntil("the edit form") { detail.isEditMode() }
        pickImage(detail) { detail.click(R.id.company_edt_iv_logo) }
        // getLogoUrl becomes non-empty only after the upload has answered.
        idleUntil("the logo upload") { detail.getLogoUrl().isNotEmpty() }
        val images = detail.findViewById<RecyclerView>(R.id.company_edt_recycle_culture)
        // Position 0 of the picture grid is the add cell while no picture has been chosen.
        idleUntil("the add cell") { images.findViewHolderForAdapterPosition(0) != null }
        pickImage(detail) { images.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        // Two cells after one upload: the picture plus the add cell. The saved list and the
        // display grid hold only the one picture, as the asserts below check.
        idleUntil("the picture upload") { images.adapter!!.itemCount == 2 }
        fillProfile(detail)
        saveProfile(detail)
        assertEquals(detail.getLogoUrl(), detail.getCompanyData()!!.companyLogon)
        assertEquals(1, detail.getCompanyData()!!.imgList!!.size)
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.company_display_recycle_culture).adapter!!.itemCount)
    }

    @Test
    fun companyWebsiteOpens() {
        val detail = manage(R.id.manage_ll_company, CompanyDetailActivity::class.java)
        idleUntil("the edit form") { detail.isEditMode() }
        fillProfile(detail, website = "https://www.shunda.com")
        saveProfile(detail)
        // The first contact row opens the website in WebSiteActivity, titled with the company
        // name.
        detail.click(R.id.company_display_ll_contact_1)
        val site = next(detail, WebSiteActivity::class.java)
        assertEquals("https://www.shunda.com", site.url)
        assertEquals("顺达物流有限公司", site.findViewById<TextView>(R.id.title_bar_title).text.toString())
    }

    @Test
    fun companyProfileChecks() {
        val detail = manage(R.id.manage_ll_company, CompanyDetailActivity::class.java)
        idleUntil("the edit form") { detail.isEditMode() }
        idleUntil("the area list") { detail.toPrivate("provinces") != null }
        detail.click(R.id.company_edt_tv_province)
        // Confirming with only a province chosen is refused with the "请选择" toast.
        popup().clickText("河北省")
        popup().clickText("确定")
        assertEquals("请选择", toastText())
        // The refused popup stays open and is dismissed by hand so later taps reach the form.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()

        fillProfile(detail)
        val cases = listOf(
            R.id.company_edt_name_edt to "请填写公司名称", R.id.company_edt_introduce_edt to "请填写公司简介",
            R.id.company_edt_address_detail_edt to "请填写公司地址")
        // Each required field gets a single space, which is refused like an empty value, then gets
        // its old text back so only one field is wrong per save.
        for ((field, message) in cases) {
            val kept = detail.findViewById<TextView>(field).text.toString()
            detail.type(field, " ")
            detail.click(R.id.company_edt_btn_confirm)
            assertEquals(message, toastText())
            detail.type(field, kept)
        }
        // Malformed website, phone and e-mail values, each tried alone because fillProfile clears
        // the other two.
        for ((values, message) in listOf(
            Triple("www.shunda", "", "") to "请输入正确的网站地址",
            Triple("", "12345", "") to "请输入正确的联系方式",
            Triple("", "", "info@shunda") to "请输入正确的邮箱")) {
            fillProfile(detail, values.first, values.second, values.third)
            detail.click(R.id.company_edt_btn_confirm)
            assertEquals(message, toastText())
        }
        // After a second of idling the form is still in edit mode with no saved data, so none of
        // the refused saves reached the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(detail.isEditMode())
        assertNull(detail.getCompanyData())
    }

    @Test
    fun cooperatingCompaniesOngoingAndFinished() {
        // An audited carrier with two assigned orders; the shipper cancels the second one so it
        // counts as finished.
        Operator.seedAuditedCarrier(phone, "abc123", "测试物流有限公司")
        OrderOperator.assignOrder("S0001", phone, "钢材", 30.0, 100.0, 0)
        CompanyOperator.shipperCancelOrder(OrderOperator.assignOrder("S0002", phone, "煤炭", 30.0, 100.0, 0))
        val list = manage(R.id.manage_ll_cooperation_company, CompanyCooperationActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.common_recycle)
        idleUntil("the ongoing cooperation") { rows.withText("华北钢铁贸易有限公司") != null }
        // The finished cooperation must not show on the ongoing tab.
        assertNull(rows.withText("东方煤业集团有限公司"))

        list.click(R.id.coo_tv_cooperation_done)
        idleUntil("the finished cooperation") { rows.withText("东方煤业集团有限公司") != null }
        assertNull(rows.withText("华北钢铁贸易有限公司"))

        list.type(R.id.order_all_edt_search, "华北")
        // Typing starts its own reload; the test waits for it so that reload cannot overwrite the
        // search result.
        idleUntil("the reload that typing starts") { list.idle }
        list.click(R.id.order_all_iv_search)
        // Searching "华北" on the finished tab leaves no row from the other shipper.
        idleUntil("the search") { rows.withText("东方煤业集团有限公司") == null }
        // Clearing the search brings that row back.
        list.click(R.id.order_all_iv_search_clear)
        idleUntil("the cleared search") { rows.withText("东方煤业集团有限公司") != null }
    }

    /**
     * Start and destination are each chosen in the area popup first and then given a detail line;
     * the detail fields refuse input before an area is set (see routeFormChecks).
     */
    private fun addRoute(lines: AddLinesActivity, from: Triple<String, String, String>, to: Triple<String, String, String>) {
        idleUntil("the area list") { lines.provinces != null }
        lines.click(R.id.tv_start_choice)
        pickArea(from.first, from.second, from.third)
        lines.type(R.id.edt_start_choice, "钢厂北门")
        lines.click(R.id.tv_destination_choice)
        pickArea(to.first, to.second, to.third)
        lines.type(R.id.edt_destination_choice, "港口3号泊位")
        lines.click(R.id.line_add_done)
    }

    @Test
    fun routesListedAfterTheFirstIsAdded() {
        val lines = manage(R.id.manage_ll_manage_ways, AddLinesActivity::class.java)
        addRoute(lines, Triple("河北省", "石家庄市", "长安区"), Triple("河北省", "唐山市", "路南区"))
        // The add screen finishes itself once the backend has saved the route.
        idleUntil("the route to be saved") { lines.isFinishing }
        assertEquals("添加成功", toastText())

        // With one route saved, the same tile now opens the route list instead of the add form.
        main.click(R.id.manage_ll_manage_ways)
        val list = next(main, TransportLineManageActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.manage_line_recycle)
        idleUntil("the route in the list") { rows.withText("钢厂北门") != null || rows.adapter!!.itemCount == 1 }
        assertEquals(1, list.lineAdapter!!.getItems().size)
    }

    @Test
    fun routeAddedFromTheListThenEdited() {
        val first = manage(R.id.manage_ll_manage_ways, AddLinesActivity::class.java)
        addRoute(first, Triple("河北省", "石家庄市", "长安区"), Triple("河北省", "唐山市", "路南区"))
        idleUntil("the first route") { first.isFinishing }
        main.click(R.id.manage_ll_manage_ways)
        // nextKept keeps a controller for the list so the test can move it through its lifecycle.
        val back = nextKept(main, TransportLineManageActivity::class.java)
        val list = back.get()
        idleUntil("the list") { list.lineAdapter!!.getItems().size == 1 }

        list.click(R.id.manage_line_bottom_add)
        val add = next(list, AddLinesActivity::class.java)
        // Stopped while the add form is in front, as the list would be behind another activity.
        back.pause().stop()
        addRoute(add, Triple("河北省", "唐山市", "路南区"), Triple("河北省", "石家庄市", "长安区"))
        idleUntil("the second route") { add.isFinishing }
        // Restarting and resuming the list reloads it, which is how the second route shows up.
        back.restart().resume()
        idleUntil("two routes") { list.lineAdapter!!.getItems().size == 2 }

        val rows = list.findViewById<RecyclerView>(R.id.manage_line_recycle)
        idleUntil("the rows") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = next(list, AddLinesActivity::class.java)
        // The edit form fills in once routeItem has loaded; the done button then reads "修改" and
        // the start area shows province/city/district joined by slashes.
        idleUntil("the route detail") { edit.routeItem != null }
        assertEquals("修改", edit.findViewById<TextView>(R.id.line_add_done).text.toString())
        assertEquals("河北省/石家庄市/长安区", edit.findViewById<TextView>(R.id.tv_start_choice).text.toString())
        edit.type(R.id.edt_destination_choice, "港口5号泊位")
        edit.click(R.id.line_add_done)
        idleUntil("the change") { edit.isFinishing }
        assertEquals("修改成功", toastText())
        // A full stop-and-resume cycle makes the list reload and show the changed destination.
        back.pause().stop().restart().resume()
        idleUntil("the changed route") { list.lineAdapter!!.getItems().any { it.destinationAddress == "港口5号泊位" } }
    }

    @Test
    fun routeFormChecks() {
        val lines = manage(R.id.manage_ll_manage_ways, AddLinesActivity::class.java)
        // A detail line typed before any start area is refused with a toast and the text is
        // cleared.
        lines.type(R.id.edt_start_choice, "钢厂")
        assertEquals("请先选择起始地", toastText())
        assertEquals("", lines.findViewById<TextView>(R.id.edt_start_choice).text.toString())
        lines.type(R.id.edt_destination_choice, "港口")
        assertEquals("请先选择目的地", toastText())

        // Save checks run in order: start area, start detail, destination area, destination
        // detail. Each refusal below is fixed before the next is met.
        lines.click(R.id.line_add_done)
        assertEquals("请选择起始地", toastText())
        idleUntil("the area list") { lines.provinces != null }
        lines.click(R.id.tv_start_choice)
        pickArea("河北省", "石家庄市", "长安区")
        lines.click(R.id.line_add_done)
        assertEquals("请输入起始地详细地址", toastText())
        // Twenty characters fill the field; inserting a twenty-first at the end is refused with a
        // toast and the length stays 20.
        lines.type(R.id.edt_start_choice, "一二三四五六七八九十一二三四五六七八九十")
        lines.findViewById<EditText>(R.id.edt_start_choice).run { setSelection(20); text.insert(20, "一") }
        assertEquals("输入的字数超过最大限制！", toastText())
        assertEquals(20, lines.findViewById<EditText>(R.id.edt_start_choice).text.length)
        lines.type(R.id.edt_start_choice, "钢厂北门")
        lines.click(R.id.line_add_done)
        assertEquals("请选择目的地", toastText())
        lines.click(R.id.tv_destination_choice)
        pickArea("河北省", "唐山市", "路南区")
        lines.click(R.id.line_add_done)
        assertEquals("请输入目的地详细地址", toastText())
        // After all the refusals the form is still open.
        assertFalse(lines.isFinishing)
    }

    @Test
    fun routeDeleted() {
        val first = manage(R.id.manage_ll_manage_ways, AddLinesActivity::class.java)
        addRoute(first, Triple("河北省", "石家庄市", "长安区"), Triple("河北省", "唐山市", "路南区"))
        idleUntil("the route") { first.isFinishing }
        main.click(R.id.manage_ll_manage_ways)
        val list = next(main, TransportLineManageActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.manage_line_recycle)
        // Waits until the first row is bound with its delete control.
        idleUntil("the row") { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.lines_close) != null }
        // The route id is read before deleting so it can be used again afterwards.
        val id = list.lineAdapter!!.getItems()[0].routeId
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lines_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete control opens a confirmation dialog under the tag "deleteDriver"; the main
        // looper is idled first so the dialog is shown.
        val dialog = list.supportFragmentManager.findFragmentByTag("deleteDriver") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.dialog_card_delete_tv_done).performClick()
        idleUntil("the deletion") { toastText() == "删除成功!" }
        // With no route left, the list's empty view becomes visible.
        idleUntil("the empty list") { list.findViewById<View>(R.id.manage_line_empty).visibility == View.VISIBLE }

        // Deleting the same id again is answered by the backend with "线路不存在".
        list.deleteRoute(id)
        idleUntil("the refusal of a route already gone") { toastText() == "线路不存在" }
    }
}
