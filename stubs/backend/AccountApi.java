/*
 * Stand-in for the app's backend: account and auth endpoints (gaps/endpoints.md §1 and the
 * implied account endpoints of §17: account info, password reset, logout).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

final class AccountApi {

    /** SMS module of the password reset (the app's other modules: 0 login, 1 register, 4 pay password, 6 deletion). */
    static final int MODULE_RESET = 2;

    private AccountApi() {
    }

    static void register(BackendServer s) {
        Store db = Store.get();

        s.route("/account/login", req -> {
            String phone = req.str("Mobile", "");
            Store.Account a = db.accountByPhone(phone);
            if (a == null) {
                return fail("该手机号未注册");
            }
            if (req.intv("LoginType", 2) == 1) {
                if (!db.useSmsCode(phone, 0, req.str("Code"))) {
                    return fail("验证码错误或已失效");
                }
            } else if (!a.password.equals(req.str("Password"))) {
                return fail("账号或密码错误");
            }
            return ok(db.issueToken(a), Store.obj("ImgServer", req.baseUrl + "/files/", "LogoUrl", "", "SystemTel", "400-000-0000"));
        }).open();

        s.route("/driver/account/register/register", req -> {
            String phone = req.str("Account", "");
            String password = req.str("Password", "");
            if (!phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (password.length() < 6) {
                return fail("密码至少6位");
            }
            if (db.accountByPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!db.useSmsCode(phone, 1, req.str("Code"))) {
                return fail("验证码错误或已失效");
            }
            db.createAccount(phone, password);
            return ok("注册成功", null);
        }).open();

        s.route("/account/changepassword", req -> {
            if (!req.account.password.equals(req.str("OldPassword"))) {
                return fail("原密码错误");
            }
            String pw = req.str("NewPassword", "");
            if (pw.length() < 6) {
                return fail("新密码至少6位");
            }
            req.account.password = pw;
            db.revokeTokens(req.account);
            return ok("密码修改成功，请重新登录", null);
        });

        s.route("/common/UploadCarrierImage", AccountApi::upload);

        s.route("/account/UpdateUserImage", req -> {
            String url = req.str("imageUrl", "");
            if (url.isEmpty()) {
                return fail("图片地址为空");
            }
            req.account.photo = url;
            return ok("个人信息更新成功", null);
        });

        // Account deletion (注销), confirmed with the SMS code of module 6.
        s.route("/account/UserLogout", req -> {
            if (!db.useSmsCode(req.account.phone, 6, req.str("Code"))) {
                return fail("验证码错误或已失效");
            }
            req.account.deleted = true;
            db.revokeTokens(req.account);
            return ok("账号已注销", null);
        });

        // §17 implied: AccountViewModel.loadAccountInfo -> AccountInfo.
        s.route("/account/GetAccountInfo", req -> ok(accountInfo(req.account)));

        // §17 implied: ForgetPassWordActivity (Mobile + Code from gaincode module 2 + NewPassword).
        s.route("/account/ResetPassword", req -> {
            String phone = req.str("Mobile", req.str("mobileNo", ""));
            Store.Account a = db.accountByPhone(phone);
            if (a == null) {
                return fail("该手机号未注册");
            }
            String pw = req.str("NewPassword", req.str("Password", ""));
            if (pw.length() < 6) {
                return fail("新密码至少6位");
            }
            if (!db.useSmsCode(phone, MODULE_RESET, req.str("Code"))) {
                return fail("验证码错误或已失效");
            }
            a.password = pw;
            db.revokeTokens(a);
            return ok("密码重置成功，请登录", null);
        }).open();

        // §17 implied: SettingsActivity logout (ends this session only).
        s.route("/account/logout", req -> {
            Store.get().tokens.remove(req.token);
            return ok("已退出登录", null);
        });
    }

    /** AccountInfo.Data for the account: Name/SysOrganizationModel.Name = the company once approved (no Name before). */
    static JSONObject accountInfo(Store.Account a) {
        Store.Org org = Store.get().org(a.orgId);
        JSONObject audit = org.auditInfo;
        int auditStatus = audit == null ? 0 : audit.getIntValue("AuditStatus");
        String name = auditStatus == 1 ? org.name : "";
        JSONObject sysOrg = Store.obj("OrganizationId", String.valueOf(org.id), "Name", name, "OrganizationCode", org.code,
                "ProvinceId", audit == null ? "" : audit.getString("ProvinceID"),
                "ProvinceName", audit == null ? "" : audit.getString("ProvinceName"),
                "CityId", audit == null ? "" : audit.getString("CityID"),
                "CityName", audit == null ? "" : audit.getString("CityName"),
                "DistrictId", audit == null ? "" : audit.getString("DistrictID"),
                "DistrictName", audit == null ? "" : audit.getString("DistrictName"),
                "Address", audit == null ? "" : audit.getString("Address"),
                "Contact", a.userName, "ContactTel", a.phone, "OrganizationType", 8, "OrganizationTypeName", "承运商",
                "TaxpayerIdentityNumber", audit == null ? "" : audit.getString("SocialCreditCode"));
        return Store.obj("AccountID", String.valueOf(a.id), "AccountType", 8, "AccountType_Str", "承运商",
                "AuditStatus", auditStatus, "CarrierAuditApplyModel", audit, "MobileNo", a.phone, "Name", name.isEmpty() ? null : name,
                "EmpName", a.userName, "OrganizationCode", org.code, "OrganizationName", name, "Photo", a.photo,
                "isCarrier", true, "IsEnable", 1, "Status", 1, "TerminalType", 5, "PhoneKey", a.phone,
                "SysOrganizationModel", sysOrg);
    }

    /** Any upload: keep the first file part; Message = the URL that serves it back. */
    static BackendServer.Resp upload(BackendServer.Req req) {
        if (req.file == null || req.file.bytes.length == 0) {
            return fail("未收到文件");
        }
        String url = Store.get().saveFile(req.baseUrl, req.file.fileName, req.file.contentType, req.file.bytes);
        return ok(url, url);
    }
}
