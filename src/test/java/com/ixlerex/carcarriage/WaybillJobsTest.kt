/*
 * Drives the waybill and receipt screens under Robolectric, seeding state through OrderOperator
 * and WaybillJobsOperator. Each test starts from dispatched(), which logs the carrier in, assigns
 * an order and dispatches consignments, then moves some of them through driver or shipper steps
 * before opening a dashboard tile. The list helpers open a screen and poll until its adapter holds
 * the expected number of rows, and row() idles the main looper so view holders are bound before
 * lookup. Results are checked both on screen and in the stored consignment fields returned by
 * OrderOperator.consignments.
 */
package com.ixlerex.carcarriage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.OrderOperator
import backend.WaybillJobsOperator
import com.ixlerex.carcarriage.activity.ImageDisplayActivity
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.OrderBackListActivity
import com.ixlerex.carcarriage.activity.options.OrderConfirmEditActivity
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.activity.options.OrderEvaluateActivity
import com.ixlerex.carcarriage.activity.options.OrderListActivity
import com.ixlerex.carcarriage.activity.options.OrderTaskProgressActivity
import com.ixlerex.carcarriage.activity.options.TransportTracingActivity
import com.ixlerex.carcarriage.widget.RatingView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.time.LocalDate

/** Waybills (consignments) by state, their detail, track, evaluation and progress, revoking; receipts: list, confirm, return, edit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class WaybillJobsTest : AppTest() {
    /**
     * One phone number serves as the carrier's login, the argument to assignOrder and
     * dispatchedEarlier, and the key for reading consignments back, so all of these must use the
     * same value.
     */
    private val phone = "13800000001"

    /** The app started, and `count` consignments of 10 t of a shipper's order (30 t, or more for more of them) that the carrier dispatched earlier (待接受). */
    private fun dispatched(count: Int): Pair<MainActivity, List<String>> {
        val main = startLoggedIn(phone)
        val title = main.findViewById<View>(R.id.home_title_bar).findViewById<TextView>(R.id.title_bar_title)
        // Waits for the home title to show the carrier's company name before seeding, so that
        // seeding only starts once the app's session is in place.
        idleUntil("the audit status") { title.text.toString() == "测试物流有限公司" }
        // The order weight covers every 10 t consignment with a floor of 30 t: for count 2 it is
        // maxOf(30.0, 20.0) = 30.0, and for count 51 it is 510.0.
        val order = OrderOperator.assignOrder("S0001", phone, "钢材", maxOf(30.0, count * 10.0), 120.0, 0)
        // The index goes into the plate, driver and phone, so consignment 1 gets plate 冀A10001 and
        // driver 司机1. The returned ids keep dispatch order, so ids[0] is the first one dispatched.
        return main to (1..count).map { WaybillJobsOperator.dispatchedEarlier(phone, order, "冀A1000$it", "司机$it", "1390000001$it", 10.0) }
    }

    private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.common_recycle)

    /**
     * Idles the main looper first so the RecyclerView lays out pending adapter changes. Without
     * that, findViewHolderForAdapterPosition returns null and the `!!` fails the test. The tall
     * h2000dp qualifier on the class keeps the rows asserted on within the laid-out area.
     */
    private fun row(a: Activity, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return rows(a).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowText(a: Activity, position: Int, id: Int) = row(a, position).findViewById<TextView>(id).text.toString()

    /** The waybill list of a dashboard tile, loaded with `count` rows. */
    private fun waybills(main: MainActivity, tile: Int, count: Int): OrderListActivity {
        main.click(tile)
        val list = next(main, OrderListActivity::class.java)
        // With count 0 the adapter is also empty before the load finishes, so the visible empty
        // view is what marks an empty result as loaded. With count above 0, the row count alone
        // decides.
        idleUntil("$count waybills") { rows(list).adapter!!.itemCount == count && (count > 0 || list.findViewById<View>(R.id.common_empty_view).isShown) }
        return list
    }

    /** The receipt list (dashboard tile 回单), loaded with `count` rows. */
    private fun receipts(main: MainActivity, count: Int): OrderBackListActivity {
        // This tile id opens OrderBackListActivity, so receipts() depends on it staying the
        // receipt entry.
        main.click(R.id.item_item3_rl_2)
        val list = next(main, OrderBackListActivity::class.java)
        idleUntil("$count receipts") { rows(list).adapter!!.itemCount == count }
        return list
    }

    private fun tab(list: OrderBackListActivity, id: Int, count: Int) {
        list.click(id)
        // Advances the main looper clock by two seconds so delayed work from the tab switch runs
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idleUntil("$count receipts") {
            val empty = list.findViewById<View>(R.id.common_empty_view).visibility == View.VISIBLE
            // For a non-empty tab the check needs the empty view hidden as well as the row count,
            // because an empty view over stale rows would otherwise pass.
            if (count == 0) empty else !empty && rows(list).adapter!!.itemCount == count
        }
    }

    /** The receipt's processing page (确认 on its row). */
    private fun process(list: OrderBackListActivity): OrderTaskProgressActivity {
        // The bottom button of the first row opens the progress page. The wait below finishes only
        // once that page shows its bottom action bar, which the confirm, refuse and edit buttons
        // used later depend on.
        row(list, 0).findViewById<View>(R.id.item_btn_bottom).performClick()
        val progress = next(list, OrderTaskProgressActivity::class.java)
        idleUntil("the progress") { progress.findViewById<View>(R.id.common_bottom_ll).visibility == View.VISIBLE }
        return progress
    }

    /**
     * Holds only the latest toast, so tests call ShadowToast.reset() before an action whose toast
     * they poll for, which keeps an older identical text from passing.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Waits until the fragment with this tag has a view, then casts it to DialogFragment. A
     * different fragment type under the same tag would throw ClassCastException.
     */
    private fun dialogView(a: FragmentActivity, tag: String): View {
        idleUntil("dialog $tag") { a.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    /**
     * Clicks the right-hand text of the given title bar, which opens the date picker on a waybill
     * list and the location page on a detail page.
     */
    private fun titleRight(a: Activity, bar: Int) = a.findViewById<View>(bar).findViewById<View>(R.id.title_bar_right_tv).performClick()

    @Test
    fun listWaybillsByStateAndDate() {
        val (main, ids) = dispatched(2)
        // Accepting ids[1] moves it out of the 待接受 state, so the waiting tile lists only 司机1 and
        // the next tile lists only 司机2.
        OrderOperator.driverAccept(ids[1])
        val waiting = waybills(main, R.id.item_item2_ll_1, 1)
        assertEquals("待接受", waiting.findViewById<View>(R.id.common_title_bar).findViewById<TextView>(R.id.title_bar_title).text.toString())
        assertEquals("司机1", rowText(waiting, 0, R.id.item_order_company_name))

        // The consignments were dispatched today, so picking tomorrow leaves the list empty and
        // picking today brings the one row back.
        for ((day, count) in listOf(LocalDate.now().plusDays(1) to 0, LocalDate.now() to 1)) {
            titleRight(waiting, R.id.common_title_bar)
            val picker = dialogView(waiting, "picker_date")
            // DatePicker months start at zero, hence monthValue - 1. For example, March
            // (monthValue 3) is passed as 2.
            picker.findViewById<DatePicker>(R.id.item_date_picker).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            picker.findViewById<View>(R.id.picker_btn).performClick()
            idleUntil("the list from $day") {
                val empty = waiting.findViewById<View>(R.id.common_empty_view).visibility == View.VISIBLE
                if (count == 0) empty else !empty && rows(waiting).adapter!!.itemCount == 1
            }
        }

        val loading = waybills(main, R.id.item_item2_ll_2, 1)
        assertEquals("司机2", rowText(loading, 0, R.id.item_order_company_name))
    }

    @Test
    fun waybillsLoadMoreAfterAnOfflineTry() {
        // 51 consignments make one full first page of 50 rows, so a second page holds exactly one
        // more.
        val (main, _) = dispatched(51)
        val list = waybills(main, R.id.item_item2_ll_1, 50)
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)
        val network = list.getSystemService(ConnectivityManager::class.java)
        // The active network info is saved before being nulled so that the same object can be
        // restored for the second load.
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        // With no active network the load-more call raises the network error toast, and the next
        // call still fetches page two, so the failed attempt did not advance the paging.
        list.onLoadMore(refresh)
        assertEquals(list.getString(R.string.common_network_error), toastText())
        shadowOf(network).setActiveNetworkInfo(online)
        list.onLoadMore(refresh)
        idleUntil("the second page") { rows(list).adapter!!.itemCount == 51 }
    }

    @Test
    fun waybillDetail() {
        val (main, ids) = dispatched(1)
        val list = waybills(main, R.id.item_item2_ll_1, 1)
        row(list, 0).performClick()
        val detail = next(list, OrderDetailActivity::class.java)
        idleUntil("the detail") { detail.findViewById<TextView>(R.id.detail_goods_name).text.toString() == "钢材" }
        // The driver field joins the driver name and plate with a bar, taken from the first
        // dispatched consignment.
        assertEquals("司机1|冀A10001", detail.findViewById<TextView>(R.id.order_detail_driver_name_value).text.toString())
        assertEquals("待接受", detail.findViewById<TextView>(R.id.order_detail_status).text.toString())
        assertEquals(OrderOperator.consignments(phone)[0].getString("SysCode"), detail.findViewById<TextView>(R.id.order_detail_driver_carrier_number).text.toString())
        detail.click(R.id.item_tv_name_accept_phone)
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000003", dial.dataString)
        // Tapping the status opens the progress page for the same consignment, passed as
        // custom_id.
        assertEquals(ids[0], next(detail.apply { click(R.id.order_detail_status) }, OrderTaskProgressActivity::class.java).intent.getStringExtra("custom_id"))
    }

    @Test
    fun vehicleLocationAndTrack() {
        val (main, ids) = dispatched(1)
        // The signed state puts the consignment under the item_item2_ll_5 tile, where the top row
        // button opens tracking.
        OrderOperator.driverToSigned(ids[0])
        val signed = waybills(main, R.id.item_item2_ll_5, 1)
        row(signed, 0).findViewById<View>(R.id.item_btn_top).performClick()
        val track = next(signed, TransportTracingActivity::class.java)
        val url = track.intent.getStringExtra("trace_url")!!
        // The trace URL carries the route's start and end coordinates, and the WebView loads it
        // exactly as passed in.
        assertTrue(url, url.contains("startLng=114.52") && url.contains("endLat=32.06"))
        assertEquals(url, shadowOf(track.findViewById<WebView>(R.id.descriptionView)).lastLoadedUrl)

        row(signed, 0).performClick()
        val detail = next(signed, OrderDetailActivity::class.java)
        idleUntil("the detail") { detail.findViewById<TextView>(R.id.detail_goods_name).text.toString() == "钢材" }
        titleRight(detail, R.id.order_detail_title_bar)
        val located = next(detail, TransportTracingActivity::class.java)
        // From the detail page the tracking URL carries the plate, percent-encoded as UTF-8.
        assertTrue(shadowOf(located.findViewById<WebView>(R.id.descriptionView)).lastLoadedUrl.contains("plateNumber=%E5%86%80A10001"))

        // An about:blank trace_url is not loaded. The page loads a track address built from
        // custom_id instead, as the assertion below shows.
        val unusable = start(TransportTracingActivity::class.java, Intent().putExtra("custom_id", ids[0]).putExtra("trace_url", "about:blank"))
        assertEquals("https://web.freight.example/CarTrack/index?id=${ids[0]}", shadowOf(unusable.findViewById<WebView>(R.id.descriptionView)).lastLoadedUrl)
    }

    @Test
    fun evaluateASignedWaybillThenViewIt() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0])
        val signed = waybills(main, R.id.item_item2_ll_5, 1)
        val button = row(signed, 0).findViewById<TextView>(R.id.item_btn_bottom)
        assertEquals("评价", button.text.toString())
        button.performClick()
        val evaluate = next(signed, OrderEvaluateActivity::class.java)
        idleUntil("the items") { evaluate.findViewById<TextView>(R.id.evaluate_tv_goods_safe).text.toString() == "货物安全" }
        letRequestsEnd()
        val ratings = listOf(R.id.evaluate_tv_service_crt, R.id.evaluate_tv_work_crt, R.id.evaluate_tv_speed_crt, R.id.evaluate_tv_safe_crt)
        // Each RatingView is set by clicking child stars - 1, so 4 stars clicks child 3. The
        // stored scores must come back in the same order, 5, 4, 3, 5.
        ratings.zip(listOf(5, 4, 3, 5)).forEach { (id, stars) -> evaluate.findViewById<RatingView>(id).getChildAt(stars - 1).performClick() }
        evaluate.type(R.id.evaluate_edt_evaluate, "司机准时，货物完好")
        evaluate.click(R.id.evaluate_tv_commit)
        // Submitting finishes the page, so isFinishing marks the server's success.
        idleUntil("the evaluation") { evaluate.isFinishing }
        assertEquals("已提交评论！", toast())
        val saved = OrderOperator.consignments(phone)[0].getJSONObject("Evaluation")
        assertEquals(listOf(5, 4, 3, 5), saved.getJSONArray("Items").map { (it as com.alibaba.fastjson.JSONObject).getIntValue("Score") })

        // Reopening the signed list shows 查看 instead of 评价. That page is read-only: commit is
        // hidden and the ratings no longer take clicks.
        val again = waybills(main, R.id.item_item2_ll_5, 1)
        assertEquals("查看", rowText(again, 0, R.id.item_btn_bottom))
        row(again, 0).findViewById<View>(R.id.item_btn_bottom).performClick()
        val view = next(again, OrderEvaluateActivity::class.java)
        idleUntil("the saved evaluation") { view.findViewById<EditText>(R.id.evaluate_edt_evaluate).text.toString() == "司机准时，货物完好" }
        assertEquals(View.GONE, view.findViewById<View>(R.id.evaluate_tv_commit).visibility)
        assertEquals(4, view.findViewById<RatingView>(R.id.evaluate_tv_work_crt).currentNumbers)
        assertFalse(view.findViewById<RatingView>(R.id.evaluate_tv_work_crt).isClickable)
    }

    @Test
    fun evaluationCommentIsLimitedTo150Characters() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0])
        val signed = waybills(main, R.id.item_item2_ll_5, 1)
        row(signed, 0).findViewById<View>(R.id.item_btn_bottom).performClick()
        val evaluate = next(signed, OrderEvaluateActivity::class.java)
        // 160 characters are typed but the field keeps 150, and the counter shows the capped
        // length against the limit.
        evaluate.type(R.id.evaluate_edt_evaluate, "好".repeat(160))
        assertEquals(150, evaluate.findViewById<EditText>(R.id.evaluate_edt_evaluate).text.length)
        assertEquals("150/150", evaluate.findViewById<TextView>(R.id.evaluate_tv_count).text.toString())
    }

    @Test
    fun progressTimelineWithPhotos() {
        val (main, ids) = dispatched(1)
        // The sign photo is served by the test server, so the timeline can load it by URL.
        val photo = server.url + "/files/sign.png"
        OrderOperator.driverToSigned(ids[0], photo)
        val signed = waybills(main, R.id.item_item2_ll_5, 1)
        row(signed, 0).performClick()
        val detail = next(signed, OrderDetailActivity::class.java)
        idleUntil("the detail") { detail.findViewById<TextView>(R.id.order_detail_status).text.toString() == "已签收" }
        detail.click(R.id.order_detail_status)
        val progress = next(detail, OrderTaskProgressActivity::class.java)
        // A signed consignment's timeline has six entries with the newest first, so row 0 is the
        // 已签收 step that carries the photo.
        idleUntil("the timeline") { rows(progress).adapter!!.itemCount == 6 }
        val first = row(progress, 0)
        assertEquals("已签收", first.findViewById<TextView>(R.id.item_progress_current_title).text.toString())
        val photos = first.findViewById<RecyclerView>(R.id.item_progress_recycle)
        // The photo grid is a nested RecyclerView and needs its own layout pass before its first
        // cell can be found.
        shadowOf(Looper.getMainLooper()).idle()
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val viewer = next(progress, ImageDisplayActivity::class.java)
        // The viewer receives the full URL list plus the tapped index, here one photo at index 0.
        assertEquals(arrayListOf(photo), viewer.intent.getSerializableExtra("image_urls"))
        assertEquals(0, viewer.intent.getIntExtra("image_index", -1))
    }

    @Test
    fun revokeAWaybill() {
        val (main, ids) = dispatched(2)
        val list = waybills(main, R.id.item_item2_ll_1, 2)
        row(list, 0).findViewById<View>(R.id.item_btn_bottom).performClick()
        // The revoke button opens a confirm dialog, and only its 确定撤销 button sends the request.
        ShadowDialog.getLatestDialog().window!!.decorView.withText("确定撤销")!!.performClick()
        idleUntil("the revoked list") { toast() == "已成功撤单" && rows(list).adapter!!.itemCount == 1 }
        // Row 0 held the later-dispatched consignment, so revoking it leaves ids[0]. For example,
        // with ids [A, B], B is revoked and [A] remains.
        assertEquals(listOf(ids[0]), OrderOperator.consignments(phone).map { it.getString("ConsignmentId") })
    }

    @Test
    fun revokeCancelledOrRefused() {
        val (main, ids) = dispatched(1)
        val list = waybills(main, R.id.item_item2_ll_1, 1)
        row(list, 0).findViewById<View>(R.id.item_btn_bottom).performClick()
        // Cancelling the dialog sends nothing, so the consignment stays stored.
        ShadowDialog.getLatestDialog().window!!.decorView.withText("取消")!!.performClick()
        assertEquals(1, OrderOperator.consignments(phone).size)

        OrderOperator.driverAccept(ids[0])
        // After the driver accepts and picks up, the server refuses the revoke, so the dialog
        // closes without the success toast and the stored TransportStatus is unchanged.
        OrderOperator.driverToPickup(ids[0])
        row(list, 0).findViewById<View>(R.id.item_btn_bottom).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText("确定撤销")!!.performClick()
        val revoking = ShadowDialog.getLatestDialog()
        idleUntil("the server's answer") { !revoking.isShowing }
        assertNotEquals("已成功撤单", toast())
        assertEquals(70, OrderOperator.consignments(phone)[0].getIntValue("TransportStatus"))
    }

    @Test
    fun listReceiptsByStatus() {
        // Three are dispatched but only two are signed, so the receipt list holds two rows and the
        // unsigned consignment is absent.
        val (main, ids) = dispatched(3)
        OrderOperator.driverToSigned(ids[0])
        OrderOperator.driverToSigned(ids[1])
        val list = receipts(main, 2)
        assertEquals("待确认", rowText(list, 0, R.id.item_order_right_status))
        assertTrue(rowText(list, 0, R.id.item_order_tv_start).startsWith("石家庄"))
        assertEquals("确认", rowText(list, 0, R.id.item_btn_bottom))
        // No receipt is done yet, so the done tab is empty and switching back shows both pending
        // rows again.
        tab(list, R.id.order_back_rl_done, 0)
        tab(list, R.id.order_back_rl_undone, 2)
    }

    @Test
    fun receiptsAfterAFailedRequest() {
        // Eleven signed consignments give a first receipt page of 10 and a second page of 1.
        val (main, ids) = dispatched(11)
        ids.forEach { OrderOperator.driverToSigned(it) }
        val list = receipts(main, 10)
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so requests to that address fail.
        val unreachable = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        System.setProperty("api.server", unreachable)
        ShadowToast.reset()
        list.onLoadMore(refresh)
        // The failed page only raises a toast. After api.server is restored, the next load-more
        // still fetches page two, reaching 11 rows.
        idleUntil("the failed page") { toast() != null }
        System.setProperty("api.server", server.url)
        list.onLoadMore(refresh)
        idleUntil("the second page") { rows(list).adapter!!.itemCount == 11 }

        System.setProperty("api.server", unreachable)
        // Switching tabs while the server is unreachable must still end on the empty view rather
        // than leaving stale rows.
        tab(list, R.id.order_back_rl_done, 0)
    }

    @Test
    fun confirmAReceipt() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0])
        val list = receipts(main, 1)
        val progress = process(list)
        progress.click(R.id.common_tv_confirm)
        idleUntil("the confirmation") { progress.isFinishing }
        assertEquals("操作成功", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
        // Confirming sets ReceiptStatus 3 and returns RESULT_OK to the list.
        assertEquals(3, OrderOperator.consignments(phone)[0].getIntValue("ReceiptStatus"))

        // Feeding the result back to the list makes it reload, after which the row reads 待货主确认.
        shadowOf(list).receiveResult(progress.intent, Activity.RESULT_OK, null)
        idleUntil("the reloaded list") { rows(list).adapter!!.itemCount == 1 && rowText(list, 0, R.id.item_order_right_status) == "待货主确认" }
        row(list, 0).performClick()
        assertEquals(ids[0], next(list, OrderDetailActivity::class.java).intent.getStringExtra("custom_id"))
        // Once the shipper confirms, the receipt moves to the done tab and reads 已完成.
        OrderOperator.shipperConfirmReceipt(ids[0])
        tab(list, R.id.order_back_rl_done, 1)
        idleUntil("the receipt done") { rowText(list, 0, R.id.item_order_right_status) == "已完成" }
    }

    @Test
    fun returnAReceiptWithAReason() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0])
        val list = receipts(main, 1)
        val progress = process(list)
        progress.click(R.id.common_tv_refuse)
        var dialog = dialogView(progress, "refuseOrder")
        // The second reason option is stored as the ReasonText asserted below, and ReceiptStatus
        // becomes 6.
        dialog.findViewById<View>(R.id.confirm_refuse_reason_2).performClick()
        dialog.findViewById<View>(R.id.confirm_refuse_confirm).performClick()
        idleUntil("the return") { progress.isFinishing }
        assertEquals("回单已打回", toast())
        val c = OrderOperator.consignments(phone)[0]
        assertEquals(6, c.getIntValue("ReceiptStatus"))
        assertEquals("照片模糊或有误", c.getString("ReasonText"))

        shadowOf(list).receiveResult(progress.intent, Activity.RESULT_OK, null)
        idleUntil("the reloaded list") { rowText(list, 0, R.id.item_order_right_status) == "已打回" }
        val again = process(list)
        // Reopening the returned receipt shows the stored reason after the 打回原因 prefix.
        assertTrue(again.findViewById<TextView>(R.id.tv_fail_reason).text.startsWith("打回原因:\t照片模糊或有误"))
    }

    @Test
    fun returnNeedsAReason() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0])
        val progress = process(receipts(main, 1))
        progress.click(R.id.common_tv_refuse)
        // Confirming with no reason picked only raises a toast: the page stays open and the stored
        // ReceiptStatus stays at 1.
        dialogView(progress, "refuseOrder").findViewById<View>(R.id.confirm_refuse_confirm).performClick()
        assertEquals("请选则异常原因", toast())
        assertFalse(progress.isFinishing)
        assertEquals(1, OrderOperator.consignments(phone)[0].getIntValue("ReceiptStatus"))
    }

    /** Picks a photo into the tapped grid's add cell as PictureSelector hands it back (request 188), and waits for its upload. */
    private fun addPhoto(edit: OrderConfirmEditActivity, grid: Int) {
        // Both permissions are granted up front so that the picker opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val cells = edit.findViewById<RecyclerView>(grid)
        // Drains earlier started-for-result intents so that the next poll returns only the picker
        // launch.
        while (shadowOf(edit).nextStartedActivityForResult != null) continue
        Thread.sleep(800) // PictureSelector ignores a pick within 800 ms (wall clock) of the last
        shadowOf(Looper.getMainLooper()).idle()
        // The last cell of the grid is the add cell. Tapping it opens a chooser, and item 0 of
        // that dialog is the option that starts the picker.
        cells.findViewHolderForAdapterPosition(cells.adapter!!.itemCount - 1)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode)
        val file = File.createTempFile("photo", ".png")
        // Writes a real 8x8 PNG, because the returned LocalMedia points at a file path.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = LocalMedia().apply { path = file.path; realPath = file.path }
        // Resets toasts so that the wait below sees this upload's 上传成功 rather than an earlier one.
        ShadowToast.reset()
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media)))
        idleUntil("the upload") { toast() == "上传成功" }
    }

    private fun edit(progress: OrderTaskProgressActivity): OrderConfirmEditActivity {
        progress.click(R.id.common_tv_edit)
        val edit = next(progress, OrderConfirmEditActivity::class.java)
        // The sign number is filled only once the receipt loads, so a non-empty field marks the
        // page as ready.
        idleUntil("the receipt's data") { edit.findViewById<EditText>(R.id.confirm_edit_edt_sign_no).text.isNotEmpty() }
        return edit
    }

    @Test
    fun editAndConfirmAReceipt() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0], server.url + "/files/a.png")
        val progress = process(receipts(main, 1))
        val edit = edit(progress)
        // The signed weight is prefilled from the 10.0 t dispatched.
        assertEquals("10.0", edit.findViewById<EditText>(R.id.confirm_edit_edt_sign_weight).text.toString())
        edit.type(R.id.confirm_edit_edt_sign_no, "QS-0002")
        edit.type(R.id.confirm_edit_edt_sign_weight, "9.8")
        addPhoto(edit, R.id.confirm_edit_tv_sign_rv)
        edit.click(R.id.confirm_edit_confirm)
        idleUntil("the edit") { edit.isFinishing }
        assertEquals("修改成功", toast())
        val c = OrderOperator.consignments(phone)[0]
        assertEquals("QS-0002", c.getString("SignNumber"))
        assertEquals(9.8, c.getDoubleValue("sign_NetWeight"), 0.001)
        // The photo from signing plus the one added here make two SignPictures.
        assertEquals(2, c.getJSONArray("SignPictures").size)
        assertEquals(3, c.getIntValue("ReceiptStatus"))

        // Passing the edit result back closes the progress page with RESULT_OK, which then reaches
        // the list.
        shadowOf(progress).receiveResult(edit.intent, Activity.RESULT_OK, null)
        assertTrue(progress.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(progress).resultCode)
    }

    @Test
    fun editedReceiptChecks() {
        val (main, ids) = dispatched(1)
        OrderOperator.driverToSigned(ids[0])
        val edit = edit(process(receipts(main, 1)))
        val fields = listOf(R.id.confirm_edit_edt_sign_no to "请填写签收编号", R.id.confirm_edit_edt_sign_weight to "请填写签收重量",
            R.id.confirm_edit_edt_load_weight to "请填装车重量")
        // Each field is blanked in turn, checked for its own toast, then restored, so only one
        // check fails at a time. The order is sign number, sign weight, then load weight.
        for ((field, message) in fields) {
            val text = edit.findViewById<EditText>(field).text.toString()
            edit.type(field, "")
            edit.click(R.id.confirm_edit_confirm)
            assertEquals(message, toast())
            edit.type(field, text)
        }
        // With all text filled, the sign photos are checked next and the load photos after them.
        edit.click(R.id.confirm_edit_confirm)
        assertEquals("请上传签收图片", toast())
        addPhoto(edit, R.id.confirm_edit_tv_sign_rv)
        edit.click(R.id.confirm_edit_confirm)
        assertEquals("请上传装车图片", toast())
        addPhoto(edit, R.id.confirm_edit_tv_load_rv)

        // A zero weight passes the local checks, but the server rejects it, so the page stays open
        // and ReceiptStatus stays at 1.
        edit.type(R.id.confirm_edit_edt_sign_weight, "0")
        edit.click(R.id.confirm_edit_confirm)
        idleUntil("the server's answer") { toast() == "请填写正确的签收信息" }
        assertFalse(edit.isFinishing)
        assertEquals(1, OrderOperator.consignments(phone)[0].getIntValue("ReceiptStatus"))
    }
}
