/*
 * Holds the helpers shared by the order job tests and the tests of tab 找货 itself. OrderJobsBase
 * logs in, runs a setup block for the other parties, waits for the dictionaries and the audit
 * state, then hands back the FindOrderFragment. Its helpers wait until a list is bound to the
 * expected adapter and size, lay views out by hand at 1080 px wide, find dialogs by fragment tag
 * or as the last window root, and tap entries by their text. Tests seed orders through
 * OrderOperator and OrderJobsOperator, drive the screens, and check the backend records or the
 * latest toast. The main looper runs only when told, so nearly every tap is followed by idle() or
 * an idleUntil wait.
 */
package com.ixlerex.carcarriage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.AppCache
import app.resid.AppResourceIds
import backend.OrderJobsOperator
import backend.OrderOperator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixlerex.carcarriage.activity.discuss.DiscussHistoryActivity
import com.ixlerex.carcarriage.activity.options.CarrierOrderListDetailActivity
import com.ixlerex.carcarriage.activity.options.FindOrderDetailActivity
import com.ixlerex.carcarriage.fragment.FindOrderFragment
import lib.common.http.HttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the order jobs share: the carrier's start up to tab 找货, its lists, dialogs and popups. */
abstract class OrderJobsBase : AppTest() {
    /**
     * The carrier's login, also the carrier orders are assigned to.
     */
    protected val phone = "13800000001"

    /**
     * Runs the main looper's pending tasks; work posted later still needs an idleUntil wait.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /** Logged in as an audited carrier, [setup] by the other parties, then on tab 找货 as the user taps it. */
    protected fun findTab(audited: Boolean = true, setup: () -> Unit = {}): FindOrderFragment {
        // setup runs after login and before the tab opens, so the tab's first list load already
        // sees the seeded orders.
        val main = startLoggedIn(phone, audited)
        setup()
        // The vehicle type filter offers the car types from AppCache, so they must be loaded
        // first.
        idleUntil("the dictionaries") { AppCache.getCarTypes().isNotEmpty() }
        // Tab index 2 is 找货; idling lets the fragment attach before it is looked up.
        main.selectTab(2)
        idle()
        // single() fails if the fragment is missing or attached twice.
        val f = main.supportFragmentManager.fragments.filterIsInstance<FindOrderFragment>().single()
        // The audit state arrives after the tab opens; waiting for it to equal the requested value
        // keeps audited and unaudited runs apart.
        idleUntil("the audit state") { f.carrierVerified == audited }
        return f
    }

