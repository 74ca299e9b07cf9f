/*
 * Stand-in for the app's backend: carrier authentication, company profile, cooperating shippers
 * and contacts (gaps/endpoints.md §2).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.envelope;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class CompanyApi {

    private CompanyApi() {
    }

    static void register(BackendServer s) {
        Store db = Store.get();

        s.route("/driver/account/register/carrierauditstatu", req -> {
            JSONObject a = req.org.auditInfo;
            return ok(Store.obj("AuditInfo", a, "Name", a == null ? "" : a.getString("LegalRepresentative"),
                    "IDNumber", a == null ? "" : a.getString("LegalCarNo")));
        });

        s.route("/driver/account/register/carrierauthentication", req -> {
            JSONObject old = req.org.auditInfo;
            if (old != null && old.getIntValue("AuditStatus") != 4) {
                return fail(old.getIntValue("AuditStatus") == 1 ? "企业已认证" : "认证资料审核中，请耐心等待");
            }
            String name = req.str("companyName", "").trim();
            String code = req.str("SocialCreditCode", "").trim();
            if (name.isEmpty()) {
                return fail("请输入公司名称");
            }
            if (code.length() < 15 || code.length() > 20) {
                return fail("请输入正确的统一社会信用代码");
            }
            int type = req.intv("RequestType", 0);
            JSONObject a = Store.obj("AccountID", String.valueOf(req.account.id), "OrganizationId", String.valueOf(req.org.id),
                    "RequestType", type, "AuditStatus", 3, "AuditStatusTxt", "认证中", "FailReason", null,
                    "OrganizationName", name, "OrganizationCode", req.org.code, "SocialCreditCode", code,
                    "Address", req.str("CompanyAddress", ""), "MobileNo", req.account.phone,
                    "ProvinceID", req.str("ProvinceID", ""), "ProvinceName", req.str("ProvinceName", ""),
                    "CityID", req.str("CityID", ""), "CityName", req.str("CityName", ""),
                    "DistrictID", req.str("DistrictID", ""), "DistrictName", req.str("DistrictName", ""),
                    "LegalRepresentative", req.str("LegalName", ""), "LegalPersonTel", req.str("LegalPersonTel", ""),
                    "LegalCarNo", req.str("LegalCarNo", ""),
                    "FacadeCardPhoto", req.str("LegalFacadeCarNo", ""), "CorporateCardPhoto", req.str("LegalCorporateCarNo", ""),
                    "BusinesslicensePhoto", req.str("BusinessLicense", ""), "RoadTransportPermitPhoto", req.str("RoadTransportPermitPhoto", ""),
                    "FromPlat", req.intv("FromPlat", 3), "SubmitAuditTime", Store.now());
            if (type == 1) {
                a.put("AgentName", req.str("AppAgentModel[AgentName]", ""));
                a.put("AgentIdentityNo", req.str("AppAgentModel[AgentIdentityNo]", ""));
                a.put("AgetntMobileNo", req.str("AppAgentModel[AgetntMobileNo]", ""));
                a.put("AgetntFacadeCardPhoto", req.str("AppAgentModel[AgetntFacadeCardPhoto]", ""));
                a.put("AgetntCorporateCardPhoto", req.str("AppAgentModel[AgetntCorporateCardPhoto]", ""));
                a.put("AgentAuthorPhoto", req.str("AppAgentModel[AgencyAuthorization]", ""));
            }
            req.org.auditInfo = a;
            return ok("认证资料已提交，请等待平台审核", null);
        });

        s.route("/carrier/company/CompanyCultureInfoDetail", req ->
                envelope(true, "操作成功", 0, req.org.profile, 0));

        s.route("/carrier/company/AddOrUpdateCompanyInfo", req -> {
            JSONObject p = req.org.profile;
            if (p == null) {
                p = Store.obj("Id", String.valueOf(db.nextId()), "OrganizationId", String.valueOf(req.org.id), "CreateTime", Store.now());
            }
            for (String k : new String[]{"OrganizationName", "CompanyLogon", "CompanyIntro", "CompanyCulture", "ProvinceId",
                    "ProvinceName", "CityId", "CityName", "CountyId", "CountyName", "Address", "CompanyNetWork", "CompanyTel", "CompanyMail"}) {
                p.put(k, req.str(k, ""));
            }
            JSONArray imgs = new JSONArray();
            for (Object o : req.list("ImgList")) {
                String path = o instanceof JSONObject ? ((JSONObject) o).getString("ImagePath") : null;
                if (path != null && !path.isEmpty()) {
                    imgs.add(Store.obj("ImagePath", path));
                }
            }
            p.put("ImgList", imgs);
            req.org.profile = p;
            return ok("保存成功", null);
        });

        s.route("/carrier/company/UploadImage", AccountApi::upload);

        s.route("/carrier/consignment/MineCooperationOrgList", req -> {
            boolean ended = req.intv("MineType", 1) == 2;
            String key = req.str("KeyWord", "");
            Map<Long, Boolean> open = new LinkedHashMap<Long, Boolean>();
            for (JSONObject o : db.table("carrierOrders")) {
                if (o.getLongValue("OrgId") != req.org.id) {
                    continue;
                }
                int st = o.getIntValue("ExecutionStatus");
                boolean ongoing = st != 3 && st != 5 && st != 7;
                Long shipper = o.getLongValue("ShipperOrgId");
                open.put(shipper, Boolean.TRUE.equals(open.get(shipper)) || ongoing);
            }
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (Map.Entry<Long, Boolean> e : open.entrySet()) {
                Store.Org shipper = db.org(e.getKey());
                if (shipper == null || e.getValue() == ended || !shipper.name.contains(key)) {
                    continue;
                }
                JSONObject i = info(shipper);
                items.add(i);
            }
            return page(req, items);
        });

        s.route("/carrier/contract/SaveContacts", req -> {
            String name = req.str("ContactName", "").trim();
            String mobile = req.str("Mobile", "").trim();
            if (name.isEmpty() || !mobile.matches("1\\d{10}")) {
                return fail("请输入联系人姓名和11位手机号");
            }
            String id = req.str("ContactId", "");
            JSONObject c = id.isEmpty() ? null : mine(db.contacts, "ContactId", id, req.org);
            if (!id.isEmpty() && c == null) {
                return fail("联系人不存在");
            }
            if (c == null) {
                c = Store.obj("ContactId", String.valueOf(db.nextId()), "OrgId", req.org.id, "CreateTime", Store.now());
                db.contacts.add(c);
            }
            c.put("ContactName", name);
            c.put("Mobile", mobile);
            c.put("DepartmentName", req.str("DepartmentName", ""));
            return ok("保存成功", null);
        });

        s.route("/carrier/contract/DeleteContact", req -> {
            JSONObject c = mine(db.contacts, "ContactId", req.str("ContactId"), req.org);
            if (c == null) {
                return fail("联系人不存在");
            }
            db.contacts.remove(c);
            return ok("删除成功", null);
        });

        s.route("/carrier/contract/LoadAllContacts", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : db.contacts) {
                if (c.getLongValue("OrgId") == req.org.id) {
                    list.add(c);
                }
            }
            return ok(list);
        }).flat();
    }

    /** The shipper's public data (CooperationBean item shape). */
    static JSONObject info(Store.Org org) {
        JSONObject i = Store.obj();
        i.putAll(org.info);
        i.put("OrganizationName", org.name);
        return i;
    }

    /** The record of list with key = id that belongs to org (OrgId), or null. */
    static JSONObject mine(List<JSONObject> list, String key, String id, Store.Org org) {
        JSONObject o = Store.get().find(list, key, id);
        return o != null && o.getLongValue("OrgId") == org.id ? o : null;
    }
}
