/*
 * Stand-in for the other parties of the backend (the platform's auditors, other carriers, drivers,
 * the phone that receives SMS): operator calls used by the tests and the start example, never by
 * the app. Each call acts on the shared Store.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class Operator {

    private Operator() {
    }

    /** Creates an account (phone + password) with its own, not yet authenticated, carrier organization. */
    public static Store.Account seedAccount(String phone, String password) {
        synchronized (Store.get()) {
            Store.Account a = Store.get().accountByPhone(phone);
            return a != null ? a : Store.get().createAccount(phone, password);
        }
    }

    /** Logs the account in as the app does and returns the token. */
    public static String login(String phone) {
        synchronized (Store.get()) {
            return Store.get().issueToken(account(phone));
        }
    }

    /** The last SMS code sent to the phone (any module), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (Store.get()) {
            return Store.get().lastSms.get(phone);
        }
    }

    /** Invalidates every token of the account (the app's next CheckToken answers Success=false). */
    public static void expireTokens(String phone) {
        synchronized (Store.get()) {
            Store.get().revokeTokens(account(phone));
        }
    }

    /** Invalidates one token. */
    public static void expireToken(String token) {
        synchronized (Store.get()) {
            Store.get().tokens.remove(token);
        }
    }

    /** Platform approves the carrier authentication of the account's organization (AuditStatus 1). */
    public static void approveCarrier(String phone) {
        synchronized (Store.get()) {
            Store.Org org = Store.get().org(account(phone).orgId);
            JSONObject a = submitted(org);
            a.put("AuditStatus", 1);
            a.put("AuditStatusTxt", "已认证");
            a.put("FailReason", null);
            a.put("AuditTime", Store.now());
            a.put("ApprovalDate", Store.now());
            org.name = a.getString("OrganizationName");
        }
    }

    /** A carrier that authenticated earlier, as the screens behind the audit need: its submission, approved. */
    public static void seedAuditedCarrier(String phone, String password, String companyName) {
        synchronized (Store.get()) {
            Store.Org org = Store.get().org(seedAccount(phone, password).orgId);
            org.auditInfo = Store.obj("OrganizationName", companyName, "OrganizationCode", org.code, "RequestType", 0,
                    "AuditStatus", 3, "MobileNo", phone, "SubmitAuditTime", Store.now());
        }
        approveCarrier(phone);
    }

    /** Platform rejects the carrier authentication (AuditStatus 4 + reason; the app allows resubmission). */
    public static void rejectCarrier(String phone, String reason) {
        synchronized (Store.get()) {
            JSONObject a = submitted(Store.get().org(account(phone).orgId));
            a.put("AuditStatus", 4);
            a.put("AuditStatusTxt", "认证失败");
            a.put("FailReason", reason);
            a.put("AuditTime", Store.now());
        }
    }

    /** Platform approves a truck's review (AppStatus 1). */
    public static void approveTruck(String plateNumber) {
        synchronized (Store.get()) {
            JSONObject t = truck(plateNumber);
            t.put("AppStatus", 1);
            t.put("FailReason", "");
        }
    }

    /** Platform rejects a truck's review (AppStatus 2 + reason; the app allows resubmission). */
    public static void rejectTruck(String plateNumber, String reason) {
        synchronized (Store.get()) {
            JSONObject t = truck(plateNumber);
            t.put("AppStatus", 2);
            t.put("FailReason", reason);
        }
    }

    /** Platform approves a driver's review (AuditStatus 1). */
    public static void approveDriver(String mobileNo) {
        synchronized (Store.get()) {
            JSONObject d = driver(mobileNo);
            d.put("AuditStatus", 1);
            d.put("FailReason", "");
        }
    }

    /** Platform rejects a driver's review (AuditStatus 4 + reason). */
    public static void rejectDriver(String mobileNo, String reason) {
        synchronized (Store.get()) {
            JSONObject d = driver(mobileNo);
            d.put("AuditStatus", 4);
            d.put("FailReason", reason);
        }
    }

    /**
     * Another carrier's approved truck (for "add cooperation truck"): owned by a new organization
     * named ownerName. Returns the truck id.
     */
    public static String seedOtherTruck(String ownerName, String plateNumber, boolean headstock) {
        synchronized (Store.get()) {
            Store db = Store.get();
            JSONObject t = Store.obj("Id", String.valueOf(db.nextId()), "OwnerOrgId", otherOrg(ownerName).id, "PlateNumber", plateNumber,
                    "PlateBackNumber", "", "VehicleType", "H01", "LicensePlateTypeCode", "01", "PlateColor", "2",
                    "RoadTransportCertificateNumber", "130100000001", "TonnageDWT", 32.0, "IsHeadstock", headstock,
                    "DrivingLicensePicture", "", "OperatingLicensePicture", "", "AppStatus", 1, "FailReason", "",
                    "TransportStatus", 0, "DriverName", "", "DriverTel", "", "IsEnable", 1, "CreateTime", Store.now());
            db.trucks.add(t);
            return t.getString("Id");
        }
    }

    /** Another carrier's approved driver (for "add cooperation driver"). Returns the driver id. */
    public static String seedOtherDriver(String ownerName, String name, String mobileNo) {
        synchronized (Store.get()) {
            Store db = Store.get();
            JSONObject d = Store.obj("DriverId", String.valueOf(db.nextId()), "OwnerOrgId", otherOrg(ownerName).id, "Name", name,
                    "MobileNo", mobileNo, "IDNumber", "130102199001011234", "Sex", "男", "DriverLicenseType", "A2",
                    "IDPicture", "", "IDPictureBack", "", "DriverLicensePicture", "", "InductionCertificate", "",
                    "APPDriverPhoto", "", "AuditStatus", 1, "FailReason", "", "DriverStatus", 0, "CreateTime", Store.now(),
                    "transportVehicleModelsList", new java.util.ArrayList<Object>());
            db.drivers.add(d);
            return d.getString("DriverId");
        }
    }

    /** A driver (driver app) asks to join the account's fleet: a MessageType 12 message, DriverState 0. */
    public static void driverJoinRequest(String carrierPhone, String driverMobile) {
        synchronized (Store.get()) {
            JSONObject d = driver(driverMobile);
            message(carrierPhone, 12, "司机申请加入", "司机" + d.getString("Name") + "（" + driverMobile + "）申请加入您的车队");
            JSONObject m = Store.get().messages.get(Store.get().messages.size() - 1);
            m.put("driverId", d.getString("DriverId"));
            m.put("MobileNo", driverMobile);
            m.put("DriverState", 0);
        }
    }

    /** A message to the account's organization (MessageType 12 = driver join request, see driverJoinRequest). */
    public static void message(String phone, int messageType, String title, String content) {
        synchronized (Store.get()) {
            Store db = Store.get();
            Store.Org org = db.org(account(phone).orgId);
            db.messages.add(Store.obj("Id", String.valueOf(db.nextId()), "OrgId", org.id, "OrganizationCode", org.code,
                    "MessageType", messageType, "Title", title, "Content", content, "AddTime", Store.now().substring(0, 16), "IsRead", false,
                    "DriverState", -1, "ConsignmentId", "", "driverId", "", "MobileNo", ""));
        }
    }

    /** Empties the store and reseeds it. */
    public static void reset() {
        synchronized (Store.get()) {
            Store.get().reset();
        }
    }

    private static Store.Account account(String phone) {
        Store.Account a = Store.get().accountByPhone(phone);
        if (a == null) {
            throw new IllegalArgumentException("no account " + phone);
        }
        return a;
    }

    private static JSONObject submitted(Store.Org org) {
        if (org.auditInfo == null) {
            throw new IllegalStateException("no authentication submitted for " + org.code);
        }
        return org.auditInfo;
    }

    private static JSONObject truck(String plateNumber) {
        JSONObject t = Store.get().find(Store.get().trucks, "PlateNumber", plateNumber);
        if (t == null) {
            throw new IllegalArgumentException("no truck " + plateNumber);
        }
        return t;
    }

    private static JSONObject driver(String mobileNo) {
        JSONObject d = Store.get().find(Store.get().drivers, "MobileNo", mobileNo);
        if (d == null) {
            throw new IllegalArgumentException("no driver " + mobileNo);
        }
        return d;
    }

    private static Store.Org otherOrg(String name) {
        Store db = Store.get();
        for (Store.Org o : db.orgs.values()) {
            if ("carrier".equals(o.type) && name.equals(o.name)) {
                return o;
            }
        }
        Store.Org o = new Store.Org();
        o.id = db.nextId();
        o.type = "carrier";
        o.code = "C" + o.id;
        o.name = name;
        db.orgs.put(o.id, o);
        return o;
    }
}
