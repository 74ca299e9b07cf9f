/*
 * Exercises the dispatch page and the lists around it on tab 找货. Each test seeds a task and the
 * carrier's fleet through the backend operators, reaches the task through the helpers of
 * OrderJobsBase, opens the dispatch page, picks a driver and a truck from bottom sheets or the
 * search screen, and then checks the consignment records held by the backend. dispatchPage waits
 * until the page has its order and its private fleet lists have reached the expected sizes, so
 * later picks find their entries. dispatched() runs the whole dispatch and hands back the fragment
 * on tab 调度, for tests that start from an order already dispatched. Refusals are checked against
 * the latest toast text.
 */
package com.ixlerex.carcarriage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.resid.AppResourceIds
import backend.OrderJobsOperator
import backend.OrderOperator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixlerex.carcarriage.activity.OrderAllActivity
import com.ixlerex.carcarriage.activity.options.CarrierOrderListDetailActivity
import com.ixlerex.carcarriage.activity.options.DriverAndCarSearchActivity
import com.ixlerex.carcarriage.activity.options.OrderDetailActivity
import com.ixlerex.carcarriage.activity.options.TruckLoadingActivity
import com.ixlerex.carcarriage.bean.OrderAllBean
import com.ixlerex.carcarriage.fragment.FindOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Dispatch of drivers, trucks and trailers, the dispatched consignments and all waybills (jobs.md A3.12-A3.17). */
@RunWith(RobolectricTestRunner::class)
class OrderDispatchJobsTest : OrderJobsBase() {
    /**
     * The driver sheet's label for driver 0 seeded by fleet(): the name, then the phone in
     * parentheses.
     */
    private val driver = "张师傅0(13900000010)"

    /** The carrier's fleet registered and approved earlier. */
    private fun fleet(drivers: Int = 1, trucks: Int = 1, trailers: Int = 1) {
        // The index is appended as the last digit of each name, phone and plate, so every seeded
        // entry is distinct; an index above 9 would give a longer phone number. Trucks are seeded
        // with true and trailers with false, and trailer plates end in 挂.
        repeat(drivers) { OrderJobsOperator.seedApprovedDriver(phone, "张师傅$it", "1390000001$it") }
        repeat(trucks) { OrderJobsOperator.seedApprovedTruck(phone, "冀A1234$it", true) }
        repeat(trailers) { OrderJobsOperator.seedApprovedTruck(phone, "冀A678${it}挂", false) }
    }

    /** Tab 新任务 with the task (60 t by default) a shipper directed to the carrier. */
    private fun newTask(weight: Double = 60.0, priceType: Int = 0, setup: () -> Unit): Pair<FindOrderFragment, RecyclerView> {
        // setup runs after login and before the tab opens, and the order is assigned last, so the
        // first load of 新任务 already lists it.
        val f = findTab { setup(); OrderOperator.assignOrder("S0001", phone, "水泥", weight, 120.0, priceType) }
        f.tab(AppResourceIds.order_tv_order_new)
        // Waits until the 新任务 adapter is bound with exactly one row.
        return f to f.rows({ f.newOrderAdapter }, 1)
    }

    /**
     * Reads one of the page's private lists by reflection; the names passed in, "drivers", "cars"
     * and "carExtras", must match fields of the activity.
     */
    private fun TruckLoadingActivity.loaded(list: String): Int =
        (TruckLoadingActivity::class.java.getDeclaredField(list).apply { isAccessible = true }.get(this) as List<*>).size

