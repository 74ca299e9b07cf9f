/*
 * Robolectric tests that drive the Manage tab's truck and driver screens end to end after a
 * logged-in start. Every test begins with manage, which selects the tab, waits for the carrier
 * audit flag and opens one tile. The tests fill forms through the choose, plate and pickPhoto
 * helpers, and they assert on toast text, view visibility and the intents the screens start.
 * Operator calls approve, reject or seed records between UI steps, so a screen must be reopened or
 * reloaded before it shows their effect. Lists are read by polling with idleUntil, because rows
 * appear only after asynchronous loads.
 */
package com.ixlerex.carcarriage

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.cache.AppCache
import backend.Operator
import com.ixlerex.carcarriage.activity.CarCreateActivity
import com.ixlerex.carcarriage.activity.CarsAddActivity
import com.ixlerex.carcarriage.activity.ImageDisplayActivity
import com.ixlerex.carcarriage.fragment.ManageFragment
import com.ixlerex.carcarriage.activity.manage.CarsManagerActivity
import com.ixlerex.carcarriage.activity.manage.DriverCreateActivity
import com.ixlerex.carcarriage.activity.manage.DriversAddActivity
import com.ixlerex.carcarriage.activity.manage.DriversManagerActivity
import com.luck.picture.lib.PictureSelectorActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Trucks and drivers, own and cooperating, from the Manage tab. */
@RunWith(RobolectricTestRunner::class)
class FleetJobsTest : AppTest() {
    /**
     * Login phone passed to startLoggedIn in every test through manage.
     */
    private val phone = "13800000001"
    /**
     * Identity number accepted by the driver form; register and driverFormChecks both reuse it.
     */
    private val idNumber = "11010519491231002X"

    /**
     * Logs in, switches to tab index 1 and returns the activity started by tapping tile. The tap
     * must wait for the fragment's private authenticated flag, which is read by reflection,
     * because a tap made before the audit finishes would not open cls.
     */
    private fun <T : Activity> manage(tile: Int, cls: Class<T>): T {
        val main = startLoggedIn(phone)
        main.selectTab(1)
        val tab = main.supportFragmentManager.fragments.first { it is ManageFragment }
        val audited = ManageFragment::class.java.getDeclaredField("authenticated").apply { isAccessible = true }
        idleUntil("the carrier audit") { audited.getBoolean(tab) }
        main.click(tile)
        return next(main, cls)
    }


    /**
     * Compares the current toast text for equality only, so a stale toast with the same text
     * satisfies it at once.
     */
    private fun awaitToast(text: String) = idleUntil("the message '$text'") { toastText() == text }

