/*
 * Drives the carrier app's home tab under Robolectric on a screen tall enough to lay out the whole
 * dashboard. Each test starts from home(), which logs in and waits for the first load, then
 * changes data through the backend operators and either pulls to refresh or taps tiles. pull()
 * fakes the finger gesture and then calls the refresh listener itself, so a test that reseeds data
 * must pull before it waits on new text. Tile checks read the started activity from the
 * Robolectric shadow, and that read consumes the queued intent.
 */
package com.ixlerex.carcarriage

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import backend.Operator
import backend.OrderOperator
import backend.WaybillJobsOperator
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.OrderAllActivity
import com.ixlerex.carcarriage.activity.OrderBackListActivity
import com.ixlerex.carcarriage.activity.manage.BillsManageActivity
import com.ixlerex.carcarriage.activity.manage.CarsManagerActivity
import com.ixlerex.carcarriage.activity.manage.InvoiceManageActivity
import com.ixlerex.carcarriage.activity.options.CarrierOrderListActivity
import com.ixlerex.carcarriage.activity.options.OrderListActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The home dashboard (counts, pull to refresh, the tiles behind the carrier audit) and the service hall's banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class HomeJobsTest : AppTest() {
    /**
     * The login account, also passed as the carrier when orders and waybills are seeded, so the
     * seeded data belongs to the user on screen.
     */
    private val phone = "13800000001"

    /**
     * Reads a TextView's text as a String; an id missing from the current layout makes
     * findViewById return null and the call throw.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The home tab after its first load (the audit status and the counts have come back). */
    private fun home(audited: Boolean = true): MainActivity {
        val main = startLoggedIn(phone, audited)
        val title = main.findViewById<View>(R.id.home_title_bar).findViewById<TextView>(R.id.title_bar_title)
        // Only an audited carrier gets the organisation name in the title bar, so for an unaudited
        // one this condition would never hold and the wait is skipped.
        if (audited) idleUntil("the organisation name") { title.text.toString() == "测试物流有限公司" }
        // The counts load runs with the refresh spinner showing, so the spinner stopping marks the
        // counts as bound.
        idleUntil("the counts") { !main.findViewById<SwipeRefreshLayout>(R.id.home_swipeRefreshLayout).isRefreshing }
        return main
    }

    /** A pull-down gesture on the home list, as a finger makes it. */
    private fun pull(main: MainActivity) {
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.home_swipeRefreshLayout)
        // The drag runs down the horizontal middle of the layout, from y = 20 to y = 900, which is
        // far enough for the assertTrue below to find the spinner armed.
        val x = swipe.width / 2f
        val t = SystemClock.uptimeMillis()
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20f, 0))
        // Moves are 20 ms apart, from t+20 at index 0 to t+100 at index 4, so event times keep
        // rising up to the ACTION_UP at t+150.
        for ((i, y) in listOf(40f, 120f, 300f, 600f, 900f).withIndex()) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 900f, 0))
        assertTrue(swipe.isRefreshing)
        // The spinner hands on to the refresh listener when its animation ends on a drawn frame;
        // Robolectric draws none, so the test hands on.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun dashboardCountsAndPullToRefresh() {
        val main = home()
        assertEquals("0", main.text(R.id.item_top_tv_accept_number))
        assertEquals("0", main.text(R.id.item_consignment_tv_1))

        // The first order stays a new task. The second gets two waybills, and the second of those
        // is moved to signed, so the refreshed tiles expect one new task, two waybills in all, one
        // truck idle and one loading.
        OrderOperator.assignOrder("S0001", phone, "钢材", 30.0, 120.0, 0)
        val order = OrderOperator.assignOrder("S0001", phone, "煤炭", 20.0, 100.0, 0)
        WaybillJobsOperator.dispatchedEarlier(phone, order, "冀A10001", "张三", "13900000011", 10.0)
        OrderOperator.driverToSigned(WaybillJobsOperator.dispatchedEarlier(phone, order, "冀A10002", "李四", "13900000012", 10.0))

        pull(main)
        // Waits on one count only and reads the others directly after, so all of them are expected
        // to be bound by the same refresh.
        idleUntil("the new counts") { main.text(R.id.item_top_tv_accept_number) == "1" }
        assertEquals("新任务", main.text(R.id.item_top_tv_accept_number_title))
        assertEquals("0", main.text(R.id.item_top_tv_truck_number))
        assertEquals("1", main.text(R.id.item_consignment_tv_1))
        assertEquals("1", main.text(R.id.item_consignment_tv_5))
        assertEquals("1", main.text(R.id.item_total_tv_3))
        assertEquals("2", main.text(R.id.item_total_tv_2))
        assertEquals("1", main.text(R.id.item_car_tv_idle))
        assertEquals("1", main.text(R.id.item_car_tv_loading))
    }

    @Test
    fun tilesOpenTheirScreens() {
        val main = home()
        // Each entry is a tile id, the screen it must open and the extra it must pass; null means
        // the intent carries no value under the key.
        val tiles = listOf(
            Triple(R.id.item_top_qm_rl_accept, CarrierOrderListActivity::class.java, 0),
            Triple(R.id.item_top_qm_rl_truck, CarrierOrderListActivity::class.java, 1),
            Triple(R.id.item_item2_ll_1, OrderListActivity::class.java, 1),
            Triple(R.id.item_item2_ll_2, OrderListActivity::class.java, 2),
            Triple(R.id.item_item2_ll_3, OrderListActivity::class.java, 3),
            Triple(R.id.item_item2_ll_4, OrderListActivity::class.java, 4),
            Triple(R.id.item_item2_ll_5, OrderListActivity::class.java, 5),
            Triple(R.id.item_item3_rl_2, OrderBackListActivity::class.java, null),
            Triple(R.id.item_item3_rl_3, BillsManageActivity::class.java, "待结算"),
            Triple(R.id.item_item3_rl_5, BillsManageActivity::class.java, "已结算"),
            Triple(R.id.item_item3_rl_4, OrderAllActivity::class.java, null),
            Triple(R.id.item_car_rl_idle, CarsManagerActivity::class.java, 0),
            Triple(R.id.item_car_rl_loading, CarsManagerActivity::class.java, 2),
            Triple(R.id.item_car_rl_exception, CarsManagerActivity::class.java, 100),
            Triple(R.id.item_item3_rl_6, InvoiceManageActivity::class.java, "待开票"))
        for ((tile, screen, extra) in tiles) {
            main.click(tile)
            // nextStartedActivity removes the intent from the shadow's queue, so each pass sees
            // only the intent of its own click.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // The two order list screens read their filter from "status"; every other screen here
            // reads it from "type".
            val key = if (screen == OrderListActivity::class.java || screen == CarrierOrderListActivity::class.java) "status" else "type"
            // With no extras, or no value under the key, the result is null, which is what the
            // null entries expect.
            assertEquals(extra, intent.extras?.get(key))
        }
        next(main.apply { click(R.id.item_item2_ll_1) }, OrderListActivity::class.java)
        // This tile starts no activity; it moves the main pager to page 2 instead.
        main.click(R.id.item_item3_rl_1)
        assertEquals(2, main.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun tilesRefusedUntilTheCarrierIsAudited() {
        val main = home(audited = false)
        for (tile in listOf(R.id.item_top_qm_rl_accept, R.id.item_item2_ll_1, R.id.item_item3_rl_2, R.id.item_car_rl_idle)) {
            // Cleared on each pass so the latest toast can only come from this click.
            ShadowToast.reset()
            main.click(tile)
            assertEquals(main.getString(R.string.common_authentication_not_options), ShadowToast.getTextOfLatestToast())
            // Null means the refused tile queued no activity start.
            assertNull(shadowOf(main).nextStartedActivity)
        }
        // The audit is granted on the backend only; the screen learns of it through the pull
        // below.
        Operator.seedAuditedCarrier(phone, "abc123", "测试物流有限公司")
        pull(main)
        val title = main.findViewById<View>(R.id.home_title_bar).findViewById<TextView>(R.id.title_bar_title)
        // The organisation name showing in the title marks that the refreshed audit state has
        // arrived.
        idleUntil("the audit status") { title.text.toString() == "测试物流有限公司" }
        next(main.apply { click(R.id.item_item3_rl_2) }, OrderBackListActivity::class.java)
    }

    @Test
    fun serviceHallShowsItsBanners() {
        val main = home()
        // Tab 3 is the service hall; idling lets its fragment be created and bound before the
        // banner is looked up.
        main.selectTab(3)
        shadowOf(Looper.getMainLooper()).idle()
        // The banner holds drawable ids as its data, so it is read as Banner<Int, *> through an
        // unchecked cast.
        @Suppress("UNCHECKED_CAST")
        val banner = main.findViewById<Banner<Int, *>>(R.id.service_banner)
        assertEquals(3, banner.realCount)
        assertEquals(listOf(R.drawable.service_pic_etc, R.drawable.service_pic_youka, R.drawable.service_pic_baoxian),
            (0 until 3).map { banner.adapter.getData(it) })
        val shown = banner.currentItem
        // Advancing the main looper clock by 6 s runs the banner's scheduled auto-play, so the
        // page shown must have moved on by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNotEquals(shown, banner.currentItem)
    }
}
