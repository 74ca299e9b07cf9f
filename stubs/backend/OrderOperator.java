/*
 * Stand-in for the other parties of the carrier platform (shippers, drivers, the platform's
 * invoicing and the bank side of shipper payments), acting on the backend stand-in's state. The
 * app never calls these; tests and the start example do. Each method acts at once on the shared
 * Store and throws IllegalStateException when the record is missing or in the wrong state.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class OrderOperator {

    private OrderOperator() {
    }

    // ---- shippers: orders ----

    /** A shipper (seed code S0001/S0002) publishes an order to the public pool; returns its OrderId. */
    public static String publishPublicOrder(String shipperCode, String goodsName, double weight, double unitPrice, int priceType) {
        synchronized (Store.get()) {
            JSONObject o = newOrder(shipperCode, goodsName, weight, unitPrice, priceType);
            o.put("IsPublic", 1);
            return o.getString("OrderId");
        }
    }

    /** A shipper publishes an order for bidding (竞价); estimatePrice per ton (priceType 0) or vehicle (1). */
    public static String publishBiddingOrder(String shipperCode, String goodsName, double weight, double estimatePrice, int priceType) {
        synchronized (Store.get()) {
            JSONObject o = newOrder(shipperCode, goodsName, weight, estimatePrice, priceType);
            o.put("IsBidding", 1);
            o.put("PublicWeightResidue", 0);
            o.put("OrderPredictNum", OrderApi.num(weight));
            o.put("OrderPredictNumType", priceType == 1 ? 1 : 0);
            o.put("EstimatePrice", OrderApi.num(estimatePrice));
            o.put("EstimateAllPrice", OrderApi.num(estimatePrice * weight));
            o.put("IsEstimateSuccess", 0);
            o.put("IsEstimateSuccess_str", "竞价中");
            return o.getString("OrderId");
        }
    }

    /** A shipper directs an order to the carrier of carrierPhone: a new task (新任务); returns the carrier OrderId. */
    public static String assignOrder(String shipperCode, String carrierPhone, String goodsName, double weight, double unitPrice, int priceType) {
        synchronized (Store.get()) {
            JSONObject o = newOrder(shipperCode, goodsName, weight, unitPrice, priceType);
            o.put("PublicWeightResidue", 0);
            return OrderApi.newCarrierOrder(o, carrierOrg(carrierPhone), weight, 1).getString("OrderId");
        }
    }

    /** The shipper closes the bidding of orderId; the bid of carrierPhone wins and becomes a new task. Returns the carrier OrderId. */
    public static String pickBidWinner(String orderId, String carrierPhone) {
        synchronized (Store.get()) {
            JSONObject o = need(OrderApi.get("orders", "OrderId", orderId), "order");
            long org = carrierOrg(carrierPhone);
            JSONObject win = null;
            for (JSONObject b : OrderApi.t("bids")) {
                if (orderId.equals(b.getString("orderID"))) {
                    boolean w = b.getLongValue("OrgId") == org;
                    b.put("EstimateState", w ? 1 : 2);
                    win = w ? b : win;
                }
            }
            need(win, "bid of " + carrierPhone);
            o.put("IsEstimateSuccess", 1);
            o.put("IsEstimateSuccess_str", "竞价结束");
            JSONObject co = OrderApi.newCarrierOrder(o, org, win.getDoubleValue("BiddingCarrierNum"), 1);
            co.put("UnitPrice", win.get("EstimatePrice"));
            co.put("UnitPrice_Str", win.get("EstimatePrice") + (co.getIntValue("PriceType") == 1 ? "元/车" : "元/吨"));
            return co.getString("OrderId");
        }
    }

    /** Moves an order's loading and unloading places to two districts (area codes as in jnd_city.json). */
    public static void setRoute(String orderId, String startDistrictCode, String endDistrictCode) {
        synchronized (Store.get()) {
            route(need(OrderApi.get("orders", "OrderId", orderId), "order"), startDistrictCode, endDistrictCode);
        }
    }

    /** The stored shipper order (to adjust fields a test needs). */
    public static JSONObject order(String orderId) {
        return OrderApi.get("orders", "OrderId", orderId);
    }

    // ---- drivers: consignment progress ----

    /** The consignments (运单) of the carrier of carrierPhone, oldest first. */
    public static List<JSONObject> consignments(String carrierPhone) {
        synchronized (Store.get()) {
            long org = carrierOrg(carrierPhone);
            List<JSONObject> out = new ArrayList<JSONObject>();
            for (JSONObject c : OrderApi.t("consignments")) {
                if (c.getLongValue("OrgId") == org) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    /** The driver accepts the consignment: 待接受 1 -> 待装车 2. */
    public static void driverAccept(String consignmentId) {
        synchronized (Store.get()) {
            JSONObject c = consignment(consignmentId, 1);
            c.put("DriverAcceptanceStatus", 2);
            OrderApi.progress(c, 2, "司机已接单", null);
        }
    }

    /** The driver sets off to the loading place: 2 -> 待到装货点 70. */
    public static void driverToPickup(String consignmentId) {
        synchronized (Store.get()) {
            OrderApi.progress(consignment(consignmentId, 2), 70, "司机前往装货地", null);
        }
    }

    /** The driver loads weight tons (with photo URLs): 70 -> 运输中 3. */
    public static void driverLoad(String consignmentId, double weight, String... pictures) {
        synchronized (Store.get()) {
            JSONObject c = consignment(consignmentId, 70);
            c.put("truck_NetWeight", OrderApi.num(weight));
            c.put("LoadTime", Store.now());
            c.put("LoadPictures", new JSONArray(new ArrayList<Object>(Arrays.asList(pictures))));
            OrderApi.fees(c);
            OrderApi.progress(c, 3, "已装货，装车净重" + OrderApi.num(weight) + "吨", new JSONArray(new ArrayList<Object>(Arrays.asList(pictures))));
            refreshOrder(c);
        }
    }

    /** The driver reaches the unloading place: 3 -> 待卸货 4. */
    public static void driverArrive(String consignmentId) {
        synchronized (Store.get()) {
            OrderApi.progress(consignment(consignmentId, 3), 4, "已到达卸货地", null);
        }
    }

    /** The receiver signs weight tons (sign no., photo URLs): 4 -> 已签收 5; the receipt waits for the carrier (1). */
    public static void driverSign(String consignmentId, double weight, String signNumber, String... pictures) {
        synchronized (Store.get()) {
            JSONObject c = consignment(consignmentId, 4);
            c.put("sign_NetWeight", OrderApi.num(weight));
            c.put("SignNumber", signNumber);
            c.put("SignDate", Store.now());
            c.put("SignPictures", new JSONArray(new ArrayList<Object>(Arrays.asList(pictures))));
            ReceiptApi.setReceipt(c, 1);
            OrderApi.fees(c);
            OrderApi.progress(c, 5, "已签收，签收净重" + OrderApi.num(weight) + "吨", new JSONArray(new ArrayList<Object>(Arrays.asList(pictures))));
            OrderApi.release(c);
            refreshOrder(c);
        }
    }

    /** Runs the remaining driver steps up to signed, loading and signing the dispatched weight. */
    public static void driverToSigned(String consignmentId, String... pictures) {
        synchronized (Store.get()) {
            JSONObject c = need(OrderApi.get("consignments", "ConsignmentId", consignmentId), "consignment");
            double w = c.getDoubleValue("Goods_Weight");
            if (c.getIntValue("TransportStatus") == 1) {
                driverAccept(consignmentId);
            }
            if (c.getIntValue("TransportStatus") == 2) {
                driverToPickup(consignmentId);
            }
            if (c.getIntValue("TransportStatus") == 70) {
                driverLoad(consignmentId, w, pictures);
            }
            if (c.getIntValue("TransportStatus") == 3) {
                driverArrive(consignmentId);
            }
            if (c.getIntValue("TransportStatus") == 4) {
                driverSign(consignmentId, w, "QS" + c.getString("SysCode"), pictures);
            }
        }
    }

    // ---- shippers: receipts, statements ----

    /** The shipper confirms a receipt the carrier confirmed: 待货主确认 3 -> 已完成 4. */
    public static void shipperConfirmReceipt(String consignmentId) {
        synchronized (Store.get()) {
            JSONObject c = need(OrderApi.get("consignments", "ConsignmentId", consignmentId), "consignment");
            if (c.getIntValue("ReceiptStatus") != 3) {
                throw new IllegalStateException("receipt not waiting for the shipper");
            }
            ReceiptApi.setReceipt(c, 4);
        }
    }

    /** The shipper audits a statement (待审核 or 审核不通过): approve -> 待结算, else 审核不通过 with remark. */
    public static void reviewStatement(String statementId, boolean approve, String remark) {
        synchronized (Store.get()) {
            BillApi.review(statementId, approve, remark);
        }
    }

    /** The shipper pays an approved statement: 已结算, and the carrier's capital account is credited with its amount. */
    public static void settleStatement(String statementId) {
        synchronized (Store.get()) {
            BillApi.settle(statementId);
        }
    }

    /** The platform issues the invoice a carrier applied for (已申请 2 -> 已代开 3). */
    public static void issueTicket(String statementId, String invoiceNumber) {
        synchronized (Store.get()) {
            InvoiceApi.issue(statementId, invoiceNumber);
        }
    }

    /** Credits the capital account of the carrier of carrierPhone (a payment received from fromName). */
    public static void creditCapital(String carrierPhone, double amount, String fromName, String remark) {
        synchronized (Store.get()) {
            CapitalApi.move(carrierOrg(carrierPhone), amount, "收款", fromName, "", remark);
        }
    }

    /** Replaces the evaluation items (carrier -> driver, direction 2); defaults exist already. */
    public static void seedEvaluateItems(String... names) {
        synchronized (Store.get()) {
            EvaluateApi.seed(names);
        }
    }

    // ---- helpers ----

    private static JSONObject newOrder(String shipperCode, String goodsName, double weight, double price, int priceType) {
        Store st = Store.get();
        Store.Org s = null;
        for (Store.Org o : st.orgs.values()) {
            if ("shipper".equals(o.type) && o.code.equals(shipperCode)) {
                s = o;
            }
        }
        need(s, "shipper " + shipperCode);
        long id = st.nextId();
        String now = Store.now();
        JSONObject o = Store.obj("OrderId", "O" + id, "OrderNumber", "DD" + OrderApi.day() + id, "SysCode", "DD" + OrderApi.day() + id,
                "CreateTime", now, "CreateTime_Str", now.substring(0, 16),
                "GoodsName", goodsName, "GoodsWeight", OrderApi.num(weight), "GoodsUnitPrice", OrderApi.num(price),
                "UnitPrice", OrderApi.num(price), "UnitPrice_Str", OrderApi.num(price) + (priceType == 1 ? "元/车" : "元/吨"),
                "PriceType", priceType, "GoodsPrice", 500, "Cost", 0, "LossRate", 3, "CommanderAsked", 13000,
                "VehicleType", "H01", "VehicleTypeName", st.dictText(5, "H01"), "AxesCount", 6, "TonnageDWT", 0,
                "BzMethod", 1, "BzMethod_str", "散装", "JsMethod", 2, "JsMethod_str", "按卸车净重结算",
                "PayMethod", 1, "PayMethod_str", "月结", "PaymentMethod", "银行转账",
                "Mileage", 300, "Mileage_Str", "300", "OrderRemark", "", "IsImport", 0,
                "IsPublic", 0, "IsBidding", 0, "PublicWeight", OrderApi.num(weight), "PublicWeightResidue", OrderApi.num(weight),
                "ShipperPublicPrice", OrderApi.num(price), "AcceptanceStatus", 0, "DisplayStatus", 0, "PublicPrice", 0,
                "ShipperOrgId", s.id, "ShipperOrganizationCode", s.code, "ShipperCompanyName", s.name,
                "ShipperName", s.info.getString("UserName"), "ShipperTel", s.info.getString("MobileNo"), "ShipperPhoto", s.info.getString("Photo"),
                "ProvideerId", "P" + id, "ProvideerName", s.info.getString("UserName"), "ProvideerTel", s.info.getString("MobileNo"),
                "ProvideerCompanyId", String.valueOf(s.id), "ProvideerCompanyName", s.name, "ProvideerAdressHead", "",
                "ReceivingId", "R" + id, "ReceivingName", "王收货", "ReceivingTel", "13900000003", "ReceivingCompanyId", "RC" + id,
                "ReceivingCompanyName", "南京建材有限公司", "ReceivingAddressHead", "",
                "TakeTerm", later(1), "TakeTerm_Str", later(1).substring(0, 16), "TakeTermAnyTime", "",
                "ArrivalTime", later(3), "ArrivalTime_Str", later(3).substring(0, 16), "ArrivalTimeAnyTime", "",
                "StartLongitude", "114.52", "StartLatitude", "38.04", "EndLongitude", "118.80", "EndLatitude", "32.06");
        route(o, "130102", "320102");
        OrderApi.t("orders").add(o);
        return o;
    }

    private static final String[][] AREAS = {{"130102", "河北省", "130000", "石家庄市", "130100", "长安区"},
            {"320102", "江苏省", "320000", "南京市", "320100", "玄武区"}};

    private static void route(JSONObject o, String from, String to) {
        for (int end = 0; end < 2; end++) {
            String code = end == 0 ? from : to;
            String[] names = area(code);
            String p = end == 0 ? "S" : "E";
            o.put(p + "ProvinceId", names[1]);
            o.put(p + "CityId", names[3]);
            o.put(p + "DistrictId", code);
            String slash = names[0] + "/" + names[2] + "/" + names[4];
            String full = names[0] + names[2] + names[4] + (end == 0 ? "工业路1号" : "中山路8号");
            if (end == 0) {
                o.put("StartingAddress", slash);
                o.put("ProvideerAdress", full);
                o.put("ProvideerAdressId", code);
            } else {
                o.put("DestinationAddress", slash);
                o.put("ReceivingAddress", full);
                o.put("ReceivingAddressId", code);
            }
        }
    }

    /** {province name, province code, city name, city code, district name} of a district code. */
    private static String[] area(String code) {
        for (String[] a : AREAS) {
            if (a[0].equals(code)) {
                return new String[]{a[1], a[2], a[3], a[4], a[5]};
            }
        }
        Store st = Store.get();
        JSONObject d = need(st.find(st.areas, "Code", code), "area " + code);
        JSONObject c = need(st.find(st.areas, "Code", d.getString("ParentId")), "area of " + code);
        JSONObject p = need(st.find(st.areas, "Code", c.getString("ParentId")), "area of " + code);
        return new String[]{p.getString("Name"), p.getString("Code"), c.getString("Name"), c.getString("Code"), d.getString("Name")};
    }

    private static String later(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }

    private static JSONObject consignment(String id, int status) {
        JSONObject c = need(OrderApi.get("consignments", "ConsignmentId", id), "consignment " + id);
        if (c.getIntValue("TransportStatus") != status) {
            throw new IllegalStateException("consignment " + id + " is in status " + c.getIntValue("TransportStatus"));
        }
        return c;
    }

    private static void refreshOrder(JSONObject c) {
        JSONObject co = OrderApi.get("carrierOrders", "OrderId", c.getString("CarrierOrderId"));
        if (co != null) {
            OrderApi.refresh(co);
        }
    }

    static long carrierOrg(String phone) {
        return need(Store.get().accountByPhone(phone), "account " + phone).orgId;
    }

    static <T> T need(T v, String what) {
        if (v == null) {
            throw new IllegalStateException(what + " not found");
        }
        return v;
    }
}