    protected fun FindOrderFragment.tab(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** The list of the tab once it shows [adapter] with [n] rows, laid out as on screen. */
    protected fun FindOrderFragment.rows(adapter: () -> BaseQuickAdapter<*, *>?, n: Int): RecyclerView {
        val list = requireView().findViewById<RecyclerView>(AppResourceIds.common_recycle)
        // The tabs swap adapters on the same RecyclerView, so the identity check stops a matching
        // row count on the previous tab's adapter from passing.
        idleUntil("$n rows") { list.adapter != null && list.adapter === adapter() && adapter()!!.data.size == n }
        // The manual layout creates the view holders that row() reads.
        layOut(list)
        return list
    }

    protected fun layOut(v: View, heightMode: Int = View.MeasureSpec.AT_MOST) {
        // Width is exactly 1080 px; height is at most 2000 px by default, and EXACTLY gives the
        // view the full 2000 px.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, heightMode))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    /**
     * Throws if no holder is laid out at that position.
     */
    protected fun RecyclerView.row(pos: Int): View = findViewHolderForAdapterPosition(pos)!!.itemView

    protected fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    protected fun View.type(id: Int, text: String) {
        // Sets the text directly, with no key events, and leaves the submit to a separate tap.
        findViewById<TextView>(id).text = text
    }

    protected fun dialog(fm: FragmentManager, tag: String): View {
        // Waits until the dialog fragment under the tag exists and has created its view.
        idleUntil("the dialog $tag") { (fm.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return (fm.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    protected fun find(v: View, p: (View) -> Boolean): View? {
        if (p(v)) return v
        // Depth-first and in child order; the first match found is returned.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    /** Taps the shown entry reading [text] in [root] (a popup or dialog window). */
    protected fun tapEntry(root: View, text: String) {
        layOut(root)
        // The predicate is used only for its side effect: each RecyclerView with no children is
        // laid out at full height, and returning false makes the search visit every view.
        find(root) { if (it is RecyclerView && it.childCount == 0) layOut(it, View.MeasureSpec.EXACTLY); false }
        // When nothing matches, the error carries a dump of the whole view tree.
        var v: View = find(root) { it is TextView && it.text.toString() == text } ?: throw AssertionError("no \"$text\" shown in " + dump(root))
        // Climbs from the text to the nearest ancestor with a click listener, or stops at a direct
        // child of an AdapterView, whose items take an item click instead of a click.
        while (!v.hasOnClickListeners() && v.parent !is AdapterView<*>) v = v.parent as View
        val list = v.parent as? AdapterView<*>
        // For a list item the position comes from the AdapterView itself; the id passed is 0.
        if (list != null) list.performItemClick(v, list.getPositionForView(v), 0) else v.performClick()
        idle()
    }

    /**
     * Dumps each view as its class name, the text in quotes for a TextView, and the children in
     * brackets, separated by commas.
     */
    private fun dump(v: View): String = v.javaClass.simpleName + (if (v is TextView) "'" + v.text + "'" else "") +
        (if (v is ViewGroup) (0 until v.childCount).joinToString(",", "[", "]") { dump(v.getChildAt(it)) } else "")

    /** The root view of the window shown last (a popup window). */
    @Suppress("UNCHECKED_CAST")
    protected fun lastWindow(): View {
        // Reads the hidden window manager's list of root views by reflection; the last one is the
        // window added most recently, such as a popup just opened.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val roots = global.getDeclaredField("mRoots").apply { isAccessible = true }.get(instance) as List<Any>
        return roots.last().let { it.javaClass.getMethod("getView").invoke(it) as View }
    }

    protected fun dialed(from: Activity): String {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // For a tel: URI, the scheme-specific part is the dialled number.
        return intent.data!!.schemeSpecificPart
    }

    /** Grab [weight] of the first public order from the list, through its weight dialog. */
    protected fun grab(f: FindOrderFragment, weight: String): View {
        // Waits for as many rows as the adapter already has, and at least one, so it works on a
        // list of any size, then taps the first row's grab button.
        f.rows({ f.findOrderAdapter }, f.findOrderAdapter!!.data.size.coerceAtLeast(1)).row(0).tap(R.id.item_btn_right)
        // On the list the weight dialog lives in the fragment's child manager; on the detail
        // screen it lives in the activity's manager.
        val d = dialog(f.childFragmentManager, "choiceWeightDialog")
        d.type(R.id.common_choice_tv_content, weight)
        d.tap(R.id.common_choice_tv_confirm)
        return d
    }
}

/** Goods source, order taking and bidding on the tab 找货 (jobs.md A3.1-A3.11, A3.18-A3.21). */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest : OrderJobsBase() {
    @Test
    fun browsePublicGoodsWithAreaAndVehicleFilters() {
        // Filled in by the setup block so the assertions can name each order.
        var near = ""
        var far = ""
        val f = findTab {
            near = OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0)
            far = OrderOperator.publishPublicOrder("S0002", "钢材", 40.0, 150.0, 0)
            // The far order gets another route and the vehicle type H02, so each filter below
            // keeps only one of the two orders.
            OrderOperator.setRoute(far, "130104", "320102")
            OrderOperator.order(far)["VehicleType"] = "H02"
        }
        f.rows({ f.findOrderAdapter }, 2)

        f.tab(AppResourceIds.find_choice_custom)
        // This vehicle type keeps only the far order; confirm applies the filter.
        tapEntry(f.customPopup!!.contentView, "重型厢式货车")
        f.customPopup!!.contentView.tap(R.id.city_choice_custom_confirm)
        f.rows({ f.findOrderAdapter }, 1)
        assertEquals(far, f.findOrderAdapter!!.data[0].orderId)

        f.tab(AppResourceIds.find_choice_custom)
        // 无要求 clears the vehicle filter, so both orders return.
        tapEntry(f.customPopup!!.contentView, "无要求")
        f.customPopup!!.contentView.tap(R.id.city_choice_custom_confirm)
        f.rows({ f.findOrderAdapter }, 2)

        f.tab(AppResourceIds.find_choice_start)
        // Three taps walk down from province to city to district; only the near order is expected
        // to start there.
        for (place in listOf("河北省", "石家庄市", "长安区")) tapEntry(f.startPopup!!.contentView, place)
        f.rows({ f.findOrderAdapter }, 1)
        assertEquals(near, f.findOrderAdapter!!.data[0].orderId)
        assertEquals("长安区", f.requireView().findViewById<TextView>(AppResourceIds.find_tv_start).text.toString())

        // Opened again it shows the districts picked from; back to the provinces, 全国 clears the filter.
        f.tab(AppResourceIds.find_choice_start)
        val popup = f.startPopup!!.contentView
        assertEquals("已选择:河北省/石家庄市/长安区", popup.findViewById<TextView>(R.id.city_choice_title).text.toString())
        // Two taps on back climb from districts to provinces, where 全国 is offered.
        repeat(2) { popup.tap(R.id.city_choice_back) }
        tapEntry(popup, "全国")
        f.rows({ f.findOrderAdapter }, 2)
    }

    @Test
    fun callTheShipperOfAListedOrder() {
        var id = ""
        val f = findTab { id = OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0) }
        // The centre button asks first, and confirming in the "contact" dialog dials.
        f.rows({ f.findOrderAdapter }, 1).row(0).tap(R.id.item_btn_center)
        dialog(f.childFragmentManager, "contact").tap(R.id.common_choice_tv_confirm)
        // The list dials the order's ProvideerTel field.
        assertEquals(OrderOperator.order(id).getString("ProvideerTel"), dialed(f.requireActivity()))
    }

    @Test
    fun grabAPublicOrderFromTheList() {
        var id = ""
        val f = findTab { id = OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0) }
        grab(f, "20")
        idleUntil("the grab") { toastText() == "抢单成功" }
        // 60 t published minus 20 t grabbed leaves 40 t on the backend.
        assertEquals(40.0, OrderOperator.order(id).getDoubleValue("PublicWeightResidue"), 0.0)
        // The list is reloaded after the grab, and its row shows the new residue as an Int.
        idleUntil("the list reloaded") { f.findOrderAdapter!!.data.single().publicWeightResidue == 40 }
    }

    @Test
    fun unauditedCarrierCannotCallGrabOrQuote() {
        // One public and one bidding order; tab 找货 lists only the public one and the bidding one
        // shows under 竞价.
        val f = findTab(audited = false) {
            OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0)
            OrderOperator.publishBiddingOrder("S0001", "煤炭", 60.0, 100.0, 0)
        }
        val refusal = f.getString(R.string.common_no_authentication)
        val row = f.rows({ f.findOrderAdapter }, 1).row(0)
        // Grab (right) and call (centre) give the same refusal.
        for (button in listOf(R.id.item_btn_right, R.id.item_btn_center)) {
            ShadowToast.reset()
            row.tap(button)
            assertEquals(refusal, toastText())
        }
        f.tab(AppResourceIds.order_tv_order_discuss)
        ShadowToast.reset()
        f.rows({ f.discussAdapter }, 1).row(0).tap(R.id.published_item_btn_price)
        assertEquals(refusal, toastText())
        // No quote dialog was added to either fragment manager.
        assertTrue(f.childFragmentManager.fragments.isEmpty() && f.parentFragmentManager.findFragmentByTag("discussionDialog") == null)
    }

    @Test
    fun grabWeightChecksOnTheListAndTheDetail() {
        var big = ""
        var small = ""
        val f = findTab {
            small = OrderOperator.publishPublicOrder("S0001", "水泥", 25.0, 120.0, 0)
            big = OrderOperator.publishPublicOrder("S0001", "钢材", 60.0, 120.0, 0)
        }
        val list = f.rows({ f.findOrderAdapter }, 2)
        // Pairs of weight and toast, checked against the 60 t order: 61 is above the remainder,
        // and 40 would leave 20 t, below 30 t.
        val refusals = listOf("" to "请填写承运吨数", "0" to "承运吨数不能为0", "61" to "承运吨数不能高于剩余吨数",
            "40" to "承运后剩余吨数不能少于30吨", "10" to "承运吨数不能少于10吨")
        // Row 0 is the 60 t order and row 1 the 25 t one; the 60 t checks above depend on that
        // order.
        list.row(0).tap(R.id.item_btn_right)
        val d = dialog(f.childFragmentManager, "choiceWeightDialog")
        for ((weight, refusal) in refusals) {
            d.type(R.id.common_choice_tv_content, weight)
            d.tap(R.id.common_choice_tv_confirm)
            assertEquals(refusal, toastText())
        }

        // On the 25 t order the detail accepts only the whole amount, so after the first two
        // checks 20 t is refused.
        list.row(1).performClick()
        val detail = next(f.requireActivity(), FindOrderDetailActivity::class.java)
        idleUntil("the detail") { detail.findViewById<TextView>(R.id.activity_list_bottom_right).text.toString() == "抢单" }
        detail.click(R.id.activity_list_bottom_right)
        val dd = dialog(detail.supportFragmentManager, "choiceWeightDialog")
        for ((weight, refusal) in refusals.take(2) + ("20" to "此订单剩余量小于30吨,必须全部承运才能完成抢单")) {
            dd.type(R.id.common_choice_tv_content, weight)
            dd.tap(R.id.common_choice_tv_confirm)
            assertEquals(refusal, toastText())
        }
        // No refused grab changed the small order.
        assertEquals(25.0, OrderOperator.order(small).getDoubleValue("PublicWeightResidue"), 0.0)

        // Another carrier took most of the goods meanwhile: the server's refusal is shown.
        OrderOperator.order(big)["PublicWeightResidue"] = 10
        // The list's weight dialog is still open; 60 passes its local checks against the listed
        // residue and is then refused by the server.
        d.type(R.id.common_choice_tv_content, "60")
        d.tap(R.id.common_choice_tv_confirm)
        idleUntil("the server's refusal") { toastText() == "抢单数量超过剩余量" }
    }

    @Test
    fun viewPublicOrderDetailThenCallAndGrab() {
        var id = ""
        val f = findTab { id = OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0) }
        f.rows({ f.findOrderAdapter }, 1).row(0).performClick()
        val detail = next(f.requireActivity(), FindOrderDetailActivity::class.java)
        idleUntil("the detail") { detail.findViewById<TextView>(R.id.activity_list_bottom_right).text.toString() == "抢单" }
        val order = OrderOperator.order(id)
        // The detail prefixes the loading address with its label.
        assertEquals("装货地址:" + order.getString("ProvideerAdress"),
            detail.findViewById<TextView>(R.id.order_detail_tv_options_start_address).text.toString())
        detail.click(R.id.activity_list_bottom_left)
        // The detail dials ShipperTel, while the list dials ProvideerTel.
        assertEquals(order.getString("ShipperTel"), dialed(detail))

        detail.click(R.id.activity_list_bottom_right)
        val d = dialog(detail.supportFragmentManager, "choiceWeightDialog")
        d.type(R.id.common_choice_tv_content, "60")
        d.tap(R.id.common_choice_tv_confirm)
        // Grabbing the whole 60 t closes the detail and leaves no residue.
        idleUntil("the grab") { detail.isFinishing }
        assertEquals("抢单成功", toastText())
        assertEquals(0.0, OrderOperator.order(id).getDoubleValue("PublicWeightResidue"), 0.0)
    }

    @Test
    fun listNewTasks() {
        var id = ""
        // An order assigned to this carrier shows on 新任务 rather than in the public list.
        val f = findTab { id = OrderOperator.assignOrder("S0001", phone, "水泥", 60.0, 120.0, 0) }
        f.tab(AppResourceIds.order_tv_order_new)
        val row = f.rows({ f.newOrderAdapter }, 1).row(0)
        assertEquals(id, f.newOrderAdapter!!.data[0].orderId)
        assertEquals("拒绝", row.findViewById<TextView>(R.id.item_btn_center).text.toString())
        assertEquals("调度", row.findViewById<TextView>(R.id.item_btn_right).text.toString())
    }

    @Test
    fun listTasksToDispatch() {
        val f = findTab { OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0) }
        // Grabbing the whole 60 t makes it a task to dispatch on tab 调度.
        grab(f, "60")
        idleUntil("the grab") { toastText() == "抢单成功" }
        f.tab(AppResourceIds.order_tv_order_truck)
        val row = f.rows({ f.truckOrderAdapter }, 1).row(0)
        assertEquals("水泥", f.truckOrderAdapter!!.data[0].goodsName)
        assertEquals("公开", row.findViewById<TextView>(R.id.item_btn_center).text.toString())
        assertEquals("完结", row.findViewById<TextView>(R.id.item_btn_left).text.toString())
    }

    @Test
    fun openATaskDetailAndAVanishedTask() {
        var id = ""
        var gone = ""
        val f = findTab {
            // gone is assigned first and id second; row 0 is expected to be id, as the detail's
            // "custom_id" confirms.
            gone = OrderOperator.assignOrder("S0002", phone, "钢材", 40.0, 150.0, 0)
            id = OrderOperator.assignOrder("S0001", phone, "水泥", 60.0, 120.0, 0)
        }
        f.tab(AppResourceIds.order_tv_order_new)
        val list = f.rows({ f.newOrderAdapter }, 2)
        list.row(0).performClick()
        val detail = next(f.requireActivity(), CarrierOrderListDetailActivity::class.java)
        assertEquals(id, detail.intent.getStringExtra("custom_id"))
        idleUntil("the detail") { detail.findViewById<TextView>(R.id.order_detail_status_right).text.toString() == "新任务" }
        detail.click(R.id.order_detail_tv_contact)
        // The contact button dials the ShipperTel of the carrier order's parent order.
        assertEquals(OrderOperator.order(OrderJobsOperator.carrierOrder(id).getString("ParentOrderId")).getString("ShipperTel"), dialed(detail))

        // Cancelled after the list was loaded, so the row is still there when tapped.
        OrderJobsOperator.cancelByShipper(gone)
        list.row(1).performClick()
        // The tap checks the order first; for the vanished one it shows a toast, opens nothing and
        // reloads the list down to one row.
        idleUntil("the check") { toastText() == "该订单出现异常" }
        assertNull(shadowOf(f.requireActivity()).nextStartedActivity)
        f.rows({ f.newOrderAdapter }, 1)
    }

    @Test
    fun refuseATaskWithAReason() {
        var id = ""
        val f = findTab { id = OrderOperator.assignOrder("S0001", phone, "水泥", 60.0, 120.0, 0) }
        f.tab(AppResourceIds.order_tv_order_new)
        f.rows({ f.newOrderAdapter }, 1).row(0).tap(R.id.item_btn_center)
        val d = dialog(f.childFragmentManager, "refuseOrder")
        // An empty reason is refused before anything is sent.
        d.tap(R.id.refuse_tv_confirm)
        assertEquals("请输入拒绝理由", toastText())
        d.type(R.id.dialog_et_refuse_reason, "车辆不足")
        d.tap(R.id.refuse_tv_confirm)
        idleUntil("the refusal") { toastText() == "已拒绝" }
        // The refusal sets ExecutionStatus 5 and stores the reason as CarrierRefusedRemark.
        assertEquals(5, OrderJobsOperator.carrierOrder(id).getIntValue("ExecutionStatus"))
        assertEquals("车辆不足", OrderJobsOperator.carrierOrder(id).getString("CarrierRefusedRemark"))
        f.rows({ f.newOrderAdapter }, 0)
    }

    @Test
    fun openATaskToThePublicWithAUnitPriceThenCloseIt() {
        // Price type 1, so the open dialog shows the price per vehicle.
        val f = findTab { OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 1) }
        grab(f, "60")
        idleUntil("the grab") { toastText() == "抢单成功" }
        f.tab(AppResourceIds.order_tv_order_truck)
        // On tab 调度 the centre button reads 公开 and opens the "openOrder" dialog from the parent
        // fragment manager.
        f.rows({ f.truckOrderAdapter }, 1).row(0).tap(R.id.item_btn_center)
        val id = f.truckOrderAdapter!!.data[0].orderId
        val open = dialog(f.parentFragmentManager, "openOrder")
        assertEquals("元/车", open.findViewById<TextView>(R.id.dialog_et_fee_type).text.toString())
        open.tap(R.id.order_open_tv_confirm)
        assertEquals("请填写单价", toastText())
        open.type(R.id.dialog_et_fee_unit, "80")
        open.tap(R.id.order_open_tv_confirm)
        // Opening sets DisplayStatus to 1 and stores the unit price as PublicPrice.
        idleUntil("the order opened") { OrderJobsOperator.carrierOrder(id).getIntValue("DisplayStatus") == 1 }
        assertEquals(80.0, OrderJobsOperator.carrierOrder(id).getDoubleValue("PublicPrice"), 0.0)

        // After the reload the same button reads 取消 and closes the order again, setting
        // DisplayStatus back to 0.
        idleUntil("the list reloaded") { f.truckOrderAdapter!!.data.singleOrNull()?.displayStatus == 1 }
        val row = f.rows({ f.truckOrderAdapter }, 1).row(0)
        assertEquals("取消", row.findViewById<TextView>(R.id.item_btn_center).text.toString())
        row.tap(R.id.item_btn_center)
        dialog(f.parentFragmentManager, "closeOrder").tap(R.id.order_open_tv_confirm)
        idleUntil("the order closed") { OrderJobsOperator.carrierOrder(id).getIntValue("DisplayStatus") == 0 }
    }

