/*
 * Stand-in for part of the app's backend server (see BackendServer): the carrier's statements
 * (账单) to its shippers, gaps/endpoints.md §11. Signed consignments not in a statement are
 * "未生成账单"; a submitted statement (table "statements") waits for the shipper's audit
 * (OrderOperator.reviewStatement) and payment (OrderOperator.settleStatement).
 * StatementtStatus: 1 待审核, 2 审核通过, 3 审核不通过, 4 已作废; SettlementStatus 1 未结算, 3 已结算.
 * The app's tabs (SearchType): 1 待审核 = 1, 5 审核不通过 = 3, 2 待结算 = 2 unsettled,
 * 3 已结算 = settled, 4 已作废 = 4. TicketState (see InvoiceApi) 0 待开票, 1 已开票, 2 已申请, 3 已代开.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BillApi {

    private BillApi() {
    }

    public static void register(BackendServer s) {
        s.route("/carrier/statement/CarrierWSCStatementList", BillApi::unbilled);
        s.route("/carrier/statement/CarrierWSCStatementDetail", BillApi::draft);
        s.route("/carrier/statement/SubmitStatementAndAudit", BillApi::submit);
        s.route("/carrier/statement/CarrierAPPStatementList", BillApi::list);
        s.route("/carrier/statement/CancleStatement", BillApi::cancel);
        s.route("/carrier/statement/StatementDetail", BillApi::detail);
        s.route("/carrier/statement/StatementConsignmentListDetail", BillApi::lines);
        s.route("/carrier/statement/StatementAuditLog", r -> log(r, "AuditLog"));
        s.route("/carrier/statement/StatementAddOrUpdateLog", r -> log(r, "UpdateLog"));
        s.route("/carrier/statement/StatementTradeLog", r -> log(r, "TradeLog"));
        s.route("/carrier/statement/StatementTicketOpenLog", r -> log(r, "TicketLog"));
    }

    /** Signed consignment c of the caller, not in a live statement. */
    private static boolean unbilled(JSONObject c) {
        return c.getIntValue("TransportStatus") == 5 && c.getString("StatementId").isEmpty();
    }

    static Resp unbilled(Req r) {
        String key = r.str("KeyWord", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : OrderApi.mine("consignments", r)) {
            if (unbilled(c) && (c.getString("SysCode") + c.getString("DriverName") + c.getString("PlateNumber")
                    + c.getString("GoodsName") + c.getString("ShipperCompanyName")).contains(key)) {
                list.add(Store.obj("ConsignmentId", c.get("ConsignmentId"), "SysCode", c.get("SysCode"), "TransportStatus", 5,
                        "StartingAddress", c.get("pickup_StartingAddress"), "DestinationAddress", c.get("reveiver_DestinationAddress"),
                        "LoadingAddress", c.get("pickup_Adress"), "DeliveryAddress", c.get("reveiver_Adress"),
                        "DriverName", c.get("DriverName"), "PlateNumber", c.get("PlateNumber"), "GoodsName", c.get("GoodsName"),
                        "Sign_NetWeight", c.get("sign_NetWeight"), "Truck_NetWeight", c.get("truck_NetWeight"),
                        "CarrierUnitPrice", c.get("carrier_UnitPrice"), "PriceType", c.get("PriceType"), "GoodsPrice", c.get("GoodsPrice"),
                        "SignDate", c.get("SignDate"), "SignDate_str", c.get("SignDate"), "SignNo", c.get("SignNumber"),
                        "Shipper_CompanyName", c.get("ShipperCompanyName"), "Shipper_OrganizationCode", c.get("ShipperOrganizationCode"),
                        "Reveiver_CompanyName", c.get("reveiver_CompanyName"), "Pickup_CompanyName", c.get("pickup_CompanyName"),
                        "Carrier_CompanyName", r.org.name, "Carrier_OrganizationCode", r.org.code,
                        "DifferenceRatio", String.valueOf(ratio(c)), "Remark", ""));
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp draft(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("ScId"));
        if (c == null || !unbilled(c)) {
            return BackendServer.fail("该运单不能生成账单");
        }
        JSONObject line = line(r, c, c.getDoubleValue("carrier_UnitPrice"), 2, c.getIntValue("PriceType"), 0, 0, "");
        return BackendServer.ok(Store.obj("StartTime", c.get("CreateTime"), "StartTime_str", c.get("CreateTime"), "EndTime", "",
                "Receivablefee", line.get("Receivablefee"), "RealPaymen", line.get("RealPaymen"), "Remark", "",
                "ConsignmentList", new JSONArray(new ArrayList<Object>(Collections.singletonList(strings(line))))));
    }

    static Resp submit(Req r) {
        JSONArray entries = r.list("ConsignmentList");
        String end = r.str("EndTime", ""), start = r.str("StartTime", "");
        if (entries.isEmpty() || end.isEmpty() || end.compareTo(start) <= 0) {
            return BackendServer.fail("请选择正确的账单时间");
        }
        List<JSONObject> lines = new ArrayList<JSONObject>();
        JSONObject first = null;
        double load = 0, sign = 0, recv = 0, damage = 0, real = 0;
        for (Object x : entries) {
            JSONObject e = (JSONObject) x;
            JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, e.getString("ConsignmentId"));
            if (c == null || !unbilled(c) || first != null && !first.getString("ShipperOrgId").equals(c.getString("ShipperOrgId"))) {
                return BackendServer.fail("运单不能加入账单");
            }
            first = first == null ? c : first;
            double price = e.getDoubleValue("AgentPrice"), inc = e.getDoubleValue("IncreaseMoney"), red = e.getDoubleValue("ReduceMoney");
            if (price <= 0 || inc < 0 || red < 0) {
                return BackendServer.fail("请填写运费单价");
            }
            JSONObject line = line(r, c, price, e.containsKey("FeeType") ? e.getIntValue("FeeType") : 2,
                    e.containsKey("PriceType") ? e.getIntValue("PriceType") : c.getIntValue("PriceType"), inc, red, e.getString("Remark"));
            lines.add(line);
            load += c.getDoubleValue("truck_NetWeight");
            sign += c.getDoubleValue("sign_NetWeight");
            recv += line.getDoubleValue("Receivablefee");
            damage += line.getDoubleValue("Damagefee");
            real += line.getDoubleValue("RealPaymen");
        }
        long id = Store.get().nextId();
        JSONObject s = Store.obj("Id", "SC" + id, "OrgId", r.org.id, "StatementNumber", "DZ" + OrderApi.day() + id,
                "ShipperOrgId", first.get("ShipperOrgId"), "ShipperCompanyName", first.get("ShipperCompanyName"),
                "ShipperOrganizationCode", first.get("ShipperOrganizationCode"),
                "PayOrganizationName", first.get("ShipperCompanyName"), "PayOrganizationCode", first.get("ShipperOrganizationCode"),
                "CarrierCompanyName", r.org.name, "CarrierOrganizationCode", r.org.code,
                "ReceiverOrganizationName", r.org.name, "ReceiverOrganizationCode", r.org.code,
                "Truck_NetWeight", OrderApi.num(load), "Sign_NetWeight", OrderApi.num(sign), "Receivablefee", OrderApi.num(recv),
                "Damagefee", OrderApi.num(damage), "RealPaymen", OrderApi.num(real), "Consignment_Count", lines.size(),
                "StartTime", start, "EndTime", end, "AccountDateRange", start.split(" ")[0] + "至" + end.split(" ")[0],
                "Remark", r.str("Remark", ""), "CreateTime", Store.now(), "CreateTime_str", Store.now(),
                "OpenTicketType", 0, "ReviewUserName", "", "ReviewTime", "", "ReviewRemark", "", "TicketNo", "",
                "Lines", new JSONArray(new ArrayList<Object>(lines)), "AuditLog", new JSONArray(), "UpdateLog", new JSONArray(),
                "TradeLog", new JSONArray(), "TicketLog", new JSONArray());
        setStatus(s, 1);
        setSettled(s, 1);
        InvoiceApi.setTicket(s, 0);
        for (JSONObject l : lines) {
            OrderApi.get("consignments", "ConsignmentId", l.getString("ConsignmentId")).put("StatementId", s.getString("Id"));
        }
        addLog(s, "UpdateLog", r.account.userName, "新增账单", s.getString("Remark"));
        OrderApi.t("statements").add(s);
        return BackendServer.ok("操作成功", null);
    }

    static Resp list(Req r) {
        int type = r.intv("SearchType", 1);
        String key = r.str("KeyWord", "");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject s : OrderApi.mine("statements", r)) {
            int st = s.getIntValue("StatementtStatus");
            boolean settled = s.getIntValue("SettlementStatus") == 3;
            boolean in = type == 1 ? st == 1 : type == 5 ? st == 3 : type == 2 ? st == 2 && !settled : type == 3 ? settled : st == 4;
            if (in && (s.getString("StatementNumber") + s.getString("ShipperCompanyName")).contains(key)) {
                list.add(view(s));
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp cancel(Req r) {
        JSONObject s = OrderApi.mineGet("statements", "Id", r, r.str("ScId"));
        if (s == null || s.getIntValue("StatementtStatus") != 1 && s.getIntValue("StatementtStatus") != 3) {
            return BackendServer.fail("该账单不能作废");
        }
        setStatus(s, 4);
        for (JSONObject c : OrderApi.t("consignments")) {
            if (s.getString("Id").equals(c.getString("StatementId"))) {
                c.put("StatementId", "");
            }
        }
        addLog(s, "UpdateLog", r.account.userName, "作废账单", "");
        return BackendServer.ok("该账单已作废", null);
    }

    static Resp detail(Req r) {
        JSONObject s = OrderApi.mineGet("statements", "Id", r, r.str("ScId"));
        if (s == null) {
            return BackendServer.fail("账单不存在");
        }
        return BackendServer.ok(Store.obj("StatementId", s.get("Id"), "StatementNumber", s.get("StatementNumber"),
                "TicketState", s.get("TicketState"), "TicketState_str", s.get("TicketState_str"), "TicketNo", s.get("TicketNo"),
                "ShipperCompanyName", s.get("ShipperCompanyName"), "CarrierCompanyName", s.get("CarrierCompanyName"),
                "ProjectName", "", "OperType", ""));
    }

    static Resp lines(Req r) {
        JSONObject s = OrderApi.mineGet("statements", "Id", r, r.str("ScId"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (s != null) {
            for (Object x : s.getJSONArray("Lines")) {
                JSONObject l = (JSONObject) x;
                JSONObject c = OrderApi.get("consignments", "ConsignmentId", l.getString("ConsignmentId"));
                JSONObject out = strings(l);
                out.put("SysCode", c.get("SysCode"));
                out.put("SignNo", c.get("SignNumber"));
                out.put("GoodsName", c.get("GoodsName"));
                out.put("CarrierUnitPrice", String.valueOf(l.get("AgentPrice")));
                out.put("Shipper_CompanyName", c.get("ShipperCompanyName"));
                out.put("Reveiver_CompanyName", c.get("reveiver_CompanyName"));
                out.put("Carrier_CompanyName", s.get("CarrierCompanyName"));
                out.put("Pickup_CompanyName", c.get("pickup_CompanyName"));
                out.put("PlateNumber", c.get("PlateNumber"));
                out.put("DriverName", c.get("DriverName"));
                out.put("StartingAddress", c.get("pickup_StartingAddress"));
                out.put("DestinationAddress", c.get("reveiver_DestinationAddress"));
                out.put("LoadingAddress", c.get("pickup_Adress"));
                out.put("DeliveryAddress", c.get("reveiver_Adress"));
                out.put("SignDate", c.get("SignDate"));
                out.put("SignDate_str", c.get("SignDate"));
                out.put("TransportStatus", c.get("TransportStatus"));
                out.put("AgentReceivablefee", out.get("Receivablefee"));
                out.put("AgentReceivablefeeIncrease", out.get("IncreaseMoney"));
                out.put("AgentReceivablefeeReduce", out.get("ReduceMoney"));
                out.put("AgentRealPaymen", out.get("RealPaymen"));
                out.put("AgentDamagefee", out.get("Damagefee"));
                list.add(out);
            }
        }
        return BackendServer.page(r, list);
    }

    static Resp log(Req r, String which) {
        JSONObject s = OrderApi.mineGet("statements", "Id", r, r.str("ScId"));
        List<Object> items = s == null ? new ArrayList<Object>() : s.getJSONArray(which);
        return BackendServer.page(r, items);
    }

    // ---- shipper side (OrderOperator) ----

    static void review(String id, boolean approve, String remark) {
        JSONObject s = OrderOperator.need(OrderApi.get("statements", "Id", id), "statement " + id);
        if (s.getIntValue("StatementtStatus") != 1) {
            throw new IllegalStateException("statement " + id + " is not waiting for audit");
        }
        setStatus(s, approve ? 2 : 3);
        s.put("ReviewUserName", s.get("ShipperCompanyName"));
        s.put("ReviewTime", Store.now());
        s.put("ReviewRemark", remark == null ? "" : remark);
        addLog(s, "AuditLog", s.getString("ShipperCompanyName"), approve ? "审核通过" : "审核不通过", remark);
    }

    static void settle(String id) {
        JSONObject s = OrderOperator.need(OrderApi.get("statements", "Id", id), "statement " + id);
        if (s.getIntValue("StatementtStatus") != 2 || s.getIntValue("SettlementStatus") == 3) {
            throw new IllegalStateException("statement " + id + " is not waiting for payment");
        }
        setSettled(s, 3);
        Store.Org shipper = Store.get().org(s.getLongValue("ShipperOrgId"));
        CapitalApi.move(s.getLongValue("OrgId"), s.getDoubleValue("RealPaymen"), "账单收款", shipper.name,
                shipper.info.getString("bankAccount"), "账单" + s.getString("StatementNumber") + "结算");
        addLog(s, "TradeLog", shipper.name, "账单结算", "收款" + OrderApi.money(s.getDoubleValue("RealPaymen")) + "元");
    }

    // ---- helpers ----

    static void setStatus(JSONObject s, int st) {
        s.put("StatementtStatus", st);
        s.put("StatementtStatus_str", st == 1 ? "待审核" : st == 2 ? "审核通过" : st == 3 ? "审核不通过" : "已作废");
    }

    static void setSettled(JSONObject s, int st) {
        s.put("SettlementStatus", st);
        s.put("SettlementStatus_str", st == 3 ? "已结算" : "未结算");
        s.put("ShowSettlementStatus", st == 3 ? "已结算" : "未结算");
    }

    static void addLog(JSONObject s, String which, String who, String type, String remark) {
        s.getJSONArray(which).add(Store.obj("OperName", who, "OperTypeName", type, "Remark", remark == null || remark.isEmpty() ? "无" : remark,
                "CreateTime", Store.now(), "CreateTime_str", Store.now(), "AgentRealPaymen", OrderApi.money(s.getDoubleValue("RealPaymen")),
                "PayOrganizationName", s.get("PayOrganizationName"), "ReceiverOrganizationName", s.get("ReceiverOrganizationName"),
                "TaxMoney", "", "TaxRate", ""));
    }

    /** A statement as the list beans read it (without its lines and logs). */
    static JSONObject view(JSONObject s) {
        JSONObject v = BackendServer.ciObject(s);
        for (String k : new String[]{"Lines", "AuditLog", "UpdateLog", "TradeLog", "TicketLog", "Ticket"}) {
            v.remove(k);
        }
        return v;
    }

    /** One consignment's line: total = price (per vehicle) or price x load/sign weight (FeeType 1/2); real = total + inc - red - damage. */
    private static JSONObject line(Req r, JSONObject c, double price, int feeType, int priceType, double inc, double red, String remark) {
        double weight = feeType == 1 ? c.getDoubleValue("truck_NetWeight") : c.getDoubleValue("sign_NetWeight");
        double total = priceType == 1 ? price : price * weight, damage = OrderApi.damage(c);
        return Store.obj("ConsignmentId", c.get("ConsignmentId"), "AgentPrice", OrderApi.num(price), "GoodsPrice", c.get("GoodsPrice"),
                "Truck_NetWeight", c.get("truck_NetWeight"), "Sign_NetWeight", c.get("sign_NetWeight"), "FeeType", feeType, "PriceType", priceType,
                "IncreaseMoney", OrderApi.num(inc), "ReduceMoney", OrderApi.num(red), "Damagefee", OrderApi.num(damage),
                "Receivablefee", OrderApi.num(total), "RealPaymen", OrderApi.num(total + inc - red - damage), "Remark", remark == null ? "" : remark,
                "DifferenceRatio", ratio(c), "AllowDamage", c.get("LossRate"),
                "ShipperOrganizationCode", c.get("ShipperOrganizationCode"), "ShipperCompanyName", c.get("ShipperCompanyName"),
                "CarrierOrganizationCode", r == null ? "" : r.org.code, "CarrierCompanyName", r == null ? "" : r.org.name,
                "AgentOrganizationCode", "", "AgentOrganizationName", "", "ProjectId", "");
    }

    /** Loss in ‰ of the loaded weight. */
    private static Object ratio(JSONObject c) {
        double load = c.getDoubleValue("truck_NetWeight");
        return OrderApi.num(load > 0 ? (load - c.getDoubleValue("sign_NetWeight")) / load * 1000 : 0);
    }

    /** The line with its amounts as text (the draft and detail beans read strings). */
    private static JSONObject strings(JSONObject line) {
        JSONObject o = BackendServer.ciObject(line);
        for (String k : new String[]{"AgentPrice", "GoodsPrice", "Damagefee", "IncreaseMoney", "ReduceMoney", "Receivablefee",
                "RealPaymen", "DifferenceRatio", "AllowDamage"}) {
            o.put(k, String.valueOf(o.get(k)));
        }
        return o;
    }
}