    /** 调度 on the task: the dispatch page once the order and the fleet lists have come. */
    private fun dispatchPage(f: FindOrderFragment, list: RecyclerView, drivers: Int, trucks: Int, trailers: Int): TruckLoadingActivity {
        // On a new task the right button is 调度, which opens the dispatch page.
        list.row(0).tap(R.id.item_btn_right)
        val page = next(f.requireActivity(), TruckLoadingActivity::class.java)
        // A non-empty carrier number marks the order as loaded, and each list size shows that its
        // fleet request has returned.
        idleUntil("the order and the fleet") {
            page.findViewById<TextView>(R.id.truck_carrier_number_value).text.isNotEmpty() &&
                page.loaded("drivers") == drivers && page.loaded("cars") == trucks && page.loaded("carExtras") == trailers
        }
        return page
    }

    /** Picks [label] in the bottom sheet that [id] opens. */
    private fun Activity.pick(id: Int, label: String) {
        click(id)
        // The bottom sheet is the dialog shown last; tapEntry lays it out before it looks for the
        // label.
        tapEntry(ShadowDialog.getLatestDialog().window!!.decorView, label)
    }

    private fun TruckLoadingActivity.submit(fee: String, weight: String) {
        type(R.id.truck_et_fee, fee)
        type(R.id.truck_et_weight, weight)
        click(R.id.truck_action_save)
    }

    /** The task with 30 t dispatched through the dispatch page, on tab 调度; returns the order id. */
    private fun dispatched(): Pair<FindOrderFragment, String> {
        // A 60 t task with one driver, truck and trailer; dispatching 30 t without the trailer
        // leaves 30 t, so the order stays on tab 调度 afterwards.
        val (f, list) = newTask { fleet() }
        val page = dispatchPage(f, list, 1, 1, 1)
        page.pick(R.id.truck_ll_driver, driver)
        page.pick(R.id.truck_ll_car, "冀A12340")
        page.submit("100", "30")
        idleUntil("the dispatch") { page.isFinishing }
        f.tab(AppResourceIds.order_tv_order_truck)
        f.rows({ f.truckOrderAdapter }, 1)
        // The order id of the only row on tab 调度.
        return f to f.truckOrderAdapter!!.data[0].orderId
    }

    @Test
    fun dispatchADriverATruckAndATrailerToAnOrder() {
        val (f, list) = newTask { fleet() }
        val id = f.newOrderAdapter!!.data[0].orderId
        val page = dispatchPage(f, list, 1, 1, 1)
        // Before any dispatch the whole 60 t is still to be assigned.
        assertEquals("60.0吨", page.findViewById<TextView>(R.id.truck_carrier_real_weight_value).text.toString())
        page.pick(R.id.truck_ll_driver, driver)
        page.pick(R.id.truck_ll_car, "冀A12340")
        page.pick(R.id.truck_ll_car_extra, "冀A6780挂")
        page.submit("100", "30")
        idleUntil("the dispatch") { page.isFinishing }
        assertEquals("派车成功", toastText())
        val c = OrderOperator.consignments(phone).single()
        // The fields of the single consignment are read in the same order as the expected values:
        // order id, truck plate, trailer plate, driver name and phone.
        assertEquals(listOf(id, "冀A12340", "冀A6780挂", "张师傅0", "13900000010"),
            listOf("CarrierOrderId", "PlateNumber", "PlateBackNumber", "DriverName", "DriverTel").map { c.getString(it) })
        assertEquals(30.0, c.getDoubleValue("Goods_Weight"), 0.0)
        assertEquals(100.0, c.getDoubleValue("CarriageUnitExpenses"), 0.0)
        // 60 t ordered minus 30 t dispatched leaves 30 t.
        assertEquals(30.0, OrderJobsOperator.carrierOrder(id).getDoubleValue("ResidualWeight"), 0.0)
    }

