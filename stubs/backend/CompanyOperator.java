/*
 * Stand-in for the shipper side of a cooperation: a shipper cancels the order it gave a carrier,
 * which ends that cooperation (the carrier's "finished" cooperating companies). Used by the tests,
 * never by the app.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class CompanyOperator {

    private CompanyOperator() {
    }

    /** The shipper cancels the carrier order (ExecutionStatus 7 已取消). */
    public static void shipperCancelOrder(String carrierOrderId) {
        synchronized (Store.get()) {
            JSONObject co = OrderApi.get("carrierOrders", "OrderId", carrierOrderId);
            if (co == null) {
                throw new IllegalStateException("carrier order " + carrierOrderId + " not found");
            }
            OrderApi.setExec(co, 7);
        }
    }
}
