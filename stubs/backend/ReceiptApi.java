/*
 * Stand-in for part of the app's backend server (see BackendServer): receipts (回单),
 * gaps/endpoints.md §8. A receipt appears when the driver signs (OrderOperator.driverSign):
 * 1 待确认 -> (carrier confirms) 3 待货主确认 -> (shipper, OrderOperator.shipperConfirmReceipt)
 * 4 已完成; the carrier may return it: 6 已打回. Kept on the consignment records.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ReceiptApi {

    private ReceiptApi() {
    }

    public static void register(BackendServer s) {
        s.route("/carrier/receipt/ReceiptListAll", ReceiptApi::list);
        s.route("/carrier/receipt/receiptconfirm", ReceiptApi::confirm);
        s.route("/carrier/receipt/SaveToReturn", ReceiptApi::giveBack);
        s.route("/driver/consignment/consignmentdetail", ReceiptApi::detail);
        s.route("/carrier/receipt/editandconfirm", ReceiptApi::editAndConfirm);
    }

    static void setReceipt(JSONObject c, int status) {
        c.put("ReceiptStatus", status);
        c.put("ReceiptStatus_str", status == 1 ? "待确认" : status == 3 ? "待货主确认" : status == 4 ? "已完成" : "已打回");
    }

    static Resp list(Req r) {
        int status = r.intv("ReceiptStatus", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : OrderApi.mine("consignments", r)) {
            int rs = c.getIntValue("ReceiptStatus");
            if (rs == 0 || status != 0 && rs != status) {
                continue;
            }
            String[] from = (c.getString("pickup_StartingAddress") + "//").split("/", -1);
            String[] to = (c.getString("reveiver_DestinationAddress") + "//").split("/", -1);
            list.add(Store.obj("ConsignmentId", c.get("ConsignmentId"), "ReceiptStatus", rs, "ReceiptStatus_Str", c.get("ReceiptStatus_str"),
                    "DriverName", c.get("DriverName"), "PlateNumber", c.get("PlateNumber"),
                    "StartingProvinceName", from[0], "StartingCityName", from[1], "StartingDistrictName", from[2],
                    "DestinationProvinceName", to[0], "DestinationCityName", to[1], "DestinationDistrictName", to[2],
                    "LoadingAddress", c.get("pickup_Adress"), "DeliveryAddress", c.get("reveiver_Adress"),
                    "Weight", c.get("Goods_Weight"), "GoodsName", c.get("GoodsName"),
                    "CarriageUnitExpenses", String.valueOf(c.get("CarriageUnitExpenses")), "ChargingWays", c.get("ChargingWays"),
                    "ChargingWays_str", c.getIntValue("ChargingWays") == 1 ? "按车" : "按吨", "CreateTime", c.get("CreateTime")));
        }
        Collections.reverse(list);
        return BackendServer.page(r, list);
    }

    static Resp confirm(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("consignmentId"));
        if (c == null || c.getIntValue("ReceiptStatus") != 1 && c.getIntValue("ReceiptStatus") != 6) {
            return BackendServer.fail("该回单不能确认");
        }
        setReceipt(c, 3);
        return BackendServer.ok("操作成功", null);
    }

    static Resp giveBack(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("ConsignmentId"));
        if (c == null || c.getIntValue("ReceiptStatus") != 1 && c.getIntValue("ReceiptStatus") != 6) {
            return BackendServer.fail("该回单不能打回");
        }
        setReceipt(c, 6);
        c.put("ReturnReason", r.intv("Reason", 0));
        c.put("ReasonText", r.str("ReasonText", ""));
        c.put("OperationName", r.account.userName);
        c.put("ReTurnTime", Store.now());
        return BackendServer.ok("回单已打回", null);
    }

    static Resp detail(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("id"));
        if (c == null) {
            return BackendServer.fail("运单不存在");
        }
        return BackendServer.ok(Store.obj("ConsignmentId", c.get("ConsignmentId"), "GoodName", c.get("GoodsName"),
                "LoadWehiht", c.get("truck_NetWeight"), "LoadCar", c.get("LoadTime"),
                "SignTiem", c.get("SignDate"), "SignNumber", c.get("SignNumber"), "SignWegiht", c.get("sign_NetWeight"),
                "ReturnMsg", c.get("ReasonText"),
                "SignPictrue", pictures(c, "SignPictures", 2), "LoadPictrue", pictures(c, "LoadPictures", 1)));
    }

    static Resp editAndConfirm(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("ConsignmentId"));
        if (c == null || c.getIntValue("ReceiptStatus") != 1 && c.getIntValue("ReceiptStatus") != 6) {
            return BackendServer.fail("该回单不能修改");
        }
        double sign = r.dbl("SignWeight", -1), load = r.dbl("LoadWeight", -1);
        if (sign <= 0 || load <= 0 || r.str("SignNumber", "").isEmpty()) {
            return BackendServer.fail("请填写正确的签收信息");
        }
        c.put("SignNumber", r.str("SignNumber"));
        c.put("sign_NetWeight", OrderApi.num(sign));
        c.put("truck_NetWeight", OrderApi.num(load));
        c.put("SignPictures", r.list("ListSignImg"));
        c.put("LoadPictures", r.list("ListLoadImg"));
        if (c.getIntValue("SettlementStatus") == 0) {
            OrderApi.fees(c);
        }
        setReceipt(c, 3);
        JSONObject co = OrderApi.get("carrierOrders", "OrderId", c.getString("CarrierOrderId"));
        if (co != null) {
            OrderApi.refresh(co);
        }
        return BackendServer.ok("修改成功", null);
    }

    private static JSONArray pictures(JSONObject c, String key, int mode) {
        JSONArray out = new JSONArray();
        JSONArray urls = c.getJSONArray(key);
        for (int i = 0; i < urls.size(); i++) {
            out.add(Store.obj("PictureId", c.getString("ConsignmentId") + "-" + mode + "-" + i, "ConsignmentId", c.get("ConsignmentId"),
                    "PicturePath", urls.getString(i), "DisplayOrder", i, "PictureMode", mode,
                    "CreateTime", c.get("LastOperTime"), "CreateTime_str", c.get("LastOperTime")));
        }
        return out;
    }
}
