/*
 * Stand-in for part of the app's backend server (see BackendServer): the carrier's settlement
 * with its drivers (运费管理) and the pay orders (支付中心), gaps/endpoints.md §10. The fee record
 * of each signed consignment lives on the consignment (Carrier* fees, SettlementStatus 0/2,
 * PayStatus 0/2); settling creates a pay order (table "payOrders"); paying it debits the capital
 * account (CapitalApi) and writes a trade record (table "trades").
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettleApi {

    private SettleApi() {
    }

    public static void register(BackendServer s) {
        s.route("/carrier/statement/LoadDriverBillStatementList", SettleApi::drivers);
        s.route("/carrier/statement/LoadAllDriverStatementBillDetail", SettleApi::driverBills);
        s.route("/carrier/statement/AdjustmentItems", SettleApi::adjustItems);
        s.route("/carrier/statement/SaveAdjustmentItem", SettleApi::saveAdjust);
        s.route("/carrier/statement/DoStatement", SettleApi::preview);
        s.route("/carrier/statement/SubmitSettleAccount", SettleApi::settle);
        s.route("/carrier/statement/LoadDriverPayList", SettleApi::payOrders);
        s.route("/carrier/statement/CarrierShowPayInfo", SettleApi::payInfo);
        s.route("/StatementPay/CarrierSubmitPay", SettleApi::pay);
        s.route("/carrier/statement/PayDetailInfo", SettleApi::payDetail);
    }

    /** The signed consignments of the caller's organization (the ones with a fee to settle). */
    private static List<JSONObject> signed(Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : OrderApi.mine("consignments", r)) {
            if (c.getIntValue("TransportStatus") == 5) {
                out.add(c);
            }
        }
        return out;
    }

    static Resp drivers(Req r) {
        Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        Map<String, JSONObject> first = new LinkedHashMap<String, JSONObject>();
        String name = r.str("driverName", "");
        for (JSONObject c : signed(r)) {
            if (!c.getString("DriverName").contains(name)) {
                continue;
            }
            String id = c.getString("DriverId");
            double[] s = sums.get(id);
            if (s == null) {
                s = new double[8];
                sums.put(id, s);
                first.put(id, c);
            }
            double real = c.getDoubleValue("CarrierRealPaymen");
            s[0]++;
            s[1] += c.getDoubleValue("truck_NetWeight");
            s[2] += c.getDoubleValue("sign_NetWeight");
            s[3] += c.getDoubleValue("CarrierReceivablefee");
            s[4] += c.getDoubleValue("CarrierDamagefee");
            s[5] += c.getDoubleValue("CarrierReceivablefeeIncrease") - c.getDoubleValue("CarrierReceivablefeeReduce");
            s[6] += real;
            s[7] += c.getIntValue("PayStatus") == 2 ? real : 0;
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] s = e.getValue();
            JSONObject c = first.get(e.getKey());
            list.add(Store.obj("DriverId", e.getKey(), "DriverName", c.get("DriverName"), "DriverTel", c.get("DriverTel"),
                    "Consignment_Count", (int) s[0], "Truck_NetWeight", String.valueOf(OrderApi.num(s[1])),
                    "Sign_NetWeight", String.valueOf(OrderApi.num(s[2])), "Receivablefee", OrderApi.money(s[3]),
                    "Damagefee", OrderApi.money(s[4]), "ReceivablefeeAdjust", OrderApi.money(s[5]), "RealPaymen", OrderApi.money(s[6]),
                    "Statementfee", OrderApi.money(s[7]), "NotStatementfee", OrderApi.money(s[6] - s[7]), "RowCount", list.size() + 1));
        }
        return BackendServer.page(r, list);
    }

    static Resp driverBills(Req r) {
        int status = r.intv("SettlementStatus", -1);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : signed(r)) {
            if (c.getString("DriverId").equals(r.str("DriverID")) && (status < 0 || c.getIntValue("SettlementStatus") == status)) {
                list.add(bill(c, list.size() + 1));
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    private static JSONObject bill(JSONObject c, int row) {
        double load = c.getDoubleValue("truck_NetWeight"), sign = c.getDoubleValue("sign_NetWeight");
        int settled = c.getIntValue("SettlementStatus"), paid = c.getIntValue("PayStatus");
        return Store.obj("ID", c.get("ConsignmentId"), "ConsignmentId", c.get("ConsignmentId"), "SysCode", c.get("SysCode"), "RowCount", row,
                "SettlementStatus", settled, "SettlementStatus_Str", settled == 2 ? "已结算" : "未结算",
                "PayStatus", paid, "PayStatus_str", paid == 2 ? "已支付" : "未支付",
                "PlateNumber", c.get("PlateNumber"), "StartingAddress", c.get("pickup_StartingAddress"),
                "DestinationAddress", c.get("reveiver_DestinationAddress"), "ReceivingAddress", c.get("reveiver_Adress"),
                "SignDate", c.get("SignDate"), "SignDate_Str", c.get("SignDate"), "LoadingTime", c.get("LoadTime"), "LoadingTime_Str", c.get("LoadTime"),
                "ShipperCompanyName", c.get("ShipperCompanyName"), "ReceivingCompanyName", c.get("reveiver_CompanyName"),
                "GoodsSummary", c.get("GoodsName"), "GoodsPrice", c.get("GoodsPrice"), "PlanWeight", c.get("Goods_Weight"),
                "ChargingWays", c.get("ChargingWays"), "ChargingWaysTxt", c.getIntValue("ChargingWays") == 1 ? "按车" : "按吨",
                "CarriageUnitExpenses", c.get("CarriageUnitExpenses"), "Truck_NetWeight", load, "Sign_NetWeight", sign,
                "DifferenceRatio", OrderApi.num(load > 0 ? (load - sign) / load * 1000 : 0),
                "CarrierReceivablefeeIncrease", OrderApi.money(c.getDoubleValue("CarrierReceivablefeeIncrease")),
                "CarrierReceivablefeeReduce", OrderApi.money(c.getDoubleValue("CarrierReceivablefeeReduce")),
                "Receivablefee", c.get("CarrierReceivablefee"), "Damagefee", c.get("CarrierDamagefee"), "RealPaymen", c.get("CarrierRealPaymen"),
                "ReceivablefeeAdjust", OrderApi.num(c.getDoubleValue("CarrierReceivablefeeIncrease") - c.getDoubleValue("CarrierReceivablefeeReduce")),
                "Remark", c.get("CarrierRemark"));
    }

    static Resp adjustItems(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("consignmentId"));
        if (c == null) {
            return BackendServer.fail("运单不存在");
        }
        JSONObject fee = Store.obj("ConsignmentId", c.get("ConsignmentId"), "DriverSettlementStatus", c.get("SettlementStatus"),
                "DriverPayStatus", c.get("PayStatus"), "CreateTime", c.get("CreateTime"));
        for (String k : new String[]{"CarrierReceivablefee", "CarrierDamagefee", "CarrierReceivablefeeIncrease",
                "CarrierReceivablefeeReduce", "CarrierRealPaymen", "CarrierRemark"}) {
            fee.put(k, c.get(k));
        }
        return BackendServer.ok(Store.obj("ConsignmentModel", Store.obj("ConsignmentId", c.get("ConsignmentId"), "SysCode", c.get("SysCode"),
                "TransportStatus", c.get("TransportStatus"), "ReceiptStatus", c.get("ReceiptStatus"), "CreateTime", c.get("CreateTime")),
                "ConsignfeeModel", fee));
    }

    static Resp saveAdjust(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("ConsignmentId"));
        if (c == null || c.getIntValue("TransportStatus") != 5 || c.getIntValue("SettlementStatus") != 0) {
            return BackendServer.fail("已结算的运单不能调账");
        }
        if (r.str("CarrierRemark", "").trim().isEmpty()) {
            return BackendServer.fail("请输入备注信息");
        }
        for (String k : new String[]{"CarrierReceivablefee", "CarrierDamagefee", "CarrierReceivablefeeIncrease", "CarrierReceivablefeeReduce"}) {
            double v = r.dbl(k, c.getDoubleValue(k));
            if (v < 0) {
                return BackendServer.fail("金额不能为负数");
            }
            c.put(k, OrderApi.num(v));
        }
        c.put("CarrierRemark", r.str("CarrierRemark"));
        OrderApi.realPay(c);
        return BackendServer.ok("调账成功", null);
    }

    /** The unsettled signed consignments of the driver that ids name, or null when one is not. */
    private static List<JSONObject> settleable(Req r, JSONArray ids, String driverId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object id : ids) {
            JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, String.valueOf(id));
            if (c == null || c.getIntValue("TransportStatus") != 5 || c.getIntValue("SettlementStatus") != 0
                    || driverId != null && !driverId.equals(c.getString("DriverId"))) {
                return null;
            }
            out.add(c);
        }
        return out.isEmpty() ? null : out;
    }

    static Resp preview(Req r) {
        List<JSONObject> cs = settleable(r, r.list("ConsignmentIds"), r.str("DriverID"));
        if (cs == null) {
            return BackendServer.fail("没有可结算的运单");
        }
        double recv = 0, real = 0;
        JSONArray ids = new JSONArray();
        for (JSONObject c : cs) {
            recv += c.getDoubleValue("CarrierReceivablefee");
            real += c.getDoubleValue("CarrierRealPaymen");
            ids.add(c.getString("ConsignmentId"));
        }
        return BackendServer.ok(Store.obj("DriverID", cs.get(0).get("DriverId"), "DriverName", cs.get(0).get("DriverName"),
                "Receivablefee", OrderApi.money(recv), "RealPaymen", OrderApi.money(real), "MemberName", r.account.userName,
                "MemberID", String.valueOf(r.account.id), "BillCount", cs.size(), "ConsignmentIds", ids, "OperatorDate", Store.now()));
    }

    static Resp settle(Req r) {
        List<JSONObject> cs = settleable(r, r.list("ConsignmentIds"), null);
        if (cs == null) {
            return BackendServer.fail("没有可结算的运单");
        }
        String driver = cs.get(0).getString("DriverId");
        double money = 0;
        JSONArray ids = new JSONArray();
        for (JSONObject c : cs) {
            if (!driver.equals(c.getString("DriverId"))) {
                return BackendServer.fail("只能结算同一司机的运单");
            }
            money += c.getDoubleValue("CarrierRealPaymen");
            ids.add(c.getString("ConsignmentId"));
        }
        long id = Store.get().nextId();
        for (JSONObject c : cs) {
            c.put("SettlementStatus", 2);
            c.put("PayOrderId", "P" + id);
        }
        String now = Store.now();
        OrderApi.t("payOrders").add(Store.obj("ID", "P" + id, "OrgId", r.org.id, "SettleAccountNo", "JS" + OrderApi.day() + id,
                "SettleMoney", OrderApi.num(money), "PayStatus", 0, "PayStatus_str", "未支付", "JsType", 2, "Remark", "",
                "DriverId", driver, "DriverName", cs.get(0).get("DriverName"), "DriverTel", cs.get(0).get("DriverTel"),
                "ConsignmentIds", ids, "SettlementType", r.intv("SettlementType", 3), "OperatorId", String.valueOf(r.account.id),
                "CreateTime", now, "CreateTime_str", now));
        return BackendServer.ok("结算成功", null);
    }

    static Resp payOrders(Req r) {
        int status = r.intv("PayStatus", -1);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : OrderApi.mine("payOrders", r)) {
            if (status < 0 || p.getIntValue("PayStatus") == status) {
                list.add(p);
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp payInfo(Req r) {
        JSONObject p = OrderApi.mineGet("payOrders", "ID", r, r.str("Id"));
        if (p == null || p.getIntValue("PayStatus") == 2) {
            return BackendServer.fail("该付款单不能支付");
        }
        return BackendServer.ok(Store.obj("JsId", p.get("ID"), "TranAmount", p.get("SettleMoney"),
                "AccountBalance", OrderApi.num(CapitalApi.balance(r.org.id)), "ListID", p.get("ConsignmentIds"),
                "Remark", p.get("Remark"), "JsType", p.get("JsType"), "PayVailPwd", ""));
    }

    static Resp pay(Req r) {
        JSONObject p = OrderApi.mineGet("payOrders", "ID", r, r.str("JsId"));
        if (p == null || p.getIntValue("PayStatus") == 2) {
            return BackendServer.fail("该付款单不能支付");
        }
        if (r.account.payPassword == null || r.account.payPassword.isEmpty()) {
            return BackendServer.fail("请先设置支付密码");
        }
        if (!r.account.payPassword.equals(r.str("PayVailPwd", ""))) {
            return BackendServer.fail("支付密码错误");
        }
        double money = p.getDoubleValue("SettleMoney");
        if (CapitalApi.balance(r.org.id) + 1e-9 < money) {
            return BackendServer.fail("账户余额不足，请先充值");
        }
        String remark = r.str("Remark", "");
        JSONObject f = CapitalApi.move(r.org.id, -money, "运费支付", p.getString("DriverName"), p.getString("DriverTel"),
                remark.isEmpty() ? "支付司机运费" : remark);
        p.put("PayStatus", 2);
        p.put("PayStatus_str", "已支付");
        p.put("Remark", remark);
        p.put("PayTime", Store.now());
        for (Object id : p.getJSONArray("ConsignmentIds")) {
            JSONObject c = OrderApi.get("consignments", "ConsignmentId", String.valueOf(id));
            if (c != null) {
                c.put("PayStatus", 2);
            }
        }
        JSONObject trade = BackendServer.ciObject(f);
        trade.put("JsId", p.get("ID"));
        trade.put("DriverID", p.get("DriverId"));
        trade.put("BankTradeNo", "BK" + f.getString("TradeNo"));
        trade.put("BankResult", "成功");
        trade.put("PayStatus_str", "支付成功");
        OrderApi.t("trades").add(trade);
        return BackendServer.ok("支付成功", null);
    }

    static Resp payDetail(Req r) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject t : OrderApi.mine("trades", r)) {
            if (t.getString("JsId").equals(r.str("JsId"))) {
                list.add(t);
            }
        }
        return BackendServer.page(r, list);
    }
}