    @Test
    fun dispatchOneTruckAtATimeToAnOrderPricedPerVehicle() {
        // Price type 1 prices the order per vehicle, and a weight of 3 makes it three trucks; the
        // pair is a var because the list is replaced once the order moves tabs.
        var (f, list) = newTask(3.0, 1) { fleet(3, 3, 0) }
        val id = f.newOrderAdapter!!.data[0].orderId
        for (n in 0..2) {
            // A truck already dispatched is no longer offered, so round n expects 3 − n trucks,
            // while all three drivers stay listed.
            val page = dispatchPage(f, list, 3, 3 - n, 0)
            // Done and remaining are shown in trucks: round 0 reads 0车 and 3车, round 2 reads 2车
            // and 1车.
            assertEquals(listOf("${n}车", "${3 - n}车"), listOf(R.id.truck_carrier_done_weight_value, R.id.truck_carrier_real_weight_value)
                .map { page.findViewById<TextView>(it).text.toString() })
            page.pick(R.id.truck_ll_driver, "张师傅$n(1390000001$n)")
            page.pick(R.id.truck_ll_car, "冀A1234$n")
            page.submit("2000", "30")
            idleUntil("the dispatch") { page.isFinishing }
            // The order stays 调度中 until the third truck goes out, then turns 调度完成.
            assertEquals(if (n < 2) "调度中" else "调度完成", OrderJobsOperator.carrierOrder(id).getString("ExecutionStatus_Str"))
            // After the first dispatch the order has left 新任务, so the next round finds it on tab
            // 调度; after the last round it is not looked up again.
            if (n < 2) {
                f.tab(AppResourceIds.order_tv_order_truck)
                list = f.rows({ f.truckOrderAdapter }, 1)
            }
        }
    }

    @Test
    fun dispatchPickingChecks() {
        // No fleet at all, so the page expects three empty lists.
        val (f, list) = newTask {}
        val page = dispatchPage(f, list, 0, 0, 0)
        // Each control is tapped with nothing chosen: the driver sheet has no drivers, the truck
        // sheet needs a driver first, the trailer sheet notes it is optional, and saving needs a
        // driver.
        for ((id, refusal) in listOf(R.id.truck_ll_driver to "没有可选司机，请先添加司机", R.id.truck_ll_car to "请先选择司机",
                R.id.truck_ll_car_extra to "没有可选挂车,此项可不填", R.id.truck_action_save to "请选择司机")) {
            page.click(id)
            assertEquals(refusal, toastText())
        }
        // Finishing the page lets the next dispatchPage open and wait on a fresh one after the
        // fleet is seeded.
        page.finish()

        // One driver and no trucks, so picking a truck and saving are refused next.
        fleet(1, 0, 0)
        val again = dispatchPage(f, list, 1, 0, 0)
        again.pick(R.id.truck_ll_driver, driver)
        assertEquals(driver, again.findViewById<TextView>(R.id.truck_dispatch_driver_value).text.toString())
        again.click(R.id.truck_ll_car)
        assertEquals("没有可选车辆，请先添加或关联车辆", toastText())
        again.click(R.id.truck_action_save)
        assertEquals("请选择车辆", toastText())
    }

    @Test
    fun dispatchSubmitChecks() {
        val (f, list) = newTask { fleet() }
        val page = dispatchPage(f, list, 1, 1, 1)
        page.pick(R.id.truck_ll_driver, driver)
        page.pick(R.id.truck_ll_car, "冀A12340")
        // Each triple is fee, weight and the expected toast. Both 100 and 61 exceed the 60 t task
        // yet expect different toasts, so the order of the page's checks matters here.
        for ((fee, weight, refusal) in listOf(Triple("", "30", "请输入运费单价"), Triple("0", "30", "请输入正确的运费单价"),
                Triple("10000000.5", "30", "请输入正确的运费单价"), Triple("100", "", "请输入分配重量"), Triple("100", "0", "请分配正确的重量"),
                Triple("100", "100", "请分配正确的重量"), Triple("100", "61", "已超出可分配重量,请重新分配"))) {
            page.submit(fee, weight)
            assertEquals(refusal, toastText())
        }
        // After the last refusal the weight field has been cleared.
        assertEquals("", page.findViewById<TextView>(R.id.truck_et_weight).text.toString())
        // No refused submit created a consignment.
        assertTrue(OrderOperator.consignments(phone).isEmpty())
    }

