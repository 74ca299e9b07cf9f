/*
 * Stand-in for what a carrier registered earlier and the platform approved: its own trucks,
 * drivers and staff contacts, put straight into the backend stand-in's Store (the app's own
 * creation of them is another job). Tests of order taking and dispatch call these; the app never does.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class OrderJobsOperator {

    private OrderJobsOperator() {
    }

    /** An approved, idle truck (headstock) or trailer of the carrier of carrierPhone; returns its id. */
    public static String seedApprovedTruck(String carrierPhone, String plateNumber, boolean headstock) {
        synchronized (Store.get()) {
            Store db = Store.get();
            JSONObject t = Store.obj("Id", String.valueOf(db.nextId()), "OwnerOrgId", OrderOperator.carrierOrg(carrierPhone),
                    "PlateNumber", plateNumber, "PlateBackNumber", "", "VehicleType", "H01", "LicensePlateTypeCode", "01",
                    "PlateColor", "2", "RoadTransportCertificateNumber", "130100000001", "TonnageDWT", 32.0,
                    "IsHeadstock", headstock, "DrivingLicensePicture", "", "OperatingLicensePicture", "", "AppStatus", 1,
                    "FailReason", "", "TransportStatus", 0, "DriverName", "", "DriverTel", "", "IsEnable", 1, "CreateTime", Store.now());
            db.trucks.add(t);
            return t.getString("Id");
        }
    }

    /** An approved, free driver of the carrier of carrierPhone; returns the driver id. */
    public static String seedApprovedDriver(String carrierPhone, String name, String mobileNo) {
        synchronized (Store.get()) {
            Store db = Store.get();
            JSONObject d = Store.obj("DriverId", String.valueOf(db.nextId()), "OwnerOrgId", OrderOperator.carrierOrg(carrierPhone),
                    "Name", name, "MobileNo", mobileNo, "IDNumber", "130102199001011234", "Sex", "男", "DriverLicenseType", "A2",
                    "IDPicture", "", "IDPictureBack", "", "DriverLicensePicture", "", "InductionCertificate", "",
                    "APPDriverPhoto", "", "AuditStatus", 1, "FailReason", "", "DriverStatus", 0, "CreateTime", Store.now(),
                    "transportVehicleModelsList", new java.util.ArrayList<Object>());
            db.drivers.add(d);
            return d.getString("DriverId");
        }
    }

    /** A staff contact (职员) of the carrier of carrierPhone; returns the ContactId. */
    public static String seedContact(String carrierPhone, String name, String mobile) {
        synchronized (Store.get()) {
            Store db = Store.get();
            JSONObject c = Store.obj("ContactId", String.valueOf(db.nextId()), "OrgId", OrderOperator.carrierOrg(carrierPhone),
                    "CreateTime", Store.now(), "ContactName", name, "Mobile", mobile, "DepartmentName", "调度部");
            db.contacts.add(c);
            return c.getString("ContactId");
        }
    }

    /** The shipper cancels its order behind the carrier order orderId (已取消 7). */
    public static void cancelByShipper(String orderId) {
        synchronized (Store.get()) {
            OrderApi.setExec(OrderOperator.need(OrderApi.get("carrierOrders", "OrderId", orderId), "carrier order"), 7);
        }
    }

    /** The stored carrier order (承运单) orderId, as the backend holds it. */
    public static JSONObject carrierOrder(String orderId) {
        synchronized (Store.get()) {
            return OrderApi.get("carrierOrders", "OrderId", orderId);
        }
    }

    /** The bids (报价) placed on the shipper order orderId. */
    public static java.util.List<JSONObject> bids(String orderId) {
        synchronized (Store.get()) {
            java.util.List<JSONObject> out = new java.util.ArrayList<JSONObject>();
            for (JSONObject b : OrderApi.t("bids")) {
                if (orderId.equals(b.getString("orderID"))) {
                    out.add(b);
                }
            }
            return out;
        }
    }
}
