/*
 * Stand-in for the carrier's own earlier steps that the waybill and receipt tests start from
 * ("the carrier dispatched earlier"): an approved truck and driver of its fleet, and a dispatch
 * (派车) of its carrier order to them, made by the same handler and store records as
 * /carrier/order/sendVehicle (OrderApi.sendVehicle). The app never calls this; tests do.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class WaybillJobsOperator {

    private WaybillJobsOperator() {
    }

    /** The carrier of carrierPhone sent weight tons of its carrier order orderId to a truck and driver of its fleet; returns the ConsignmentId. */
    public static String dispatchedEarlier(String carrierPhone, String orderId, String plateNumber, String driverName, String driverMobile, double weight) {
        synchronized (Store.get()) {
            Store db = Store.get();
            BackendServer.Req r = new BackendServer.Req();
            r.account = OrderOperator.need(db.accountByPhone(carrierPhone), "account " + carrierPhone);
            r.org = db.org(r.account.orgId);
            db.trucks.add(Store.obj("Id", String.valueOf(db.nextId()), "OwnerOrgId", r.org.id, "PlateNumber", plateNumber,
                    "PlateBackNumber", "", "VehicleType", "H01", "LicensePlateTypeCode", "01", "PlateColor", "2",
                    "RoadTransportCertificateNumber", "130100000001", "TonnageDWT", 32.0, "IsHeadstock", true,
                    "DrivingLicensePicture", "", "OperatingLicensePicture", "", "AppStatus", 1, "FailReason", "",
                    "TransportStatus", 0, "DriverName", "", "DriverTel", "", "IsEnable", 1, "FromPlat", 3, "CreateTime", Store.now()));
            String driverId = String.valueOf(db.nextId());
            db.drivers.add(Store.obj("DriverId", driverId, "OwnerOrgId", r.org.id, "Name", driverName, "MobileNo", driverMobile,
                    "IDNumber", "130102199001011234", "Sex", "男", "DriverLicenseType", "A2", "IDPicture", "", "IDPictureBack", "",
                    "DriverLicensePicture", "", "InductionCertificate", "", "APPDriverPhoto", "", "AuditStatus", 1, "FailReason", "",
                    "DriverStatus", 0, "CreateTime", Store.now(), "transportVehicleModelsList", new java.util.ArrayList<Object>()));
            JSONObject co = OrderOperator.need(OrderApi.get("carrierOrders", "OrderId", orderId), "carrier order " + orderId);
            JSONArray list = new JSONArray();
            list.add(Store.obj("OrderId", orderId, "Weight", weight, "PlateNumber", plateNumber, "PlateBackNumber", "",
                    "DriverId", driverId, "CarriageUnitExpenses", co.get("UnitPrice"), "ChargingWays", co.get("PriceType")));
            r.p.put("list", list);
            JSONObject answer = OrderApi.sendVehicle(r).envelope;
            if (!answer.getBooleanValue("Success")) {
                throw new IllegalStateException(answer.getString("Message"));
            }
            List<JSONObject> all = OrderApi.t("consignments");
            return all.get(all.size() - 1).getString("ConsignmentId");
        }
    }
}
