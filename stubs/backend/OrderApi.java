/*
 * Stand-in for part of the app's backend server (see BackendServer): orders and consignments,
 * gaps/endpoints.md §6 — the public order pool, carrier orders (承运单), dispatch (派车) and the
 * consignments (运单) it creates. Shipper orders and driver progress come from other parties
 * through OrderOperator. Also holds the small helpers the other handler files of this part share.
 *
 * Tables (Store.table): "orders" shipper orders; "carrierOrders" one per order x carrier (OrgId);
 * "consignments" one per truck trip (OrgId, CarrierOrderId, TransportStatus, receipt, fee and
 * statement fields).
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class OrderApi {

    private OrderApi() {
    }

    public static void register(BackendServer s) {
        s.route("/carrier/order/PublicOrderList", OrderApi::publicList);
        s.route("/carrier/order/PublicOrderDetail", OrderApi::publicDetail);
        s.route("/carrier/order/PublicOrderConfirmCarrier", OrderApi::grab);
        s.route("/carrier/order/list", OrderApi::carrierList);
        s.route("/carrier/order/listDetail", OrderApi::carrierDetail);
        s.route("/common/order/CheckOrderExist", OrderApi::checkExist);
        s.route("/carrier/order/refuse", OrderApi::refuse);
        s.route("/carrier/order/Finish", OrderApi::finish);
        s.route("/carrier/order/publicOrder", OrderApi::publicOrder);
        s.route("/carrier/order/sendVehicle", OrderApi::sendVehicle);
        s.route("/consignment/ConsignmentList", OrderApi::consignmentList);
        s.route("/carrier/consignment/delete", OrderApi::deleteConsignment);
        s.route("/consignment/ConsignmentInfo", OrderApi::consignmentInfo);
        s.route("/consignment/AppConsignmentDriverList", OrderApi::driverList);
        s.route("/consignment/TracingCarrier", OrderApi::tracing);
        s.route("/consignment/getlongitudeandlatitude", OrderApi::coordinates);
    }

    // ---- handlers ----

    static Resp publicList(Req r) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        String vt = r.str("VehicleType", "");
        for (JSONObject o : t("orders")) {
            if (o.getIntValue("IsPublic") != 1 || o.getDoubleValue("PublicWeightResidue") <= 0
                    || !match(r, "SProvinceId", o) || !match(r, "SCityId", o) || !match(r, "SDistrictId", o)
                    || !match(r, "EProvinceId", o) || !match(r, "ECityId", o) || !match(r, "EDistrictId", o)) {
                continue;
            }
            if (!vt.isEmpty() && !("," + vt + ",").contains("," + o.getString("VehicleType") + ",")) {
                continue;
            }
            list.add(o);
        }
        Collections.reverse(list);
        if (r.intv("SortTypeNum", 1) == 2) {
            final double lng = r.dbl("longitude", 0), lat = r.dbl("latitude", 0);
            list.sort((a, b) -> Double.compare(dist(a, lng, lat), dist(b, lng, lat)));
        }
        return BackendServer.page(r, list);
    }

    static Resp publicDetail(Req r) {
        JSONObject o = get("orders", "OrderId", r.str("orderId"));
        return o == null ? BackendServer.fail("货源不存在") : BackendServer.ok(o);
    }

    static Resp grab(Req r) {
        if (!approved(r)) {
            return BackendServer.fail("企业未认证，不能抢单");
        }
        JSONObject o = get("orders", "OrderId", r.str("OrderId"));
        double w = r.dbl("OrderWeight", 0);
        if (o == null || o.getIntValue("IsPublic") != 1) {
            return BackendServer.fail("货源不存在");
        }
        double residue = o.getDoubleValue("PublicWeightResidue");
        if (w <= 0 || w > residue + 1e-9) {
            return BackendServer.fail("抢单数量超过剩余量");
        }
        o.put("PublicWeightResidue", num(residue - w));
        JSONObject co = newCarrierOrder(o, r.org.id, w, 2);
        co.put("IsPublic", 1);
        return BackendServer.ok("抢单成功", co.getString("OrderId"));
    }

    static Resp carrierList(Req r) {
        JSONArray types = r.list("QueryExecTypeList");
        int status = r.intv("ExecutionStatus", r.intv("Status", -1));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : mine("carrierOrders", r)) {
            int cs = o.getIntValue("CarrierStatus"), es = o.getIntValue("ExecutionStatus");
            boolean in = types.isEmpty() && (status < 0 || es == status);
            for (Object x : types) {
                int type = Integer.parseInt(String.valueOf(x));
                in |= type == 0 ? cs == 1 && es == 4 : type == 1 ? cs == 2 && es == 2 : type < 0 || es == type;
            }
            if (in) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp carrierDetail(Req r) {
        JSONObject co = mineGet("carrierOrders", "OrderId", r, r.str("orderId"));
        return co == null ? BackendServer.fail("订单不存在") : BackendServer.ok(co);
    }

    static Resp checkExist(Req r) {
        JSONObject co = mineGet("carrierOrders", "OrderId", r, r.str("orderId"));
        if (co == null || co.getIntValue("ExecutionStatus") == 7 || co.getIntValue("ExecutionStatus") == 3) {
            return BackendServer.fail("该订单出现异常");
        }
        return BackendServer.ok("订单正常", null);
    }

    static Resp refuse(Req r) {
        JSONObject co = mineGet("carrierOrders", "OrderId", r, r.str("OrderId"));
        if (co == null || co.getIntValue("CarrierStatus") != 1 || co.getIntValue("ExecutionStatus") != 4) {
            return BackendServer.fail("该订单不能拒绝");
        }
        co.put("CarrierRefusedRemark", r.str("CarrierRefusedRemark", ""));
        setExec(co, 5);
        return BackendServer.ok("已拒绝", null);
    }

    static Resp finish(Req r) {
        JSONObject co = mineGet("carrierOrders", "OrderId", r, r.str("orderId"));
        if (co == null || co.getIntValue("CarrierStatus") != 2
                || co.getIntValue("ExecutionStatus") != 2 && co.getIntValue("ExecutionStatus") != 6) {
            return BackendServer.fail("该订单不能完结");
        }
        setExec(co, 3);
        return BackendServer.ok("订单已完结", null);
    }

    static Resp publicOrder(Req r) {
        JSONObject co = mineGet("carrierOrders", "OrderId", r, r.str("orderId"));
        if (co == null) {
            return BackendServer.fail("订单不存在");
        }
        double price = r.dbl("PublicPrice", 0);
        co.put("DisplayStatus", price > 0 ? 1 : 0);
        co.put("PublicPrice", num(price));
        return BackendServer.ok(price > 0 ? "已公开" : "已取消公开", null);
    }

    static Resp sendVehicle(Req r) {
        JSONArray list = r.list("list");
        if (list.isEmpty()) {
            return BackendServer.fail("请选择车辆和司机");
        }
        Store st = Store.get();
        for (Object x : list) {
            JSONObject e = (JSONObject) x;
            JSONObject co = mineGet("carrierOrders", "OrderId", r, e.getString("OrderId"));
            if (co == null || co.getIntValue("ExecutionStatus") != 4 && co.getIntValue("ExecutionStatus") != 2) {
                return BackendServer.fail("该订单不能派车");
            }
            double w = e.getDoubleValue("Weight");
            if (w <= 0 || w >= 100 || co.getIntValue("PriceType") != 1 && w > co.getDoubleValue("ResidualWeight") + 1e-9) {
                return BackendServer.fail("派车重量超出剩余可派重量");
            }
            JSONObject truck = usable(st.trucks, "PlateNumber", e.getString("PlateNumber"), "TruckId", r);
            JSONObject trailer = usable(st.trucks, "PlateNumber", e.getString("PlateBackNumber"), "TruckId", r);
            JSONObject driver = usable(st.drivers, "DriverId", e.getString("DriverId"), "DriverId", r);
            if (truck == null || truck.getIntValue("TransportStatus") != 0) {
                return BackendServer.fail("车辆不可用");
            }
            if (driver == null || driver.getIntValue("DriverStatus") != 0) {
                return BackendServer.fail("司机不可用");
            }
            JSONObject c = newConsignment(r, co, e, truck, driver);
            for (JSONObject tr : new JSONObject[]{truck, trailer}) {
                if (tr != null) {
                    tr.put("TransportStatus", 2);
                    tr.put("DriverName", driver.getString("Name"));
                    tr.put("DriverTel", driver.getString("MobileNo"));
                }
            }
            driver.put("DriverStatus", 1);
            if (co.getIntValue("CarrierStatus") == 1) {
                co.put("CarrierStatus", 2);
                co.put("CarrierStatus_Str", "已接受");
                setExec(co, 2);
            }
            t("consignments").add(c);
            refresh(co);
        }
        return BackendServer.ok("派车成功", null);
    }

    static Resp consignmentList(Req r) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : mine("consignments", r)) {
            if (c.getString("CarrierOrderId").equals(r.str("CarrierOrderId"))) {
                list.add(c);
            }
        }
        return BackendServer.page(r, list);
    }

    static Resp deleteConsignment(Req r) {
        JSONObject c = mineGet("consignments", "ConsignmentId", r, r.str("consignmentId"));
        int ts = c == null ? 0 : c.getIntValue("TransportStatus"), das = c == null ? 0 : c.getIntValue("DriverAcceptanceStatus");
        if (c == null || !(ts == 1 && das == 1 || ts == 2 && das == 2)) {
            return BackendServer.fail("该运单不能撤销");
        }
        t("consignments").remove(c);
        release(c);
        JSONObject co = get("carrierOrders", "OrderId", c.getString("CarrierOrderId"));
        if (co != null) {
            refresh(co);
        }
        return BackendServer.ok("撤销成功", null);
    }

    static Resp consignmentInfo(Req r) {
        JSONObject c = mineGet("consignments", "ConsignmentId", r, r.str("ConsignmentId"));
        if (c == null) {
            return BackendServer.fail("运单不存在");
        }
        JSONObject out = BackendServer.ciObject(c);
        JSONArray tl = c.getJSONArray("TracingList");
        JSONObject last = tl.getJSONObject(tl.size() - 1);
        out.put("Tracing", Store.obj("BusinessTime", last.get("BusinessTime"), "BusinessTime_str", last.get("BusinessTime_str"),
                "BussinessDesction", last.get("BussinessDesction"), "TransportStatus", last.get("TransportStatus"),
                "TransportStatus_str", last.get("TransportStatus_str")));
        out.remove("TracingList");
        return BackendServer.ok(out);
    }

    static Resp driverList(Req r) {
        int status = r.intv("Status", 0);
        String start = r.str("StartTime", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : mine("consignments", r)) {
            if ((status == 0 || c.getIntValue("TransportStatus") == status)
                    && (start.isEmpty() || c.getString("CreateTime").compareTo(start) >= 0)) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp tracing(Req r) {
        JSONObject c = mineGet("consignments", "ConsignmentId", r, r.str("consignmentid"));
        JSONArray events = new JSONArray();
        if (c != null) {
            events.addAll(c.getJSONArray("TracingList"));
            Collections.reverse(events);
        }
        JSONObject d = Store.obj("App_ConsignmentTracingList", events,
                "ReasonText", c == null ? "" : c.getString("ReasonText"),
                "OperationName", c == null ? "" : c.getString("OperationName"),
                "ReTurnTime", c == null ? "" : c.getString("ReTurnTime"));
        return c == null ? BackendServer.envelope(false, "运单不存在", 1, d, 0) : BackendServer.ok(d);
    }

    static Resp coordinates(Req r) {
        JSONObject c = mineGet("consignments", "ConsignmentId", r, r.str("consignmentId"));
        if (c == null) {
            return BackendServer.fail("运单不存在");
        }
        return BackendServer.ok(Store.obj("startLongitude", c.getString("StartLongitude"), "startLatitude", c.getString("StartLatitude"),
                "endLongitude", c.getString("EndLongitude"), "endLatitude", c.getString("EndLatitude"),
                "plateNumber", c.getString("PlateNumber")));
    }

    // ---- records ----

    static final String[] EXEC_TEXT = {"", "", "调度中", "已完结", "新任务", "已拒绝", "调度完成", "已取消"};

    static void setExec(JSONObject co, int status) {
        co.put("ExecutionStatus", status);
        co.put("ExecutionStatus_Str", EXEC_TEXT[status]);
    }

    /** A carrier order of org for w of shipper order o; carrierStatus 2 = accepted (待调度), 1 = new task. */
    static JSONObject newCarrierOrder(JSONObject o, long orgId, double w, int carrierStatus) {
        Store st = Store.get();
        Store.Org org = st.org(orgId);
        Store.Account acc = null;
        for (Store.Account a : st.accounts.values()) {
            if (a.orgId == orgId && !a.deleted) {
                acc = a;
                break;
            }
        }
        JSONObject co = BackendServer.ciObject(o);
        co.put("ParentOrderId", o.getString("OrderId"));
        co.put("OrderId", "CO" + st.nextId());
        co.put("OrgId", orgId);
        co.put("CreateTime", Store.now());
        co.put("CreateTime_Str", Store.now().substring(0, 16));
        co.put("GoodsWeight", num(w));
        co.put("IsPublic", 0);
        co.put("CarrierStatus", carrierStatus);
        co.put("CarrierStatus_Str", carrierStatus == 1 ? "待接受" : "已接受");
        setExec(co, carrierStatus == 1 ? 4 : 2);
        co.put("DisplayStatus", 0);
        co.put("PublicPrice", 0);
        co.put("CarrierRefusedRemark", "");
        co.put("CarrierId", acc == null ? "" : String.valueOf(acc.id));
        co.put("CarrierName", acc == null ? "" : acc.userName);
        co.put("CarrierTel", acc == null ? "" : acc.phone);
        co.put("CarrierCompanyName", org.name);
        t("carrierOrders").add(co);
        refresh(co);
        return co;
    }

    /** Recomputes a carrier order's dispatch totals from its consignments. */
    static void refresh(JSONObject co) {
        double sent = 0, load = 0, sign = 0;
        int cars = 0;
        for (JSONObject c : t("consignments")) {
            if (co.getString("OrderId").equals(c.getString("CarrierOrderId"))) {
                sent += co.getIntValue("PriceType") == 1 ? 1 : c.getDoubleValue("Goods_Weight");
                load += c.getDoubleValue("truck_NetWeight");
                sign += c.getDoubleValue("sign_NetWeight");
                cars++;
            }
        }
        double left = co.getDoubleValue("GoodsWeight") - sent;
        co.put("SentVehicleTotalWeight", num(sent));
        co.put("ConsignmentGoodsWeight", num(sent));
        co.put("ZhuangWeight", num(load));
        co.put("XieWeight", num(sign));
        co.put("CarCount", cars);
        co.put("TruckNumber", String.valueOf(cars));
        co.put("ResidualWeight", num(Math.max(0, left)));
        co.put("RealResidualWeight", num(Math.max(0, left)));
        int es = co.getIntValue("ExecutionStatus");
        if (es == 2 || es == 6) {
            setExec(co, left <= 1e-9 ? 6 : 2);
        }
    }

    private static JSONObject newConsignment(Req r, JSONObject co, JSONObject e, JSONObject truck, JSONObject driver) {
        long id = Store.get().nextId();
        double w = e.getDoubleValue("Weight"), unit = e.getDoubleValue("CarriageUnitExpenses");
        int ways = e.containsKey("ChargingWays") ? e.getIntValue("ChargingWays") : co.getIntValue("PriceType");
        String[] fromOrder = {"GoodsName", "LossRate", "CommanderAsked", "Mileage", "PaymentMethod", "JsMethod", "JsMethod_str",
                "PayMethod", "PayMethod_str", "BzMethod", "BzMethod_str", "PriceType", "GoodsPrice", "GoodsUnitPrice",
                "ShipperOrgId", "ShipperOrganizationCode", "ShipperCompanyName", "ReceivingCompanyName", "TakeTermAnyTime",
                "ArrivalTimeAnyTime", "StartLongitude", "StartLatitude", "EndLongitude", "EndLatitude",
                "StartingAddress", "DestinationAddress"};
        JSONObject c = Store.obj("ConsignmentId", "C" + id, "SysCode", "YD" + day() + id, "OrgId", r.org.id,
                "CarrierOrderId", co.getString("OrderId"), "OrderId", co.getString("OrderId"),
                "carrier_OrderNumber", co.getString("OrderNumber"), "ParentOrderId", co.getString("ParentOrderId"));
        for (String k : fromOrder) {
            c.put(k, co.get(k));
        }
        c.put("PlateNumber", truck.getString("PlateNumber"));
        c.put("PlateBackNumber", e.getString("PlateBackNumber") == null ? "" : e.getString("PlateBackNumber"));
        c.put("TruckId", truck.getString("Id"));
        c.put("VehicleType", truck.getString("VehicleType"));
        c.put("VehicleType_str", Store.get().dictText(5, truck.getString("VehicleType")));
        c.put("AxesCount", co.get("AxesCount"));
        c.put("TonnageDWT", truck.get("TonnageDWT"));
        c.put("DriverId", driver.getString("DriverId"));
        c.put("DriverName", driver.getString("Name"));
        c.put("DriverTel", driver.getString("MobileNo"));
        c.put("Goods_Weight", num(w));
        c.put("CarriageUnitExpenses", num(unit));
        c.put("CarriageExpenses", num(e.getDoubleValue("CarriageExpenses")));
        c.put("ChargingWays", ways);
        c.put("carrier_UnitPrice", co.get("UnitPrice"));
        c.put("DriverAcceptanceStatus", 1);
        c.put("ReceiptStatus", 0);
        c.put("ReceiptStatus_str", "");
        c.put("Evaluate_HandleStatus", 0);
        c.put("EvaluateStatus", 0);
        c.put("Evaluate_Statement", "");
        c.put("pickup_StartingAddress", co.getString("StartingAddress"));
        c.put("pickup_Adress", co.getString("ProvideerAdress"));
        c.put("pickup_CompanyName", co.getString("ProvideerCompanyName"));
        c.put("pickup_LinkMan", co.getString("ProvideerName"));
        c.put("pickup_LinkPhone", co.getString("ProvideerTel"));
        c.put("pickup_TakeTerm", co.getString("TakeTerm_Str"));
        c.put("pickup_Distance", 0);
        c.put("reveiver_DestinationAddress", co.getString("DestinationAddress"));
        String addr = e.getString("DeliveryAddress");
        c.put("reveiver_Adress", addr == null || addr.isEmpty() ? co.getString("ReceivingAddress") : addr);
        c.put("reveiver_CompanyName", co.getString("ReceivingCompanyName"));
        c.put("reveiver_LinkMan", co.getString("ReceivingName"));
        c.put("reveiver_LinkPhone", co.getString("ReceivingTel"));
        c.put("shipper_LinkMan", co.getString("ShipperName"));
        c.put("shipper_LinkPhone", co.getString("ShipperTel"));
        c.put("shipper_CompanyName", co.getString("ShipperCompanyName"));
        c.put("carrier_CompanyName", r.org.name);
        c.put("carrier_ContactName", r.account.userName);
        c.put("carrier_ContactTel", r.account.phone);
        c.put("truck_NetWeight", 0);
        c.put("sign_NetWeight", 0);
        c.put("Remark", "");
        c.put("CreateTime", Store.now());
        c.put("TracingList", new JSONArray());
        c.put("SignNumber", "");
        c.put("SignDate", "");
        c.put("LoadTime", "");
        c.put("SignPictures", new JSONArray());
        c.put("LoadPictures", new JSONArray());
        c.put("ReasonText", "");
        c.put("OperationName", "");
        c.put("ReTurnTime", "");
        c.put("StatementId", "");
        c.put("CarrierReceivablefee", num(ways == 1 ? unit : w * unit));
        c.put("CarrierDamagefee", 0);
        c.put("CarrierReceivablefeeIncrease", 0);
        c.put("CarrierReceivablefeeReduce", 0);
        c.put("CarrierRemark", "");
        c.put("SettlementStatus", 0);
        c.put("PayStatus", 0);
        fees(c);
        progress(c, 1, "承运商已派车，等待司机接单", null);
        return c;
    }

    static final String[] TS_TEXT = {"", "待接受", "待装车", "运输中", "待卸货", "已签收"};

    static String tsText(int ts) {
        return ts == 70 ? "待到装货点" : TS_TEXT[ts];
    }

    /** Moves a consignment to transport status ts and adds the tracing event. */
    static void progress(JSONObject c, int ts, String text, JSONArray pictures) {
        c.put("TransportStatus", ts);
        c.put("TransportStatus_str", tsText(ts));
        c.put("LastOperTime", Store.now());
        c.getJSONArray("TracingList").add(Store.obj("TransportStatus", ts, "TransportStatus_str", tsText(ts),
                "BusinessTime", Store.now(), "BusinessTime_str", Store.now(), "BussinessDesction", text,
                "Pictures", pictures == null ? new JSONArray() : pictures));
    }

    /** Damage fee from the loss above the allowed rate, and the real payment to the driver. */
    static void fees(JSONObject c) {
        c.put("CarrierDamagefee", num(damage(c)));
        realPay(c);
    }

    /** Goods lost beyond the allowed loss rate (‰ of the loaded weight), at the goods' price. */
    static double damage(JSONObject c) {
        double load = c.getDoubleValue("truck_NetWeight"), sign = c.getDoubleValue("sign_NetWeight");
        double allowed = load * c.getDoubleValue("LossRate") / 1000;
        return load > 0 && sign > 0 && load - sign > allowed ? (load - sign - allowed) * c.getDoubleValue("GoodsPrice") : 0;
    }

    static void realPay(JSONObject c) {
        c.put("CarrierRealPaymen", num(c.getDoubleValue("CarrierReceivablefee") - c.getDoubleValue("CarrierDamagefee")
                + c.getDoubleValue("CarrierReceivablefeeIncrease") - c.getDoubleValue("CarrierReceivablefeeReduce")));
    }

    /** Frees the truck(s) and the driver of a consignment. */
    static void release(JSONObject c) {
        Store st = Store.get();
        for (String plate : new String[]{c.getString("PlateNumber"), c.getString("PlateBackNumber")}) {
            JSONObject tr = st.find(st.trucks, "PlateNumber", plate);
            if (tr != null && tr.getIntValue("TransportStatus") == 2) {
                tr.put("TransportStatus", 0);
            }
        }
        JSONObject d = st.find(st.drivers, "DriverId", c.getString("DriverId"));
        if (d != null) {
            d.put("DriverStatus", 0);
        }
    }

    /** A truck or driver of the org: its own, or linked to it by cooperation. */
    private static JSONObject usable(List<JSONObject> all, String key, String value, String linkKey, Req r) {
        JSONObject o = value == null || value.isEmpty() ? null : Store.get().find(all, key, value);
        if (o == null || o.getLongValue("OwnerOrgId") == r.org.id) {
            return o;
        }
        List<JSONObject> links = all == Store.get().trucks ? Store.get().truckLinks : Store.get().driverLinks;
        String id = all == Store.get().trucks ? o.getString("Id") : o.getString("DriverId");
        for (JSONObject l : links) {
            if (l.getLongValue("OrgId") == r.org.id && id.equals(l.getString(linkKey))) {
                return o;
            }
        }
        return null;
    }

    private static boolean match(Req r, String key, JSONObject o) {
        String v = r.str(key, "");
        return v.isEmpty() || "all".equals(v) || v.equals(o.getString(key));
    }

    private static double dist(JSONObject o, double lng, double lat) {
        double dx = o.getDoubleValue("StartLongitude") - lng, dy = o.getDoubleValue("StartLatitude") - lat;
        return dx * dx + dy * dy;
    }

    // ---- shared helpers ----

    static List<JSONObject> t(String name) {
        return Store.get().table(name);
    }

    static JSONObject get(String table, String key, String id) {
        return Store.get().find(t(table), key, id);
    }

    /** Records of table that belong to the caller's organization. */
    static List<JSONObject> mine(String table, Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject o : t(table)) {
            if (o.getLongValue("OrgId") == r.org.id) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject mineGet(String table, String key, Req r, String id) {
        JSONObject o = get(table, key, id);
        return o != null && o.getLongValue("OrgId") == r.org.id ? o : null;
    }

    static boolean approved(Req r) {
        return r.org.auditInfo != null && r.org.auditInfo.getIntValue("AuditStatus") == 1;
    }

    /** A whole number as a long (the app's int bean fields), otherwise rounded to 2 decimals. */
    static Object num(double d) {
        double v = Math.round(d * 100) / 100.0;
        return v == Math.rint(v) ? (Object) (long) v : (Object) v;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static String day() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** The page of list the request asks for, as a flat array (beans whose Data is a list). */
    static JSONArray flatPage(Req r, List<?> list) {
        JSONArray a = new JSONArray();
        a.addAll((List<?>) ((JSONObject) BackendServer.page(r, list).envelope.get("Data")).get("Items"));
        return a;
    }
}
