/*
 * Stand-in for part of the app's backend server (see BackendServer): the carrier's capital
 * account (MemCapitalAccount, account type 8), gaps/endpoints.md §13 — balance, pay password,
 * withdrawal accounts, recharges, withdrawals and the fund flow. There is no payment provider:
 * a recharge only creates a pending order (the payment stand-in answers unpaid), so the balance
 * changes only through withdrawals, driver payments (SettleApi) and shipper payments
 * (OrderOperator.settleStatement / creditCapital). The pay password is Store.Account.payPassword.
 * Tables: "capitalAccounts" {OrgId, Balance}, "bankAccounts", "recharges", "withdrawals", "flows".
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CapitalApi {

    private CapitalApi() {
    }

    public static void register(BackendServer s) {
        s.route("/MemCapitalAccount/LoadMemCapitalAccount", CapitalApi::load);
        s.route("/MemCapitalAccount/UpdatePayPwd", CapitalApi::updatePayPwd);
        s.route("/MemCapitalAccount/LoadBankInfoList", CapitalApi::banks).flat();
        s.route("/MemCapitalAccount/AddPayment", CapitalApi::addBank);
        s.route("/MemCapitalAccount/UpdatePayment", CapitalApi::updateBank);
        s.route("/MemCapitalAccount/DeleteBankInfo", CapitalApi::deleteBank);
        s.route("/MemCapitalAccount/ConfirmWithDraw", CapitalApi::withdraw);
        s.route("/MemCapitalAccount/ConfirmRechargeInfo", CapitalApi::recharge);
        s.route("/MemCapitalAccount/GetRechargeInfosList", r -> BackendServer.ok(newest(OrderApi.mine("recharges", r)))).flat();
        s.route("/MemCapitalAccount/LoadWithDrawList", r -> BackendServer.ok(newest(OrderApi.mine("withdrawals", r)))).flat();
        s.route("/MemCapitalAccount/LoadPayList", r -> BackendServer.page(r, newest(OrderApi.mine("flows", r))));
    }

    /** The capital account of an organization (created with balance 0 on first use). */
    static JSONObject account(long orgId) {
        JSONObject a = OrderApi.get("capitalAccounts", "OrgId", String.valueOf(orgId));
        if (a == null) {
            a = Store.obj("OrgId", orgId, "Id", "MA" + orgId, "AccountID", "62" + (100000000L + orgId), "Balance", 0,
                    "CreateTime", Store.now());
            OrderApi.t("capitalAccounts").add(a);
        }
        return a;
    }

    static double balance(long orgId) {
        return account(orgId).getDoubleValue("Balance");
    }

    /**
     * Adds delta (negative = out) to the org's balance and writes the flow record; other* name the
     * counterpart. Returns the flow record.
     */
    static JSONObject move(long orgId, double delta, String type, String otherName, String otherAcct, String remark) {
        JSONObject a = account(orgId);
        Store.Org org = Store.get().org(orgId);
        a.put("Balance", OrderApi.num(a.getDoubleValue("Balance") + delta));
        boolean in = delta >= 0;
        String now = Store.now();
        JSONObject f = Store.obj("Id", "F" + Store.get().nextId(), "OrgId", orgId, "TradeNo", "T" + OrderApi.day() + Store.get().nextId(),
                "TradeType", type, "TradeType_str", type, "TranAmount", OrderApi.num(Math.abs(delta)),
                "TranAmount_str", OrderApi.money(Math.abs(delta)), "AccountBalance", OrderApi.money(a.getDoubleValue("Balance")),
                "InOrganizationCode", in ? org.code : "", "OutOrganizationCode", in ? "" : org.code,
                "InAcctName", in ? org.name : otherName, "OutAcctName", in ? otherName : org.name,
                "InAcctNo", in ? a.getString("AccountID") : otherAcct, "OutAcctNo", in ? otherAcct : a.getString("AccountID"),
                "PayStatus", 2, "PayStatus_str", "交易成功", "Remark", remark, "CreateTime", now, "CreateTime_str", now);
        OrderApi.t("flows").add(f);
        return f;
    }

    static Resp load(Req r) {
        JSONObject a = account(r.org.id);
        boolean pwd = r.account.payPassword != null && !r.account.payPassword.isEmpty();
        return BackendServer.ok(Store.obj("Id", a.get("Id"), "AccountID", a.get("AccountID"), "AccountType", "8",
                "AccountBalance", OrderApi.money(a.getDoubleValue("Balance")), "BoundPhoneNumber", r.account.phone,
                "IsUpdatePwd", pwd, "OrganizationCode", r.org.code, "Status", 1, "PaymentPassword", "",
                "CreateTime", a.get("CreateTime"), "CreateTime_str", a.get("CreateTime")));
    }

    static Resp updatePayPwd(Req r) {
        String pwd = r.str("PaymentPassword", "");
        if (!pwd.matches("\\d{6}")) {
            return BackendServer.fail("支付密码为6位数字");
        }
        if (!Store.get().useSmsCode(r.account.phone, 4, r.str("SMScode", ""))) {
            return BackendServer.fail("验证码错误");
        }
        r.account.payPassword = pwd;
        return BackendServer.ok("操作成功", null);
    }

    static Resp banks(Req r) {
        return BackendServer.ok(OrderApi.mine("bankAccounts", r));
    }

    static Resp addBank(Req r) {
        JSONObject b = BackendServer.ciObject(r.p);
        b.put("Id", "BK" + Store.get().nextId());
        b.put("OrgId", r.org.id);
        b.put("CreateTime", Store.now());
        OrderApi.t("bankAccounts").add(b);
        return BackendServer.ok("添加成功", null);
    }

    static Resp updateBank(Req r) {
        JSONObject b = bank(r);
        if (b == null) {
            return BackendServer.fail("账户不存在");
        }
        String id = b.getString("Id");
        b.putAll(r.p);
        b.put("Id", id);
        b.put("OrgId", r.org.id);
        return BackendServer.ok("修改成功", null);
    }

    static Resp deleteBank(Req r) {
        JSONObject b = bank(r);
        if (b == null) {
            return BackendServer.fail("账户不存在");
        }
        OrderApi.t("bankAccounts").remove(b);
        return BackendServer.ok("删除成功", null);
    }

    static Resp withdraw(Req r) {
        String pwd = first(r, "PaymentPassword", "PayPassword", "PayPwd", "PayVailPwd", "Password", "Pwd");
        double amount;
        try {
            amount = Double.parseDouble(first(r, "AmountMoney", "Amount", "Money", "TranAmount", "WithDrawMoney", "CashMoney").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (r.account.payPassword == null || r.account.payPassword.isEmpty()) {
            return BackendServer.fail("请先设置支付密码");
        }
        if (!r.account.payPassword.equals(pwd)) {
            return BackendServer.fail("支付密码错误");
        }
        if (amount <= 0) {
            return BackendServer.fail("请输入提现金额");
        }
        if (amount > balance(r.org.id) + 1e-9) {
            return BackendServer.fail("余额不足");
        }
        JSONObject b = bank(r);
        if (b == null && !OrderApi.mine("bankAccounts", r).isEmpty()) {
            b = OrderApi.mine("bankAccounts", r).get(0);
        }
        if (b == null) {
            return BackendServer.fail("请先添加提现账户");
        }
        String acct = b.getString("cardNumber") == null ? "" : b.getString("cardNumber");
        JSONObject f = move(r.org.id, -amount, "提现", b.getString("cardPersonName") == null ? r.org.name : b.getString("cardPersonName"), acct, "提现");
        String now = Store.now();
        OrderApi.t("withdrawals").add(Store.obj("Id", "W" + Store.get().nextId(), "OrgId", r.org.id, "TradeNo", f.get("TradeNo"),
                "OrderNo", f.get("TradeNo"), "AmountMoney", OrderApi.money(amount), "Amount", OrderApi.num(amount), "ServiceFee", "0.00",
                "BankId", b.get("Id"), "cardNumber", acct, "cardType", b.get("cardType"), "cardModel", b.get("cardModel"),
                "Status", 1, "Status_str", "已提交", "CreateTime", now, "CreateTime_str", now));
        return BackendServer.ok("提现申请已提交", null);
    }

    static Resp recharge(Req r) {
        String type = r.str("PayType", "");
        double amount = r.dbl("AmountMoney", 0);
        if (!"1".equals(type) && !"2".equals(type) || amount <= 0) {
            return BackendServer.fail("请输入正确的充值金额");
        }
        String no = "CZ" + OrderApi.day() + Store.get().nextId();
        String now = Store.now();
        OrderApi.t("recharges").add(Store.obj("Id", no, "OrgId", r.org.id, "OrderNo", no, "RechargeNo", no,
                "AmountMoney", OrderApi.money(amount), "Amount", OrderApi.num(amount),
                "PayType", Integer.parseInt(type), "PayType_str", "1".equals(type) ? "支付宝" : "微信", "Status", 0, "Status_str", "待支付", "PayStatus", 0, "PayStatus_str", "待支付",
                "CreateTime", now, "CreateTime_str", now));
        return BackendServer.ok("out_trade_no=" + no + "&total_amount=" + OrderApi.money(amount) + "&subject=账户充值&trade_status=WAIT_BUYER_PAY", null);
    }

    /** The withdrawal account a request names (by id, else by its card model slot). */
    private static JSONObject bank(Req r) {
        String id = first(r, "Id", "BankId", "BankInfoId", "PaymentId", "CardId");
        String model = r.str("cardModel", "");
        for (JSONObject b : OrderApi.mine("bankAccounts", r)) {
            if (!id.isEmpty() ? id.equals(b.getString("Id")) : !model.isEmpty() && model.equals(b.getString("cardModel"))) {
                return b;
            }
        }
        return null;
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            String v = r.str(k, "");
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<JSONObject>(list);
        Collections.reverse(out);
        return out;
    }
}