    @Test
    fun searchAndPickADriverAndATruck() {
        // Six drivers and six trucks, so one search narrows a list of six rows to one.
        val (f, list) = newTask { fleet(6, 6, 0) }
        val page = dispatchPage(f, list, 6, 6, 0)
        // Each row is the control tapped, the search text, the request code expected (300 for
        // drivers, 200 for trucks) and the field that shows the pick.
        for ((id, search, code, shown) in listOf(listOf(R.id.truck_ll_driver, "张师傅3", 300, R.id.truck_dispatch_driver_value),
                listOf(R.id.truck_ll_car, "12344", 200, R.id.truck_dispatch_car_value))) {
            // The rows are lists of mixed types, so each value is cast back.
            page.click(id as Int)
            // Reading the request removes it from the shadow's queue.
            val request = shadowOf(page).nextStartedActivityForResult
            assertEquals(code, request.requestCode)
            // Robolectric does not start the requested screen, so it is started by hand with the
            // same intent.
            val searchPage = start(DriverAndCarSearchActivity::class.java, request.intent)
            val rows = searchPage.findViewById<RecyclerView>(R.id.search_recycle)
            idleUntil("the whole list") { rows.adapter!!.itemCount == 6 }
            searchPage.type(R.id.search_edt, search as String)
            // Typing filters the list at once, with no wait, down to the one matching row.
            assertEquals(1, rows.adapter!!.itemCount)
            layOut(rows)
            rows.row(0).findViewById<View>(R.id.tv_item_value).performClick()
            assertTrue(searchPage.isFinishing)
            // Hands the search screen's result code and intent back to the dispatch page as its
            // activity result.
            shadowOf(page).receiveResult(request.intent, shadowOf(searchPage).resultCode, shadowOf(searchPage).resultIntent)
            // The shown value has to end with the search text, for example a plate ending in
            // 12344.
            assertTrue(page.findViewById<TextView>(shown as Int).text.toString().endsWith(search))
        }
    }

