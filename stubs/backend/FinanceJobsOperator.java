/*
 * Stand-in for a step the carrier took earlier, before the finance jobs the tests run: a
 * dispatch (派车) of a carrier order to a cooperating truck and driver. It makes the records
 * /carrier/order/sendVehicle makes (OrderApi.sendVehicle is called with the carrier's own
 * request), so the consignment can then go on through OrderOperator's driver steps. It also
 * reads back the statements and pay orders the app's requests made, for the tests to check.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class FinanceJobsOperator {

    private FinanceJobsOperator() {
    }

    /**
     * The carrier of carrierPhone dispatched weight tons of its order carrierOrderId earlier, at
     * unitPrice per ton, to a new cooperating truck (plate) and driver (name, mobile). Returns
     * the consignment id.
     */
    public static String dispatched(String carrierPhone, String carrierOrderId, double weight, double unitPrice,
                                    String plate, String driverName, String driverMobile) {
        synchronized (Store.get()) {
            Store st = Store.get();
            BackendServer.Req r = new BackendServer.Req();
            r.account = OrderOperator.need(st.accountByPhone(carrierPhone), "account " + carrierPhone);
            r.org = st.org(r.account.orgId);
            String truck = Operator.seedOtherTruck("合作车队", plate, true);
            String driver = Operator.seedOtherDriver("合作车队", driverName, driverMobile);
            st.truckLinks.add(Store.obj("OrgId", r.org.id, "TruckId", truck));
            st.driverLinks.add(Store.obj("OrgId", r.org.id, "DriverId", driver));
            JSONArray list = new JSONArray();
            list.add(Store.obj("OrderId", carrierOrderId, "Weight", weight, "PlateNumber", plate, "PlateBackNumber", "",
                    "DriverId", driver, "CarriageUnitExpenses", unitPrice, "CarriageExpenses", weight * unitPrice, "ChargingWays", 0));
            r.p.put("list", list);
            BackendServer.Resp resp = OrderApi.sendVehicle(r);
            List<JSONObject> mine = OrderOperator.consignments(carrierPhone);
            JSONObject c = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            if (c == null || !driver.equals(c.getString("DriverId"))) {
                throw new IllegalStateException("dispatch refused: " + new String(resp.bytes, java.nio.charset.StandardCharsets.UTF_8));
            }
            return c.getString("ConsignmentId");
        }
    }

    /** The stored statement (账单) id, to check what the app's requests did. */
    public static JSONObject statement(String id) {
        synchronized (Store.get()) {
            return OrderApi.get("statements", "Id", id);
        }
    }

    /** The stored pay orders (付款单) of the carrier of carrierPhone. */
    public static List<JSONObject> payOrders(String carrierPhone) {
        synchronized (Store.get()) {
            List<JSONObject> out = new java.util.ArrayList<JSONObject>();
            for (JSONObject p : OrderApi.t("payOrders")) {
                if (p.getLongValue("OrgId") == OrderOperator.carrierOrg(carrierPhone)) {
                    out.add(p);
                }
            }
            return out;
        }
    }
}