    @Test
    fun forceFinishATaskAndAFinishRefused() {
        val f = findTab {
            OrderOperator.publishPublicOrder("S0001", "水泥", 60.0, 120.0, 0)
            OrderOperator.publishPublicOrder("S0002", "钢材", 40.0, 150.0, 0)
        }
        // Each grab takes a whole order, so the list shrinks from two rows to one; 40 is the
        // weight of the order listed first, and 60 that of the one left.
        for (n in 2 downTo 1) {
            f.rows({ f.findOrderAdapter }, n)
            ShadowToast.reset()
            grab(f, if (n == 2) "40" else "60")
            idleUntil("the grab") { toastText() == "抢单成功" }
        }
        f.tab(AppResourceIds.order_tv_order_truck)
        val list = f.rows({ f.truckOrderAdapter }, 2)
        val (first, second) = f.truckOrderAdapter!!.data.map { it.orderId }
        // The left button, 完结, asks in "forceFinish"; confirming sets ExecutionStatus 3 and drops
        // the row.
        list.row(0).tap(R.id.item_btn_left)
        dialog(f.parentFragmentManager, "forceFinish").tap(R.id.order_force_tv_confirm)
        idleUntil("the finish") { OrderJobsOperator.carrierOrder(first).getIntValue("ExecutionStatus") == 3 }
        f.rows({ f.truckOrderAdapter }, 1).row(0).tap(R.id.item_btn_left)
        // Cancelled between opening the dialog and confirming, so the server refuses the finish.
        OrderJobsOperator.cancelByShipper(second)
        dialog(f.parentFragmentManager, "forceFinish").tap(R.id.order_force_tv_confirm)
        idleUntil("the server's refusal") { toastText() == "该订单不能完结" }
    }