    @Test
    fun expandAnOrdersDispatchedConsignments() {
        val (f, _) = dispatched()
        val row = f.rows({ f.truckOrderAdapter }, 1).row(0)
        // Expanding loads the order's consignments; the label turns to 收起详情 once they are shown.
        row.tap(R.id.order_dispatch_ll_expand)
        val label = row.findViewById<TextView>(R.id.order_dispatch_tv_expand)
        idleUntil("the consignments") { label.text.toString() == "收起详情" }
        val subs = row.findViewById<RecyclerView>(R.id.order_dispatch_recycle_expand)
        layOut(subs)
        assertEquals("张师傅0 | 冀A12340", subs.row(0).findViewById<TextView>(R.id.car_item_driver_value).text.toString())
        // A consignment row opens its detail, passing the consignment id as "custom_id".
        subs.row(0).performClick()
        val detail = next(f.requireActivity(), OrderDetailActivity::class.java)
        assertEquals(OrderOperator.consignments(phone).single().getString("ConsignmentId"), detail.intent.getStringExtra("custom_id"))

        // A second tap collapses the group, restores 查看更多 and hides the inner list.
        row.tap(R.id.order_dispatch_ll_expand)
        assertEquals("查看更多", label.text.toString())
        assertEquals(View.GONE, subs.visibility)

        // The row bound again to a finished order hides the group; bound back to this order, 完结 shows again.
        val adapter = f.truckOrderAdapter!!
        val holder = f.rows({ f.truckOrderAdapter }, 1).getChildViewHolder(row) as BaseViewHolder
        adapter.data[0].carrierStatus = 3
        // Calling onBindViewHolder directly rebinds the same view, with no change notified to the
        // RecyclerView.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, row.findViewById<View>(R.id.order_dispatch_ll_re).visibility)
        adapter.data[0].carrierStatus = 2
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.item_btn_left).visibility)
    }

    /** 承运单详情 of the dispatched task (a row of tab 调度), once its consignment shows. */
    private fun dispatchedDetail(): Pair<CarrierOrderListDetailActivity, RecyclerView> {
        val (f, _) = dispatched()
        f.rows({ f.truckOrderAdapter }, 1).row(0).performClick()
        val detail = next(f.requireActivity(), CarrierOrderListDetailActivity::class.java)
        val cars = detail.findViewById<RecyclerView>(R.id.detail_dispatch_cars_recycle)
        // Waits until the detail's dispatch list holds the one consignment, then lays it out so
        // row(0) has a holder.
        idleUntil("the consignments") { cars.adapter!!.itemCount == 1 }
        layOut(cars)
        return detail to cars
    }

    @Test
    fun openADispatchedConsignmentsDetail() {
        val (detail, cars) = dispatchedDetail()
        cars.row(0).performClick()
        val consignment = next(detail, OrderDetailActivity::class.java)
        assertEquals(OrderOperator.consignments(phone).single().getString("ConsignmentId"), consignment.intent.getStringExtra("custom_id"))
        // The driver field reads the name and the plate joined by "|".
        idleUntil("the consignment") {
            consignment.findViewById<TextView>(AppResourceIds.order_detail_driver_name_value).text.toString() == "张师傅0|冀A12340"
        }
    }

    @Test
    fun revokeADispatchedConsignmentAfterItsWarning() {
        val (_, cars) = dispatchedDetail()
        // The bottom button warns first; 取消 leaves the consignment in place and 确定撤销 revokes it.
        cars.row(0).tap(R.id.item_btn_bottom)
        tapEntry(ShadowDialog.getLatestDialog().window!!.decorView, "取消")
        assertEquals(1, OrderOperator.consignments(phone).size)
        cars.row(0).tap(R.id.item_btn_bottom)
        tapEntry(ShadowDialog.getLatestDialog().window!!.decorView, "确定撤销")
        idleUntil("the revoke") { toastText() == "已成功撤单" }
        assertTrue(OrderOperator.consignments(phone).isEmpty())
    }

    @Test
    fun listAllWaybillsByStatus() {
        val main = startLoggedIn(phone)
        // Orders are seeded after login, so the home tile is tapped until it opens a screen.
        val fresh = OrderOperator.assignOrder("S0001", phone, "水泥", 60.0, 120.0, 0)
        val cancelled = OrderOperator.assignOrder("S0002", phone, "钢材", 40.0, 150.0, 0)
        OrderJobsOperator.cancelByShipper(cancelled)
        // Until the audit state has loaded, a tap starts nothing; peekNextStartedActivity does not
        // consume the intent, so next() can still read it.
        idleUntil("the audited home tile") {
            main.findViewById<View>(R.id.item_item3_rl_4)?.performClick()
            shadowOf(main).peekNextStartedActivity() != null
        }
        val all = next(main, OrderAllActivity::class.java)
        // Each pair is a pager page and the order ids it must list, in order: page 0 lists both
        // with the cancelled one first, page 1 the fresh one, page 5 the cancelled one, page 6
        // none.
        for ((tab, ids) in listOf(0 to listOf(cancelled, fresh), 1 to listOf(fresh), 5 to listOf(cancelled), 6 to listOf<String>())) {
            all.findViewById<ViewPager>(AppResourceIds.order_all_pager).currentItem = tab
            idleUntil("tab $tab") {
                // The page's fragment may have no view yet, so every step is a safe call and the
                // wait goes on until the ids match.
                val rows = all.fragmentList[tab].view?.findViewById<RecyclerView>(R.id.common_recycle)?.adapter as BaseQuickAdapter<*, *>?
                rows?.data?.map { (it as OrderAllBean.DataBean.ItemsBean).orderId } == ids
            }
        }
    }
}
