/*
 * Stand-in for the app's backend: common endpoints (gaps/endpoints.md §14: SMS codes, token check,
 * help center, areas, uploads, feedback, home counters), the web pages of §15 (contract template,
 * vehicle track by waybill, plate or coordinates, company site) and the implied endpoints of §17 (dictionaries,
 * messages, feedback list). The SMS gateway is the server log: gaincode prints the code to System.out.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.html;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class CommonApi {

    private CommonApi() {
    }

    static void register(BackendServer s) {
        Store db = Store.get();

        s.route("/common/gaincode", req -> {
            String phone = req.str("mobileNo", "");
            int module = req.intv("module", 0);
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            boolean registered = db.accountByPhone(phone) != null;
            if (module == 1 && registered) {
                return fail("该手机号已注册");
            }
            if (module != 1 && !registered) {
                return fail("该手机号未注册");
            }
            String code = db.newSmsCode(phone, module);
            System.out.println("[SMS] to " + phone + " (module " + module + "): 验证码 " + code);
            return ok("验证码已发送", null);
        }).open();

        s.route("/common/CheckToken", req -> req.account == null ? BackendServer.envelope(false, "登录已失效，请重新登录", 401, null, 0) : ok("登录有效", null)).open();

        s.route("/common/GetHelpCenter", req -> {
            JSONObject h = db.helpCenter.get(req.intv("typeId", 0));
            if (h == null) {
                return fail("内容不存在");
            }
            JSONObject v = Store.obj("AccountType", req.intv("accountType", 8), "AccountTypeName", "承运商", "IsEnabled", true,
                    "TypeName", h.getString("Title"), "CreateTime", "2024-01-01 00:00:00", "CreateTimeString", "2024-01-01");
            v.putAll(h);
            return ok(v);
        }).open();

        s.route("/common/areas", req -> {
            String parent = req.str("parentid", "");
            JSONArray list = new JSONArray();
            for (JSONObject a : db.areas) {
                if (a.getString("ParentId").equals(parent.isEmpty() ? "0" : parent)) {
                    list.add(a);
                }
            }
            return ok(list);
        }).open().flat();

        s.route("/carrier/consignment/upload", AccountApi::upload);

        s.route("/files/*", req -> {
            Store.StoredFile f = db.files.get(req.path.substring("/files/".length()));
            if (f == null) {
                BackendServer.Resp r = fail("文件不存在");
                r.status = 404;
                return r;
            }
            return BackendServer.bytes(f.contentType, f.bytes);
        }).open();

        s.route("/driver/consignment/savefeedback", req -> {
            String text = req.str("Contents", "").trim();
            if (text.length() < 6 || text.length() > 200) {
                return fail("请输入6-200字的反馈内容");
            }
            db.feedback.add(Store.obj("Id", String.valueOf(db.nextId()), "AccountId", req.account.id, "Contents", text,
                    "CreateTime", Store.now().substring(0, 16), "Reply", ""));
            return ok("感谢您的反馈", null);
        });

        s.route("/carrier/home/data", req -> ok(home(req.org)));

        // ---- §17 implied ----

        // Dictionaries (DictionaryBean: Data = flat list): type 1 plate colour, 2 plate type, 3 length,
        // 4 exception tag, 5 vehicle type; without type, all of them.
        s.route("/common/dictionary", req -> {
            int type = req.intv("type", 0);
            JSONArray list = new JSONArray();
            for (Integer t : db.dictionary.keySet()) {
                if (type == 0 || type == t) {
                    list.addAll(db.dictionary.get(t));
                }
            }
            return ok(list);
        }).open().flat();

        // Unread counts (MessageCount: Data = [{Type: "<MessageType>", UnreadCount}]).
        s.route("/message/unreadcount", req -> {
            Map<String, Integer> counts = new TreeMap<String, Integer>();
            for (JSONObject m : messages(req.org)) {
                String type = m.getString("MessageType");
                counts.put(type, (counts.containsKey(type) ? counts.get(type) : 0) + (m.getBooleanValue("IsRead") ? 0 : 1));
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                list.add(Store.obj("Type", e.getKey(), "UnreadCount", e.getValue()));
            }
            return ok(list);
        }).flat();

        // Message list (MessageBean): {pageIndex, pageSize}, newest first.
        s.route("/message/list", req -> page(req, messages(req.org)));

        // Mark read: {Id}; without Id, all of this organization's messages.
        s.route("/message/read", req -> {
            String id = req.str("Id", "");
            for (JSONObject m : messages(req.org)) {
                if (id.isEmpty() || id.equals(m.getString("Id"))) {
                    m.put("IsRead", true);
                }
            }
            return ok("已读", null);
        });

        // Driver join request (MessageType 12): agree 0 -> 1, the driver is linked as cooperation driver.
        s.route("/message/agree", req -> {
            JSONObject m = joinRequest(req, 0);
            if (m == null) {
                return fail("该申请已处理");
            }
            JSONObject d = db.find(db.drivers, "DriverId", m.getString("driverId"));
            if (d == null) {
                return fail("司机不存在");
            }
            if (!FleetApi.visible(db.driverLinks, "DriverId", d, req.org)) {
                db.driverLinks.add(Store.obj("OrgId", req.org.id, "DriverId", d.getString("DriverId")));
            }
            m.put("DriverState", 1);
            return ok("已同意", null);
        });

        // Refuse a pending request: 0 -> 2.
        s.route("/message/refuse", req -> {
            JSONObject m = joinRequest(req, 0);
            if (m == null) {
                return fail("该申请已处理");
            }
            m.put("DriverState", 2);
            return ok("已拒绝", null);
        });

        // Cancel an agreed request: 1 -> 3, the driver link is removed.
        s.route("/message/cancel", req -> {
            JSONObject m = joinRequest(req, 1);
            if (m == null) {
                return fail("该申请不能取消");
            }
            String driverId = m.getString("driverId");
            db.driverLinks.removeIf(l -> l.getLongValue("OrgId") == req.org.id && driverId.equals(l.getString("DriverId")));
            m.put("DriverState", 3);
            return ok("已取消", null);
        });

        // Feedback list (FeedBackListActivity): this account's feedback, newest first.
        s.route("/driver/consignment/feedbacklist", req -> {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject f : db.feedback) {
                if (f.getLongValue("AccountId") == req.account.id) {
                    list.add(0, f);
                }
            }
            return page(req, list);
        });

        // ---- §15 web pages (no token: a WebView sends none) ----

        s.route("/Agreement/AgreementTemplateView", req -> html(doc("托运运输合同",
                "<p>托运方（甲方）：＿＿＿＿＿＿</p><p>承运方（乙方）：＿＿＿＿＿＿</p>"
                        + "<p>第一条 货物信息：货物名称、数量、装货地点、卸货地点以运单为准。</p>"
                        + "<p>第二条 运输期限：乙方应在约定时间内将货物安全运抵卸货地点。</p>"
                        + "<p>第三条 运费及结算：运费按运单约定的单价和结算方式计算，签收后结算。</p>"
                        + "<p>第四条 货损货差：超出合理损耗的部分由乙方承担。</p>"
                        + "<p>第五条 争议解决：双方协商解决，协商不成的，依法向有管辖权的人民法院起诉。</p>"))).open();

        // Vehicle track: ?id=<consignmentId> (TransportTracingActivity fallback), ?plateNumber=<plate>
        // (ParamHelper.buildUrl: the truck's current waybill) or ?plateNumber=&startLng=&startLat=&endLng=&endLat=
        // (ParamHelper.getTraceUrl: the route between the coordinates of getlongitudeandlatitude).
        s.route("/CarTrack/index", req -> {
            String plate = req.str("plateNumber", "");
            JSONObject c = null;
            for (JSONObject o : db.table("consignments")) {
                if (req.str("id", "").equals(o.getString("ConsignmentId")) || !plate.isEmpty() && plate.equals(o.getString("PlateNumber"))) {
                    c = o;
                }
            }
            StringBuilder b = new StringBuilder();
            if (req.p.containsKey("startLng")) {
                b.append(row("车牌号", plate)).append(row("起点", req.str("startLng") + ", " + req.str("startLat", "")))
                        .append(row("终点", req.str("endLng", "") + ", " + req.str("endLat", "")));
            } else if (c == null) {
                b.append(plate.isEmpty() ? "<p>运单不存在</p>" : row("车牌号", plate) + "<p>该车辆暂无运单</p>");
            } else {
                b.append(row("运单号", c.getString("SysCode"))).append(row("车牌号", c.getString("PlateNumber")))
                        .append(row("司机", c.getString("DriverName"))).append(row("状态", c.getString("TransportStatus_str")))
                        .append(row("装货地", c.getString("pickup_Adress"))).append(row("卸货地", c.getString("reveiver_Adress")))
                        .append(tracing(c));
            }
            return html(doc("车辆轨迹", b.toString()));
        }).open();

        // Company site built from the company profile: /Company/Site?code=<OrganizationCode>
        s.route("/Company/Site", req -> {
            Store.Org org = null;
            for (Store.Org o : db.orgs.values()) {
                if (o.code.equals(req.str("code", ""))) {
                    org = o;
                }
            }
            JSONObject p = org == null ? null : org.profile;
            if (p == null) {
                return html(doc("企业主页", "<p>企业信息不存在</p>"));
            }
            StringBuilder b = new StringBuilder();
            if (!p.getString("CompanyLogon").isEmpty()) {
                b.append("<img style=\"max-width:120px\" src=\"").append(esc(p.getString("CompanyLogon"))).append("\"/>");
            }
            b.append(row("企业简介", p.getString("CompanyIntro"))).append(row("企业文化", p.getString("CompanyCulture")))
                    .append(row("地址", p.getString("ProvinceName") + p.getString("CityName") + p.getString("CountyName") + p.getString("Address")))
                    .append(row("电话", p.getString("CompanyTel"))).append(row("邮箱", p.getString("CompanyMail")));
            for (Object img : p.getJSONArray("ImgList")) {
                b.append("<img style=\"max-width:100%\" src=\"").append(esc(((JSONObject) img).getString("ImagePath"))).append("\"/>");
            }
            return html(doc(p.getString("OrganizationName"), b.toString()));
        }).open();
    }

    /** HomeData.Data for the organization, aggregated over the fleet and backend2's order tables. */
    static JSONObject home(Store.Org org) {
        Store db = Store.get();
        List<JSONObject> orders = db.table("carrierOrders");
        List<JSONObject> consignments = db.table("consignments");
        int[] ts = {1, 2, 3, 4, 5, 70};
        String[] tsText = {"待接受", "待装车", "运输中", "待卸货", "已签收", "待到装货点"};
        int[] tsCount = new int[ts.length];
        int newTask = 0;
        int toDispatch = 0;
        int allOrders = 0;
        int receipts = 0;
        for (JSONObject o : orders) {
            if (o.getLongValue("OrgId") == org.id) {
                allOrders++;
                newTask += o.getIntValue("ExecutionStatus") == 4 ? 1 : 0;
                toDispatch += o.getIntValue("ExecutionStatus") == 2 ? 1 : 0;
            }
        }
        for (JSONObject c : consignments) {
            if (c.getLongValue("OrgId") != org.id || c.getBooleanValue("Deleted")) {
                continue;
            }
            for (int i = 0; i < ts.length; i++) {
                tsCount[i] += c.getIntValue("TransportStatus") == ts[i] ? 1 : 0;
            }
            receipts += c.getIntValue("ReceiptStatus") == 1 ? 1 : 0;
        }
        int newGoods = 0;
        for (JSONObject o : db.table("orders")) {
            newGoods += o.getDoubleValue("PublicWeightResidue") > 0 ? 1 : 0;
        }
        int toSettle = 0;
        int settled = 0;
        int toInvoice = 0;
        for (JSONObject st : db.table("statements")) {
            if (st.getLongValue("OrgId") == org.id) {
                boolean done = st.getIntValue("SettlementStatus") == 3;
                toSettle += st.getIntValue("StatementtStatus") == 2 && !done ? 1 : 0;
                settled += done ? 1 : 0;
                toInvoice += st.getIntValue("StatementtStatus") == 2 && st.getIntValue("TicketState") == 0 ? 1 : 0;
            }
        }
        int idle = 0;
        int moving = 0;
        int abnormal = 0;
        for (JSONObject t : FleetApi.myTrucks(org)) {
            int st = t.getIntValue("TransportStatus");
            idle += st == 0 ? 1 : 0;
            moving += st == 2 ? 1 : 0;
            abnormal += st == 100 ? 1 : 0;
        }
        JSONArray consignment = new JSONArray();
        for (int i = 0; i < ts.length; i++) {
            consignment.add(item(ts[i], tsText[i], tsCount[i]));
        }
        consignment.add(item(0, "新货源", newGoods));
        consignment.add(item(0, "待结算", toSettle));
        consignment.add(item(0, "全部订单", allOrders));
        consignment.add(item(0, "已结算", settled));
        consignment.add(item(0, "待开票", toInvoice));
        JSONArray header = new JSONArray();
        header.add(item(4, "新任务", newTask));
        header.add(item(2, "待调度", toDispatch));
        JSONArray receipt = new JSONArray();
        receipt.add(item(1, "待确认回单", receipts));
        JSONArray sum = new JSONArray();
        sum.add(Store.obj("StatusText", "空闲车辆", "Total", idle, "Unit", "辆"));
        sum.add(Store.obj("StatusText", "在途车辆", "Total", moving, "Unit", "辆"));
        sum.add(Store.obj("StatusText", "异常车辆", "Total", abnormal, "Unit", "辆"));
        return Store.obj("Header", header, "Consignment", consignment, "Receipt", receipt, "SumTotal", sum,
                "CarrierOrder", new JSONArray());
    }

    private static JSONObject item(int status, String text, int count) {
        return Store.obj("Status", status, "StatusText", text, "Count", count);
    }

    /** The organization's messages, newest first. */
    static List<JSONObject> messages(Store.Org org) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : Store.get().messages) {
            if (m.getLongValue("OrgId") == org.id) {
                list.add(0, m);
            }
        }
        return list;
    }

    /** The organization's driver join request (MessageType 12) named by Id, in DriverState state; it is marked read. */
    private static JSONObject joinRequest(BackendServer.Req req, int state) {
        JSONObject m = CompanyApi.mine(Store.get().messages, "Id", req.str("Id"), req.org);
        if (m == null || m.getIntValue("MessageType") != 12 || m.getIntValue("DriverState") != state) {
            return null;
        }
        m.put("IsRead", true);
        return m;
    }

    /** The tracing events of a consignment as an HTML list (App_ConsignmentTracingList or TracingList). */
    private static String tracing(JSONObject c) {
        JSONArray list = c.getJSONArray("App_ConsignmentTracingList");
        if (list == null) {
            list = c.getJSONArray("TracingList");
        }
        StringBuilder b = new StringBuilder("<h4>运输轨迹</h4><ul>");
        if (list != null) {
            for (Object o : list) {
                JSONObject e = (JSONObject) o;
                b.append("<li>").append(esc(e.getString("BusinessTime_str"))).append(" ").append(esc(e.getString("TransportStatus_str")))
                        .append(" ").append(esc(e.getString("BussinessDesction"))).append("</li>");
            }
        }
        return b.append("</ul>").toString();
    }

    private static String row(String label, String value) {
        return "<p><b>" + label + "：</b>" + esc(value) + "</p>";
    }

    private static String doc(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
