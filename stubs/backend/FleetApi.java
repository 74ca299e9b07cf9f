/*
 * Stand-in for the app's backend: trucks, drivers (own and cooperation) and common routes
 * (gaps/endpoints.md §3, §4, §5). Trucks and drivers of every organization live in one registry
 * (Store.trucks / Store.drivers, OwnerOrgId); cooperation is a link (Store.truckLinks / driverLinks).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

final class FleetApi {

    private FleetApi() {
    }

    static void register(BackendServer s) {
        Store db = Store.get();

        // ---- trucks ----

        s.route("/carrier/truck/save", req -> saveTruck(req, null));

        s.route("/carrier/truck/UpdateTransportVehicleById", req -> {
            JSONObject t = db.find(db.trucks, "Id", req.str("VehicleId"));
            if (t == null || t.getLongValue("OwnerOrgId") != req.org.id) {
                return fail("车辆不存在");
            }
            return saveTruck(req, t);
        });

        s.route("/carrier/truck/TransportVehicleDetailById", req -> {
            JSONObject t = db.find(db.trucks, "Id", req.str("carId"));
            if (t == null || !visible(db.truckLinks, "TruckId", t, req.org)) {
                return fail("车辆不存在");
            }
            return ok(truckView(t, req.org));
        });

        s.route("/carrier/truck/TruckAllStatusList", req -> {
            int status = req.intv("TransportStatus", 0);
            String key = req.str("KeyWord", "");
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject t : myTrucks(req.org)) {
                if (t.getIntValue("TransportStatus") == status && t.getString("PlateNumber").contains(key)) {
                    items.add(t);
                }
            }
            return page(req, items);
        });

        s.route("/carrier/truck/list", req -> {
            String head = req.str("IsHeadstock");
            int status = req.intv("status", -1);
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject t : myTrucks(req.org)) {
                if (t.getIntValue("AppStatus") == 1
                        && (status < 0 || t.getIntValue("TransportStatus") == status)
                        && (head == null || head.isEmpty() || t.getBooleanValue("IsHeadstock") == req.bool("IsHeadstock", true))) {
                    items.add(t);
                }
            }
            return page(req, items);
        });

        s.route("/carrier/truck/delete", req -> {
            JSONObject t = db.find(db.trucks, "Id", req.str("id"));
            if (t == null || !visible(db.truckLinks, "TruckId", t, req.org)) {
                return fail("车辆不存在");
            }
            if (t.getIntValue("TransportStatus") != 0) {
                return fail("车辆运输中，不能删除");
            }
            unlink(db.truckLinks, "TruckId", t, req.org);
            if (t.getLongValue("OwnerOrgId") == req.org.id) {
                db.trucks.remove(t);
                db.truckLinks.removeIf(l -> l.getString("TruckId").equals(t.getString("Id")));
            }
            return ok("删除成功", null);
        });

        s.route("/TransportVehicle/getnoaddedvehicle", req -> {
            String plate = req.str("PlateNumber", "");
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject t : db.trucks) {
                if (t.getIntValue("AppStatus") == 1 && !visible(db.truckLinks, "TruckId", t, req.org)
                        && t.getString("PlateNumber").contains(plate)) {
                    items.add(truckView(t, req.org));
                }
            }
            return page(req, items);
        });

        s.route("/TransportVehicle/savevehicle", req -> {
            JSONObject t = db.find(db.trucks, "Id", req.str("fromId"));
            if (t == null || t.getIntValue("AppStatus") != 1) {
                return fail("车辆不存在");
            }
            if (visible(db.truckLinks, "TruckId", t, req.org)) {
                return fail("该车辆已添加");
            }
            db.truckLinks.add(Store.obj("OrgId", req.org.id, "TruckId", t.getString("Id")));
            return ok("添加成功", null);
        });

        // ---- drivers ----

        s.route("/carrier/driver/save", req -> {
            String id = req.str("DriverId", "");
            JSONObject d = id.isEmpty() ? null : db.find(db.drivers, "DriverId", id);
            if (!id.isEmpty() && (d == null || d.getLongValue("OwnerOrgId") != req.org.id)) {
                return fail("司机不存在");
            }
            String name = req.str("Name", "").trim();
            String mobile = req.str("MobileNo", "").trim();
            if (name.length() < 2 || !mobile.matches("1\\d{10}")) {
                return fail("请输入司机姓名和11位手机号");
            }
            for (JSONObject o : db.drivers) {
                if (o != d && mobile.equals(o.getString("MobileNo"))) {
                    return fail("该手机号的司机已存在");
                }
            }
            if (d == null) {
                d = Store.obj("DriverId", String.valueOf(db.nextId()), "OwnerOrgId", req.org.id, "DriverStatus", 0,
                        "APPDriverPhoto", "", "CreateTime", Store.now(), "transportVehicleModelsList", new ArrayList<Object>());
                db.drivers.add(d);
            }
            for (String k : new String[]{"IDNumber", "Sex", "DriverLicenseType", "InductionCertificate", "IDPicture",
                    "IDPictureBack", "DriverLicensePicture"}) {
                d.put(k, req.str(k, ""));
            }
            d.put("Name", name);
            d.put("MobileNo", mobile);
            d.put("AuditStatus", 3);
            d.put("FailReason", "");
            return ok("提交成功，等待平台审核", null);
        });

        s.route("/carrier/driver/list", req -> {
            boolean all = req.intv("AuditRange", 1) == 1;
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject d : db.drivers) {
                if (visible(db.driverLinks, "DriverId", d, req.org) && (all || d.getIntValue("AuditStatus") == 1)) {
                    items.add(driverView(d, req.org));
                }
            }
            return page(req, items);
        });

        s.route("/carrier/driver/delete", req -> {
            JSONObject d = db.find(db.drivers, "DriverId", req.str("id"));
            if (d == null || !visible(db.driverLinks, "DriverId", d, req.org)) {
                return fail("司机不存在");
            }
            if (d.getIntValue("DriverStatus") != 0) {
                return fail("司机运输中，不能删除");
            }
            unlink(db.driverLinks, "DriverId", d, req.org);
            if (d.getLongValue("OwnerOrgId") == req.org.id) {
                db.drivers.remove(d);
                db.driverLinks.removeIf(l -> l.getString("DriverId").equals(d.getString("DriverId")));
            }
            return ok("删除成功", null);
        });

        s.route("/carrier/driver/GetDriverHZList", req -> {
            String key = req.str("keyWords", "");
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject d : db.drivers) {
                if (d.getIntValue("AuditStatus") == 1 && !visible(db.driverLinks, "DriverId", d, req.org)
                        && (d.getString("Name").contains(key) || d.getString("MobileNo").contains(key))) {
                    items.add(driverView(d, req.org));
                }
            }
            return page(req, items);
        });

        s.route("/carrier/driver/AddHzDriver", req -> {
            JSONObject d = db.find(db.drivers, "DriverId", req.str("driverId"));
            if (d == null || d.getIntValue("AuditStatus") != 1) {
                return fail("司机不存在");
            }
            if (visible(db.driverLinks, "DriverId", d, req.org)) {
                return fail("该司机已添加");
            }
            db.driverLinks.add(Store.obj("OrgId", req.org.id, "DriverId", d.getString("DriverId")));
            return ok("添加成功", null);
        });

        // ---- common routes ----

        s.route("/carrier/commonRoute/CommonRoutesList", req -> {
            String from = req.str("DepartureName", "");
            String to = req.str("DestinationName", "");
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject r : db.routes) {
                if (r.getLongValue("OrgId") == req.org.id && r.getString("DepartureFullAddress").contains(from)
                        && r.getString("DestinationFullAddress").contains(to)) {
                    items.add(r);
                }
            }
            return page(req, items);
        });

        s.route("/carrier/commonRoute/CommonRouteDetailById", req -> {
            JSONObject r = CompanyApi.mine(db.routes, "RouteId", req.str("RouteId"), req.org);
            return r == null ? fail("线路不存在") : ok(r);
        });

        s.route("/carrier/commonRoute/AddOrUpdateCommonRoute", req -> {
            String id = req.str("RouteId", "");
            JSONObject r = id.isEmpty() ? null : CompanyApi.mine(db.routes, "RouteId", id, req.org);
            if (!id.isEmpty() && r == null) {
                return fail("线路不存在");
            }
            for (String end : new String[]{"Departure", "Destination"}) {
                if (req.str(end + "DistrictId", "").isEmpty() || req.str(end + "Address", "").trim().isEmpty()) {
                    return fail("请选择完整的地址");
                }
            }
            if (r == null) {
                r = Store.obj("RouteId", String.valueOf(db.nextId()), "OrgId", req.org.id, "OrganizationCode", req.org.code,
                        "OrganizationName", req.org.name, "CreateTime", Store.now());
                db.routes.add(r);
            }
            for (String end : new String[]{"Departure", "Destination"}) {
                for (String k : new String[]{"ProvinceId", "ProvinceName", "CityId", "CityName", "DistrictId", "DistrictName", "Address"}) {
                    r.put(end + k, req.str(end + k, "").trim());
                }
                r.put(end + "Longitude", req.dbl(end + "Longitude", 0));
                r.put(end + "Latitude", req.dbl(end + "Latitude", 0));
                r.put(end + "FullAddress", r.getString(end + "ProvinceName") + r.getString(end + "CityName")
                        + r.getString(end + "DistrictName") + r.getString(end + "Address"));
            }
            return ok("保存成功", null);
        });

        s.route("/carrier/commonRoute/DelCommonRouteById", req -> {
            JSONObject r = CompanyApi.mine(db.routes, "RouteId", req.str("RouteId"), req.org);
            if (r == null) {
                return fail("线路不存在");
            }
            db.routes.remove(r);
            return ok("删除成功", null);
        });
    }

    private static BackendServer.Resp saveTruck(BackendServer.Req req, JSONObject t) {
        Store db = Store.get();
        String plate = req.str("PlateNumber", "").trim().toUpperCase();
        if (plate.length() < 7) {
            return fail("请输入正确的车牌号");
        }
        for (JSONObject o : db.trucks) {
            if (o != t && plate.equals(o.getString("PlateNumber"))) {
                return fail("该车牌号已存在");
            }
        }
        double dwt = req.dbl("TonnageDWT", 0);
        if (dwt < 0.1 || dwt > 99.9) {
            return fail("请输入正确的载重");
        }
        if (t == null) {
            t = Store.obj("Id", String.valueOf(db.nextId()), "OwnerOrgId", req.org.id, "TransportStatus", 0,
                    "PlateBackNumber", "", "DriverName", "", "DriverTel", "", "IsEnable", 1, "FromPlat", 3, "CreateTime", Store.now());
            db.trucks.add(t);
        }
        for (String k : new String[]{"DrivingLicensePicture", "OperatingLicensePicture", "RoadTransportCertificateNumber",
                "VehicleType", "LicensePlateTypeCode", "PlateColor"}) {
            t.put(k, req.str(k, ""));
        }
        t.put("PlateNumber", plate);
        t.put("TonnageDWT", dwt);
        t.put("IsHeadstock", req.bool("IsHeadstock", true));
        t.put("AppStatus", 0);
        t.put("FailReason", "");
        return ok("提交成功，等待平台审核", null);
    }

    private static final String[] APP_STATUS = {"认证中", "已认证", "认证失败"};

    /** The truck as the org sees it: IsCreator, the dictionary texts, the status texts, the driver on it. */
    static JSONObject truckView(JSONObject t, Store.Org org) {
        Store db = Store.get();
        JSONObject v = Store.obj();
        v.putAll(t);
        v.put("IsCreator", t.getLongValue("OwnerOrgId") == org.id ? 1 : 2);
        v.put("IsCreator_Text", t.getLongValue("OwnerOrgId") == org.id ? "自有" : "合作");
        v.put("VehicleType_Str", db.dictText(5, t.get("VehicleType")));
        v.put("LicensePlateTypeCodeText", db.dictText(2, t.get("LicensePlateTypeCode")));
        v.put("PlateColorText", db.dictText(1, t.get("PlateColor")));
        int app = t.getIntValue("AppStatus");
        v.put("AppStatus_Text", app >= 0 && app < 3 ? APP_STATUS[app] : "");
        int ts = t.getIntValue("TransportStatus");
        String tsText = ts == 0 ? "空闲" : ts == 2 ? "运输中" : ts == 100 ? "异常" : "";
        v.put("TransportStatus_Text", tsText);
        v.put("TransportStatus_Str", tsText);
        JSONObject c = activeConsignment("PlateNumber", t.getString("PlateNumber"));
        if (c != null) {
            v.put("DriverName", c.getString("DriverName"));
            v.put("DriverTel", c.getString("DriverTel"));
            v.put("DriverId", c.getString("DriverId"));
        }
        return v;
    }

    static JSONObject driverView(JSONObject d, Store.Org org) {
        JSONObject v = Store.obj();
        v.putAll(d);
        v.put("IsCreator", d.getLongValue("OwnerOrgId") == org.id ? 1 : 2);
        return v;
    }

    /** The latest consignment (backend2's table) not yet signed whose key equals value, or null. */
    private static JSONObject activeConsignment(String key, String value) {
        JSONObject found = null;
        for (JSONObject c : Store.get().table("consignments")) {
            int ts = c.getIntValue("TransportStatus");
            if (value != null && value.equals(c.getString(key)) && ts != 5 && !c.getBooleanValue("Deleted")) {
                found = c;
            }
        }
        return found;
    }

    /** Own and cooperation trucks of org, as it sees them. */
    static List<JSONObject> myTrucks(Store.Org org) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject t : Store.get().trucks) {
            if (visible(Store.get().truckLinks, "TruckId", t, org)) {
                list.add(truckView(t, org));
            }
        }
        return list;
    }

    /** True when the record is the org's own or linked to it. */
    static boolean visible(List<JSONObject> links, String idKey, JSONObject rec, Store.Org org) {
        if (rec.getLongValue("OwnerOrgId") == org.id) {
            return true;
        }
        for (JSONObject l : links) {
            if (l.getLongValue("OrgId") == org.id && l.getString(idKey).equals(id(idKey, rec))) {
                return true;
            }
        }
        return false;
    }

    private static void unlink(List<JSONObject> links, String idKey, JSONObject rec, Store.Org org) {
        links.removeIf(l -> l.getLongValue("OrgId") == org.id && l.getString(idKey).equals(id(idKey, rec)));
    }

    /** The id of a truck (Id, linked as TruckId) or a driver (DriverId) record. */
    private static String id(String idKey, JSONObject rec) {
        return rec.getString("TruckId".equals(idKey) ? "Id" : idKey);
    }
}
