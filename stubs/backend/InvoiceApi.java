/*
 * Stand-in for part of the app's backend server (see BackendServer): invoices (开票) for the
 * carrier's approved statements, gaps/endpoints.md §12. TicketState on the statement record:
 * 0 待开票, 1 已开票 (the carrier submitted its invoice), 2 已申请 (platform invoicing requested),
 * 3 已代开 (issued by the platform, OrderOperator.issueTicket). Invoicing needs SettlementStatus 3.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InvoiceApi {

    private InvoiceApi() {
    }

    public static void register(BackendServer s) {
        s.route("/carrier/financialNotes/CarrierFinancialNotesList", InvoiceApi::list);
        s.route("/carrier/financialNotes/TicketInfoData", InvoiceApi::ticketInfo);
        s.route("/carrier/financialNotes/SubmitTicketInfo", InvoiceApi::submit);
        s.route("/carrier/financialNotes/SubmitApplyOpenTicket", InvoiceApi::apply);
    }

    static void setTicket(JSONObject s, int state) {
        s.put("TicketState", state);
        s.put("TicketState_str", state == 0 ? "待开票" : state == 1 ? "已开票" : state == 2 ? "已申请" : "已代开");
    }

    static Resp list(Req r) {
        int type = r.intv("SearchType", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject s : OrderApi.mine("statements", r)) {
            int ts = s.getIntValue("TicketState");
            if (s.getIntValue("StatementtStatus") == 2 && (type == 0 || type == 1 && ts == 0 || type == 2 && ts == 1 || type == 3 && ts >= 2)) {
                list.add(BillApi.view(s));
            }
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp ticketInfo(Req r) {
        JSONObject s = OrderApi.mineGet("statements", "Id", r, r.str("ScId"));
        if (s == null) {
            return BackendServer.fail("账单不存在");
        }
        if (s.getJSONObject("Ticket") != null) {
            return BackendServer.ok(s.getJSONObject("Ticket"));
        }
        Store.Org shipper = Store.get().org(s.getLongValue("ShipperOrgId"));
        JSONObject payer = Store.obj();
        for (String k : new String[]{"companyName", "address", "taxpayerIdentityNumber", "tel", "bankAccount", "openingBank", "organizationCode"}) {
            payer.put(k, shipper.info.getString(k));
        }
        JSONObject a = r.org.auditInfo == null ? Store.obj() : r.org.auditInfo;
        JSONObject receiver = Store.obj("companyName", r.org.name, "address", str(a, "Address"),
                "taxpayerIdentityNumber", str(a, "SocialCreditCode"), "tel", a.containsKey("LegalPersonTel") ? str(a, "LegalPersonTel") : r.account.phone,
                "bankAccount", "", "openingBank", "", "organizationCode", r.org.code);
        double amount = s.getDoubleValue("RealPaymen");
        // An invoice issued by the platform (已代开) has its number and the day of its issue.
        JSONArray log = s.getJSONArray("TicketLog");
        String issued = s.getIntValue("TicketState") == 3 ? log.getJSONObject(log.size() - 1).getString("CreateTime").substring(0, 10) : "";
        return BackendServer.ok(Store.obj("amountMoney", OrderApi.money(amount), "taxRate", "9", "taxMoney", OrderApi.money(amount * 0.09),
                "invoiceNumber", str(s, "TicketNo"), "mailAddress", "", "mailAddressPost", "", "ticketDate", issued, "ticketTypeName", "",
                "payer", payer, "receiver", receiver));
    }

    static Resp submit(Req r) {
        JSONObject t = r.p.getJSONObject("ticketModel");
        if (t == null || str(t, "invoiceNumber").isEmpty() || t.getJSONObject("payer") == null || t.getJSONObject("receiver") == null) {
            return BackendServer.fail("请填写完整的发票信息");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object id : r.list("statementIdList")) {
            JSONObject s = OrderApi.mineGet("statements", "Id", r, String.valueOf(id));
            if (s == null || s.getIntValue("SettlementStatus") != 3 || s.getIntValue("TicketState") != 0) {
                return BackendServer.fail("该账单不能开票");
            }
            list.add(s);
        }
        if (list.isEmpty()) {
            return BackendServer.fail("请选择账单");
        }
        for (JSONObject s : list) {
            s.put("Ticket", BackendServer.ciObject(t));
            s.put("TicketNo", str(t, "invoiceNumber"));
            s.put("OpenTicketType", 1);
            setTicket(s, 1);
            log(s, r.account.userName, "开票", t);
        }
        return BackendServer.ok("发票信息已提交", null);
    }

    static Resp apply(Req r) {
        JSONObject s = OrderApi.mineGet("statements", "Id", r, r.str("ScId"));
        if (s == null || s.getIntValue("SettlementStatus") != 3 || s.getIntValue("TicketState") != 0) {
            return BackendServer.fail("该账单不能申请代开票");
        }
        s.put("OpenTicketType", 2);
        setTicket(s, 2);
        log(s, r.account.userName, "申请代开票", null);
        return BackendServer.ok("已提交代开票申请", null);
    }

    /** The platform issues the invoice applied for. */
    static void issue(String id, String invoiceNumber) {
        JSONObject s = OrderOperator.need(OrderApi.get("statements", "Id", id), "statement " + id);
        if (s.getIntValue("TicketState") != 2) {
            throw new IllegalStateException("statement " + id + " has no invoice application");
        }
        s.put("TicketNo", invoiceNumber);
        setTicket(s, 3);
        log(s, "平台", "代开发票", null);
    }

    private static void log(JSONObject s, String who, String type, JSONObject t) {
        BillApi.addLog(s, "TicketLog", who, type, s.getString("TicketNo").isEmpty() ? "" : "发票号:" + s.getString("TicketNo"));
        JSONObject last = (JSONObject) s.getJSONArray("TicketLog").get(s.getJSONArray("TicketLog").size() - 1);
        if (t != null) {
            last.put("TaxMoney", str(t, "taxMoney"));
            last.put("TaxRate", str(t, "taxRate"));
            last.put("AgentRealPaymen", str(t, "amountMoney"));
        }
    }

    private static String str(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }
}