    /**
     * Depth-first, pre-order search of this view and its descendants; returns the first view of
     * type cls, or null if none is found.
     */
    private fun <T : View> View.first(cls: Class<T>): T? {
        if (cls.isInstance(this)) return cls.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).first(cls)?.let { return it }
        return null
    }

    /** Taps the field and picks [item] from the bottom sheet it opens. */
    private fun Activity.choose(field: Int, item: String) {
        click(field)
        // Assumes the tap opened a dialog and that it is the most recent one; the item is chosen
        // by its visible text.
        ShadowDialog.getLatestDialog().window!!.decorView.clickText(item)
    }

    /**
     * Opens the title bar's popup menu, taps the entry with id item in the latest popup window,
     * then drains the main looper so the resulting action runs.
     */
    private fun Activity.menu(item: Int) {
        click(R.id.title_bar_right)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row showing [text], once the list shows it. */
    private fun RecyclerView.rowWith(text: String): View {
        var v: View? = null
        idleUntil("a row with '$text'") { v = withText(text); v != null }
        // withText can return a nested view, so the loop climbs parents until it reaches the
        // direct child of this RecyclerView, which is the whole row.
        while (v!!.parent !== this) v = v!!.parent as View
        return v!!
    }

    private fun RecyclerView.row(i: Int): View {
        // A view holder exists only once the adapter position has been laid out, so the wait
        // guards against rows that have not been bound yet.
        idleUntil("row $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps the photo slot, picks the album, and answers the picker with a small image file. */
    private fun Activity.pickPhoto(slot: Int) {
        // The picker needs camera and storage permissions; granting them up front keeps a
        // permission prompt from appearing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Thread.sleep(850) // the picker ignores a second open within 800 ms
        // Clears earlier toasts so the upload-success wait below cannot match the toast left by a
        // previous pickPhoto call.
        ShadowToast.reset()
        click(slot)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()
        // Consumes the first started activity, which must be the picture selector.
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        var request = shadowOf(this).nextStartedActivityForResult
        // Skips any other for-result requests until the one with the picker's request code, whose
        // intent must be answered.
        while (request.requestCode != PictureConfig.CHOOSE_REQUEST) request = shadowOf(this).nextStartedActivityForResult
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        val media = LocalMedia().apply { path = file.path; realPath = file.path }
        // Returns one LocalMedia whose path and realPath both point at the temp file; the screen
        // then uploads it, and the wait below expects the success toast.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        awaitToast("上传成功")
    }

    // ---- trucks ----

    /** Picks the plate in the picker: the first province (京) and the typed rest. */
    private fun CarCreateActivity.plate(suffix: String) {
        click(R.id.car_create_edt_platformNumber)
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // Only the first EditText in the dialog receives the suffix, so the province stays at the
        // picker's default.
        picker.window!!.decorView.first(EditText::class.java)!!.setText(suffix)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fills every non-photo field with valid values, choosing index 0 from each AppCache list, so
     * a later save fails only on the photos or on a field the caller changes afterwards.
     */
    private fun CarCreateActivity.fillTruck(plateSuffix: String, load: String = "32") {
        plate(plateSuffix)
        type(R.id.car_create_edt_transport_num, "130100000001")
        choose(R.id.car_create_tv_type, AppCache.getCarTypes()[0].content!!)
        choose(R.id.car_create_license_type, AppCache.getCarLicenseTypes()[0].content!!)
        choose(R.id.car_create_platform_color, AppCache.getCarColors()[0].content!!)
        type(R.id.car_create_weight, load)
        choose(R.id.car_create_tv_head, "是")
    }

    /**
     * Full creation path: popup menu, form, both licence photos, save; success means the form
     * finishes and shows the submitted toast.
     */
    private fun createTruck(cars: CarsManagerActivity, plateSuffix: String, load: String = "32") {
        cars.menu(R.id.pop_car_create)
        val form = next(cars, CarCreateActivity::class.java)
        form.fillTruck(plateSuffix, load)
        form.pickPhoto(R.id.company_legal_card_iv)
        form.pickPhoto(R.id.company_legal_card_back_iv)
        form.click(R.id.car_create_save)
        idleUntil("the truck to be submitted") { form.isFinishing }
        assertEquals("提交成功,等待平台审核", toastText())
    }

    private fun CarsManagerActivity.reload(): RecyclerView {
        // Tapping the search icon makes the list load again; the cars screen uses the
        // drivers_manager_recycle id for its list.
        click(R.id.iv_by_search)
        return findViewById(R.id.drivers_manager_recycle)
    }

    @Test
    fun truckCreatedWithLicencePhotos() {
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        createTruck(cars, "A12345")
        val rows = cars.reload()
        // The row shows the plate with the default province prefix, for example suffix A12345
        // becomes 京A12345.
        idleUntil("the new truck") { rows.withText("京A12345") != null }
    }

    @Test
    fun truckFormChecks() {
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        cars.menu(R.id.pop_car_create)
        val form = next(cars, CarCreateActivity::class.java)
        // Each call saves and checks one message; the test fixes one field between calls, so the
        // sequence also pins the order in which the form validates.
        fun refused(message: String) {
            form.click(R.id.car_create_save)
            assertEquals(message, toastText())
        }
        refused("请填写车牌号")
        form.fillTruck("A1234")
        // With the default province, A1234 gives 京A1234, which is one character shorter than the
        // accepted 京A12345.
        refused("请填写正确的车牌号")
        form.fillTruck("A12345")
        form.type(R.id.car_create_edt_transport_num, "")
        refused("请填写道路运输证")
        form.type(R.id.car_create_edt_transport_num, "123456")
        // A six-digit transport number is refused, while the twelve-digit value filled by
        // fillTruck is accepted.
        refused("请填写正确的道路运输证")
        form.type(R.id.car_create_edt_transport_num, "130100000001")
        form.type(R.id.car_create_weight, "")
        refused("请填写载重")
        form.type(R.id.car_create_weight, "100")
        // A load above the range and a bare "." that is not a number both get the same range
        // message.
        refused("车辆载重范围0.1-99.9吨")
        form.type(R.id.car_create_weight, ".")
        refused("车辆载重范围0.1-99.9吨")
        form.type(R.id.car_create_weight, "32")
        refused("请上传行驶证照片")
        form.pickPhoto(R.id.company_legal_card_iv)
        refused("请上传道路运输证照片")
        // No save succeeded, so the form stays open after every refusal.
        assertFalse(form.isFinishing)

        // A new activity with no fields chosen is needed, because the first form already has every
        // picker selected by fillTruck.
        val fresh = start(CarCreateActivity::class.java)
        fresh.plate("A12345")
        fresh.type(R.id.car_create_edt_transport_num, "130100000001")
        // Each pass saves and expects the next missing picker; only the first two messages get a
        // choice inside the loop, so the colour is chosen after the loop ends.
        for (message in listOf("请选择车辆类型", "请选择牌照类型", "请选择车牌颜色")) {
            fresh.click(R.id.car_create_save)
            assertEquals(message, toastText())
            when (message) {
                "请选择车辆类型" -> fresh.choose(R.id.car_create_tv_type, AppCache.getCarTypes()[0].content!!)
                "请选择牌照类型" -> fresh.choose(R.id.car_create_license_type, AppCache.getCarLicenseTypes()[0].content!!)
            }
        }
        fresh.choose(R.id.car_create_platform_color, AppCache.getCarColors()[0].content!!)
        fresh.type(R.id.car_create_weight, "32")
        fresh.click(R.id.car_create_save)
        // With the colour and load filled, the only empty picker left is the head question, which
        // fillTruck always answers.
        assertEquals("请选择是否是车头", toastText())
    }

    @Test
    fun trucksListedAndSearchedByStatus() {
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        createTruck(cars, "A12345")
        createTruck(cars, "B67890")
        val rows = cars.reload()
        idleUntil("both trucks") { rows.withText("京A12345") != null && rows.withText("京B67890") != null }
        // A status label must appear in the reloaded list alongside the plates.
        assertTrue(rows.withText("空闲") != null)

        cars.type(R.id.search_edt, "B67")
        cars.click(R.id.iv_by_search)
        // Searching for B67 must leave only 京B67890 in the list.
        idleUntil("the search") { rows.withText("京A12345") == null }
        assertTrue(rows.withText("京B67890") != null)

        // The centre status tab must drop 京B67890; switching to the create tab and then the all
        // tab brings 京A12345 back.
        cars.click(R.id.drivers_manage_center)
        idleUntil("the trucks on the road") { rows.withText("京B67890") == null }
        cars.click(R.id.drivers_manage_create)
        cars.click(R.id.drivers_manage_all)
        idleUntil("the idle trucks again") { rows.withText("京A12345") != null }
    }

    @Test
    fun ownTruckViewedReadOnlyWithLicencePhotos() {
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        createTruck(cars, "A12345")
        // Approval happens on the backend, so the list is reloaded before the tap to pick up the
        // new state.
        Operator.approveTruck("京A12345")
        cars.reload().rowWith("京A12345").performClick()
        val view = next(cars, CarCreateActivity::class.java)
        idleUntil("the truck") { view.findViewById<TextView>(R.id.car_create_edt_platformNumber).text.toString() == "京A12345" }
        assertEquals(View.GONE, view.findViewById<View>(R.id.car_create_save).visibility)
        // The load typed as 32 comes back formatted as 32.0.
        assertEquals("32.0", view.findViewById<TextView>(R.id.car_create_weight).text.toString())

        view.click(R.id.company_legal_card_iv)
        val preview = next(view, ImageDisplayActivity::class.java)
        // Both uploaded licence photos are passed to the preview, and the preview title starts at
        // the first of the two.
        assertEquals(2, preview.intent.getStringArrayListExtra("image_urls")!!.size)
        assertEquals("1/2", preview.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun rejectedTruckReCertified() {
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        createTruck(cars, "A12345", "27.5")
        // The rejection reason must appear in the failed banner, and the save button's label
        // changes for re-certification.
        Operator.rejectTruck("京A12345", "行驶证照片不清晰")
        cars.reload().rowWith("京A12345").performClick()
        val form = next(cars, CarCreateActivity::class.java)
        idleUntil("the failed review") { form.findViewById<View>(R.id.car_tv_failed).visibility == View.VISIBLE }
        assertEquals("认证失败:行驶证照片不清晰", form.findViewById<TextView>(R.id.car_tv_failed).text.toString())
        assertEquals("重新认证", form.findViewById<TextView>(R.id.car_create_save).text.toString())
        // Re-certification needs only one new photo; every other field keeps its earlier value.
        form.pickPhoto(R.id.company_legal_card_iv)
        form.click(R.id.car_create_save)
        idleUntil("the resubmission") { form.isFinishing }
        assertEquals("提交成功,等待平台审核", toastText())

        cars.reload().rowWith("京A12345").performClick()
        val again = next(cars, CarCreateActivity::class.java)
        // The decimal load 27.5 must survive the resubmission unchanged, and the reopened truck is
        // read-only again.
        idleUntil("the resubmitted truck") { again.findViewById<TextView>(R.id.car_create_weight).text.toString() == "27.5" }
        assertEquals(View.GONE, again.findViewById<View>(R.id.car_create_save).visibility)
    }

    @Test
    fun truckDeleted() {
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        createTruck(cars, "A12345")
        val rows = cars.reload()
        idleUntil("the truck") { rows.withText("京A12345") != null }
        // The edit entry of the popup menu reveals the delete control on each row.
        cars.menu(R.id.pop_car_edit)
        rows.row(0).findViewById<View>(R.id.item_driver_ll_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is a DialogFragment tagged deleteDriver, and it is used for trucks as
        // well as drivers.
        val dialog = (cars.supportFragmentManager.findFragmentByTag("deleteDriver") as DialogFragment).requireView()
        assertEquals("是否删除该车辆？", dialog.findViewById<TextView>(R.id.delete_title).text.toString())
        dialog.findViewById<View>(R.id.dialog_card_delete_tv_done).performClick()
        idleUntil("the truck to be gone") { rows.withText("京A12345") == null }
    }

    @Test
    fun cooperatingTruckAddedButNotViewable() {
        // Seeding happens before the screen opens, so the first load of the offered list includes
        // the truck.
        Operator.seedOtherTruck("远方运输有限公司", "冀C11111", true)
        val cars = manage(R.id.manage_ll_manage_car, CarsManagerActivity::class.java)
        cars.menu(R.id.pop_car_coo)
        val add = next(cars, CarsAddActivity::class.java)
        val offered = add.findViewById<RecyclerView>(R.id.cars_add_recycleView)
        idleUntil("the platform's trucks") { offered.withText("冀C11111") != null }
        offered.row(0).findViewById<View>(R.id.car_coo_ll_add).performClick()
        awaitToast("添加成功")
        // Once added, the truck leaves the offered list.
        idleUntil("the list without it") { offered.withText("冀C11111") == null }

        val rows = cars.reload()
        idleUntil("the cooperating truck") { rows.withText("冀C11111") != null }
        rows.row(0).performClick()
        assertEquals("你没有权限查看合作车辆信息！", toastText())
        // The refusal toast replaces navigation, so no activity is started.
        assertNull(shadowOf(cars).nextStartedActivity)
    }

    // ---- drivers ----

    private fun DriversManagerActivity.register(name: String, mobile: String) {
        click(R.id.drivers_manage_create)
        type(R.id.driver_edt_name, name)
        type(R.id.driver_edt_phone, mobile)
        type(R.id.drivers_edt_legal_card, idNumber)
        choose(R.id.drivers_sex, "男")
        choose(R.id.driver_car_type, "A2")
        pickPhoto(R.id.company_legal_card_iv)
        pickPhoto(R.id.company_legal_card_back_iv)
        pickPhoto(R.id.company_license_iv)
        click(R.id.drivers_add_save)
        awaitToast("提交成功,等待平台审核")
    }

    /**
     * Tapping the all tab reloads the list; the helper returns the same RecyclerView for later
     * polling.
     */
    private fun DriversManagerActivity.list(): RecyclerView {
        click(R.id.drivers_manage_all)
        return findViewById(R.id.drivers_manager_recycle)
    }

    @Test
    fun driverRegistered() {
        val drivers = manage(R.id.manage_ll_manage_drivers, DriversManagerActivity::class.java)
        drivers.register("张三", "13900000002")
        // A successful submit clears the form, and the sex picker shows its prompt text again.
        assertEquals("", drivers.findViewById<TextView>(R.id.driver_edt_name).text.toString())
        assertEquals("请选择性别", drivers.findViewById<TextView>(R.id.drivers_sex).text.toString())
        val rows = drivers.list()
        idleUntil("the new driver") { rows.withText("张三") != null }
    }

    @Test
    fun driverFormChecks() {
        val drivers = manage(R.id.manage_ll_manage_drivers, DriversManagerActivity::class.java)
        drivers.click(R.id.drivers_manage_create)
        fun refused(message: String) {
            drivers.click(R.id.drivers_add_save)
            assertEquals(message, toastText())
        }
        refused("请填写姓名")
        drivers.type(R.id.driver_edt_name, "张")
        refused(drivers.getString(R.string.common_name_error_length))
        drivers.type(R.id.driver_edt_name, "Zhang")
        refused(drivers.getString(R.string.common_name_error_chinese))
        drivers.type(R.id.driver_edt_name, "张三")
        refused("请填写手机号")
        drivers.type(R.id.driver_edt_phone, "1390000")
        refused("手机号格式不正确")
        drivers.type(R.id.driver_edt_phone, "13900000002")
        refused("请填写身份证号码")
        // This number differs from idNumber only in its last character and is refused.
        drivers.type(R.id.drivers_edt_legal_card, "110105194912310021")
        refused("请填写正确的身份证号码")
        drivers.type(R.id.drivers_edt_legal_card, idNumber)
        refused("请选择性别")
        drivers.choose(R.id.drivers_sex, "男")
        refused("请选择驾驶证类型")
        drivers.choose(R.id.driver_car_type, "A2")
        refused("请上传身份证正面照片")
        drivers.pickPhoto(R.id.company_legal_card_iv)
        refused("请上传身份证反面照片")
        drivers.pickPhoto(R.id.company_legal_card_back_iv)
        refused("请上传驾驶证照片")
        // The name typed earlier is still present after every refusal.
        assertEquals("张三", drivers.findViewById<TextView>(R.id.driver_edt_name).text.toString())
    }

    @Test
    fun driversListedAndCalled() {
        val drivers = manage(R.id.manage_ll_manage_drivers, DriversManagerActivity::class.java)
        drivers.register("张三", "13900000002")
        Operator.approveDriver("13900000002")
        val rows = drivers.list()
        idleUntil("the driver") { rows.withText("张三") != null }
        // The phone icon starts a dial intent with a tel: URI built from the driver's number.
        rows.row(0).findViewById<View>(R.id.item_driver_phone_iv).performClick()
        val call = shadowOf(drivers).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:13900000002", call.data.toString())
    }

    @Test
    fun driverViewedOrReCertified() {
        val drivers = manage(R.id.manage_ll_manage_drivers, DriversManagerActivity::class.java)
        drivers.register("张三", "13900000002")
        Operator.approveDriver("13900000002")
        val rows = drivers.list()
        idleUntil("the driver") { rows.withText("张三") != null }
        rows.row(0).performClick()
        val view = next(drivers, DriverCreateActivity::class.java)
        assertEquals(View.GONE, view.findViewById<View>(R.id.drivers_add_save).visibility)
        assertEquals("13900000002", view.findViewById<TextView>(R.id.driver_edt_phone).text.toString())
        view.click(R.id.company_legal_card_iv)
        // The approved driver's preview receives three image URLs, one for each photo uploaded at
        // registration.
        assertEquals(3, next(view, ImageDisplayActivity::class.java).intent.getStringArrayListExtra("image_urls")!!.size)

        Operator.rejectDriver("13900000002", "驾驶证已过期")
        drivers.list()
        // After the backend rejection, the reloaded list shows the failed status on the row.
        idleUntil("the failed review") { rows.withText("认证失败") != null }
        rows.row(0).performClick()
        val form = next(drivers, DriverCreateActivity::class.java)
        assertEquals("失败原因:驾驶证已过期", form.findViewById<TextView>(R.id.carrier_create_driver_failReason).text.toString())
        assertEquals("重新认证", form.findViewById<TextView>(R.id.drivers_add_save).text.toString())
        form.click(R.id.drivers_add_save)
        // Re-certification asks for an extra photo that registration did not require.
        assertEquals("请上传从业资格证", toastText())
        form.pickPhoto(R.id.company_load_license)
        form.type(R.id.driver_edt_name, "张")
        form.click(R.id.drivers_add_save)
        // The name length rule is enforced again on resubmission.
        assertEquals(form.getString(R.string.common_name_error_length), toastText())
        form.type(R.id.driver_edt_name, "张三丰")
        form.click(R.id.drivers_add_save)
        idleUntil("the resubmission") { form.isFinishing }
        // The resubmit toast text differs from the one the register helper waits for.
        assertEquals("添加成功,等待平台审核", toastText())
        drivers.list()
        idleUntil("the new name") { rows.withText("张三丰") != null }
    }

    @Test
    fun driverDeleted() {
        val drivers = manage(R.id.manage_ll_manage_drivers, DriversManagerActivity::class.java)
        drivers.register("张三", "13900000002")
        val rows = drivers.list()
        idleUntil("the driver") { rows.withText("张三") != null }
        drivers.menu(R.id.pop_car_edit)
        // The driver list has a single row, so row 0 is the driver just registered.
        rows.row(0).findViewById<View>(R.id.item_driver_ll_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (drivers.supportFragmentManager.findFragmentByTag("deleteDriver") as DialogFragment).requireView()
        assertEquals("是否删除该司机？", dialog.findViewById<TextView>(R.id.delete_title).text.toString())
        dialog.findViewById<View>(R.id.dialog_card_delete_tv_done).performClick()
        idleUntil("the driver to be gone") { rows.withText("张三") == null }
    }

    @Test
    fun partnerDriverAddedButNotViewable() {
        Operator.seedOtherDriver("远方运输有限公司", "王师傅", "13700000003")
        val drivers = manage(R.id.manage_ll_manage_drivers, DriversManagerActivity::class.java)
        // The create entry here starts the add screen for a result with request code 100 instead
        // of opening the inline form.
        drivers.menu(R.id.pop_car_create)
        val request = shadowOf(drivers).nextStartedActivityForResult
        assertEquals(100, request.requestCode)
        // The test starts DriversAddActivity itself with the captured intent, so that activity
        // runs inside the test.
        val add = start(DriversAddActivity::class.java, request.intent)
        val offered = add.findViewById<RecyclerView>(R.id.cars_add_recycleView)
        add.type(R.id.cars_add_edt_platform, "王")
        add.click(R.id.cars_add_tv_search)
        idleUntil("the platform's drivers") { offered.withText("王师傅") != null }
        // On the add screen's rows, the item_driver_phone_iv control adds the driver instead of
        // dialling.
        offered.row(0).findViewById<View>(R.id.item_driver_phone_iv).performClick()
        awaitToast("添加成功")
        add.click(R.id.ll_title_back)
        assertTrue(add.isFinishing)
        // Going back finishes the add screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        // Passing that result back to the manager screen makes its list show the partner driver
        // without a manual reload.
        shadowOf(drivers).receiveResult(request.intent, Activity.RESULT_OK, null)
        val rows = drivers.findViewById<RecyclerView>(R.id.drivers_manager_recycle)
        idleUntil("the partner driver") { rows.withText("王师傅") != null }
        rows.row(0).performClick()
        // Partner drivers, like cooperating trucks, show a refusal toast when tapped.
        assertEquals("你没有权限查看合作司机信息！", toastText())
    }
}