    // ---- bidding ----

    private fun discussTab(setup: () -> Unit): Pair<FindOrderFragment, RecyclerView> {
        // Logs in, opens tab 竞价 and waits for one bidding row.
        val f = findTab(setup = setup)
        f.tab(AppResourceIds.order_tv_order_discuss)
        return f to f.rows({ f.discussAdapter }, 1)
    }

    private fun quoteDialog(f: FindOrderFragment, list: RecyclerView): View {
        // The price button opens "discussionDialog" from the parent fragment manager.
        list.row(0).tap(R.id.published_item_btn_price)
        return dialog(f.parentFragmentManager, "discussionDialog")
    }

    /** Quotes [number] at [price] with the first staff contact through the quote dialog. */
    private fun quote(f: FindOrderFragment, list: RecyclerView, number: String, price: String) {
        val d = quoteDialog(f, list)
        d.type(R.id.employee_edt_number, number)
        d.type(R.id.employee_edt_price, price)
        d.type(R.id.employee_edt_mark, "三天内装完")
        // The contact picker is a popup window, so it is found as the last window root; the entry
        // is the contact seeded by the test.
        d.tap(R.id.common_contact_choice)
        tapEntry(lastWindow(), "李调度")
        // The right button submits the quote.
        d.tap(R.id.common_dialog_recycle_right)
        idleUntil("the quote") { toastText() == "报价成功,等待货主确认" }
    }

