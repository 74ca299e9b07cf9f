/*
 * Stand-in for part of the app's backend server (see BackendServer): bidding (竞价),
 * gaps/endpoints.md §7. Bidding orders are published by shippers (OrderOperator.publishBiddingOrder),
 * who also pick the winner (OrderOperator.pickBidWinner). Table "bids": one bid per order x carrier.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BidApi {

    private BidApi() {
    }

    public static void register(BackendServer s) {
        s.route("/common/order/LoadAllCriteriaBidding", BidApi::open).flat();
        s.route("/common/order/SearchCriteria", BidApi::history).flat();
        s.route("/consignment/LoadBiddingHistory", BidApi::pool);
        s.route("/carrier/order/SubmitBiddingCarrier", BidApi::submit);
    }

    static Resp open(Req r) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : OrderApi.t("orders")) {
            if (o.getIntValue("IsBidding") == 1 && o.getIntValue("IsEstimateSuccess") != 1) {
                list.add(model(o, r));
            }
        }
        Collections.reverse(list);
        return BackendServer.ok(OrderApi.flatPage(r, list));
    }

    static Resp history(Req r) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject b : OrderApi.mine("bids", r)) {
            JSONObject o = OrderApi.get("orders", "OrderId", b.getString("orderID"));
            if (o != null) {
                list.add(model(o, r));
            }
        }
        Collections.reverse(list);
        return BackendServer.ok(OrderApi.flatPage(r, list));
    }

    static Resp pool(Req r) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject b : OrderApi.t("bids")) {
            if (b.getString("orderID").equals(r.str("OrderID"))) {
                list.add(b);
            }
        }
        return BackendServer.page(r, list);
    }

    static Resp submit(Req r) {
        if (!OrderApi.approved(r)) {
            return BackendServer.fail("企业未认证，不能报价");
        }
        JSONObject o = OrderApi.get("orders", "OrderId", r.str("OrderId"));
        if (o == null || o.getIntValue("IsBidding") != 1 || o.getIntValue("IsEstimateSuccess") == 1) {
            return BackendServer.fail("竞价已结束");
        }
        double price = r.dbl("EstimatePrice", 0), num = r.dbl("BiddingCarrierNum", 0);
        if (price <= 0 || num <= 0 || num > o.getDoubleValue("PublicWeight")) {
            return BackendServer.fail("请填写正确的报价和数量");
        }
        JSONObject b = mine(o.getString("OrderId"), r.org.id);
        if (b == null) {
            b = Store.obj("ID", "B" + Store.get().nextId(), "OrgId", r.org.id, "orderID", o.getString("OrderId"));
            OrderApi.t("bids").add(b);
        }
        JSONObject contact = Store.get().find(Store.get().contacts, "ContactId", r.str("OrgcontactID"));
        b.put("carrierID", String.valueOf(r.account.id));
        b.put("OrganizationName", r.org.name);
        b.put("OrganizationCode", r.org.code);
        b.put("orgcontactID", r.str("OrgcontactID", ""));
        b.put("contactName", contact == null ? r.account.userName : contact.getString("ContactName"));
        b.put("mobile", contact == null ? r.account.phone : contact.getString("Mobile"));
        b.put("mark", r.str("Mark", ""));
        b.put("EstimatePrice", OrderApi.num(price));
        b.put("BiddingCarrierNum", OrderApi.num(num));
        b.put("EstimateNum", OrderApi.num(num));
        b.put("EstimateAllPrice", OrderApi.num(price * num));
        b.put("OrderPredictNumType", o.getIntValue("OrderPredictNumType"));
        b.put("EstimateState", 0);
        b.put("createTime", Store.now());
        return BackendServer.ok("报价成功", null);
    }

    /** A bidding order as DiscussModel, with the caller's own bid and its outcome. */
    private static JSONObject model(JSONObject o, Req r) {
        JSONObject m = BackendServer.ciObject(o);
        JSONObject b = mine(o.getString("OrderId"), r.org.id);
        m.put("BiddingEstimatePrice", b == null ? 0 : b.get("EstimatePrice"));
        m.put("BiddingCarrierNum", b == null ? 0 : b.get("BiddingCarrierNum"));
        m.put("EstimateState", b == null ? 0 : b.getIntValue("EstimateState"));
        return m;
    }

    private static JSONObject mine(String orderId, long orgId) {
        for (JSONObject b : OrderApi.t("bids")) {
            if (b.getString("orderID").equals(orderId) && b.getLongValue("OrgId") == orgId) {
                return b;
            }
        }
        return null;
    }
}