    @Test
    fun listBiddingOrdersAndOpenOneReadOnly() {
        var id = ""
        val (f, list) = discussTab { id = OrderOperator.publishBiddingOrder("S0001", "煤炭", 60.0, 100.0, 0) }
        assertEquals(id, f.discussAdapter.data[0].orderId)
        // Finds the row's label, then reads the second child of the label's parent as the value
        // under it.
        fun under(label: String) = ((list.row(0).withText(label)!!.parent as ViewGroup).getChildAt(1) as TextView).text.toString()
        assertEquals(listOf("ProvideerAdress", "ReceivingAddress").map { OrderOperator.order(id).getString(it) }, listOf(under("装货地"), under("卸货地")))
        list.row(0).performClick()
        val detail = next(f.requireActivity(), FindOrderDetailActivity::class.java)
        // The "flag" extra opens the detail read-only: both bottom buttons end up hidden.
        assertTrue(detail.intent.getBooleanExtra("flag", false))
        idleUntil("the detail") { detail.findViewById<View>(R.id.activity_list_bottom_right).visibility == View.GONE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.activity_list_bottom_left).visibility)
    }

    @Test
    fun quoteAPriceOnABiddingOrder() {
        var id = ""
        val (f, list) = discussTab {
            id = OrderOperator.publishBiddingOrder("S0001", "煤炭", 60.0, 100.0, 0)
            OrderJobsOperator.seedContact(phone, "李调度", "13900000021")
        }
        quote(f, list, "20", "95")
        // The one stored bid carries the quoted price, quantity and contact name.
        val bid = OrderJobsOperator.bids(id).single()
        assertEquals(95.0, bid.getDoubleValue("EstimatePrice"), 0.0)
        assertEquals(20.0, bid.getDoubleValue("BiddingCarrierNum"), 0.0)
        assertEquals("李调度", bid.getString("contactName"))
    }

    @Test
    fun quoteChecks() {
        var id = ""
        val (f, list) = discussTab { id = OrderOperator.publishBiddingOrder("S0001", "煤炭", 60.0, 100.0, 0) }
        val d = quoteDialog(f, list)
        // With no staff contacts seeded, opening the contact picker is refused.
        d.tap(R.id.common_contact_choice)
        assertEquals("请在个人中心职员管理中添加职员信息", toastText())
        // Triples of quantity, price and toast: "." counts as no quantity, 61 exceeds the 60 t
        // estimate, and the last one passes both fields but has no contact.
        for ((number, price, refusal) in listOf(Triple("", "95", "请填写承运数量"), Triple(".", "95", "请填写承运数量"), Triple("61", "95", "数量超出货主预估数量,请重新填写"),
                Triple("20", "", "请填写承运单价"), Triple("20", "95", "请选择联系人"))) {
            d.type(R.id.employee_edt_number, number)
            d.type(R.id.employee_edt_price, price)
            d.tap(R.id.common_dialog_recycle_right)
            assertEquals(refusal, toastText())
        }
        // No refused submit stored a bid.
        assertTrue(OrderJobsOperator.bids(id).isEmpty())
    }

    @Test
    fun myBiddingHistoryAndAnOrdersBiddingPool() {
        var id = ""
        val (f, list) = discussTab {
            id = OrderOperator.publishBiddingOrder("S0001", "煤炭", 60.0, 100.0, 0)
            OrderJobsOperator.seedContact(phone, "李调度", "13900000021")
        }
        quote(f, list, "20", "95")
        // The shipper picks this carrier as the winner before the history is opened.
        OrderOperator.pickBidWinner(id, phone)
        f.tab(AppResourceIds.discussion_floating_action_btn)
        val history = next(f.requireActivity(), DiscussHistoryActivity::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)
        // The adapter's item count can also include a header, footer or empty view, so the data
        // size is checked as well.
        idleUntil("my bids") { rows.adapter!!.itemCount == 1 && (rows.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        layOut(rows)
        rows.row(0).performClick()
        val detail = next(history, FindOrderDetailActivity::class.java)
        assertEquals(id, detail.intent.getStringExtra("custom_id"))
        assertTrue(detail.intent.getBooleanExtra("flag", false))

        // The price button on a history row opens the "price_pools" dialog for that order.
        rows.row(0).tap(R.id.published_item_btn_price)
        val pool = dialog(history.supportFragmentManager, "price_pools")
        layOut(pool)
        // The pool shows the winning bid as 竞价成功 beside the carrier's organisation name.
        assertEquals("竞价成功", pool.findViewById<TextView>(R.id.item_order_carrier_tv_status).text.toString())
        assertEquals("测试物流有限公司", pool.findViewById<TextView>(R.id.item_order_carrier_tv_info).text.toString())
    }
}
