/*
 * Stand-in for part of the app's backend server (see BackendServer): the carrier's evaluation of
 * a signed consignment's driver (direction 2), gaps/endpoints.md §9. Table "evaluateItems" holds
 * the platform's evaluation items (seeded with the four the app's screen shows); the evaluation is
 * kept on the consignment ("Evaluation").
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Resp;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class EvaluateApi {

    private EvaluateApi() {
    }

    public static void register(BackendServer s) {
        s.route("/evaluate/evaluateitems", EvaluateApi::items).flat();
        s.route("/evaluate/viewevaluate", EvaluateApi::view);
        s.route("/evaluate/save", EvaluateApi::save);
    }

    static void seed(String... names) {
        List<JSONObject> items = OrderApi.t("evaluateItems");
        items.clear();
        for (int i = 0; i < names.length; i++) {
            items.add(Store.obj("EvaluateConfigId", "E" + (i + 1), "Name", names[i], "sort", i + 1, "EvaluateDirection", 2,
                    "Createtime", Store.now(), "Standards", new JSONArray()));
        }
    }

    private static List<JSONObject> items() {
        if (OrderApi.t("evaluateItems").isEmpty()) {
            seed("服务态度", "工作规范", "速度时效", "货物安全");
        }
        return OrderApi.t("evaluateItems");
    }

    static Resp items(Req r) {
        return BackendServer.ok(new JSONArray(new java.util.ArrayList<Object>(items())));
    }

    static Resp view(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("consignmentId"));
        if (c == null) {
            return BackendServer.envelope(false, "运单不存在", 1, Store.obj("Items", new JSONArray()), 0);
        }
        JSONObject d = Store.get().find(Store.get().drivers, "DriverId", c.getString("DriverId"));
        JSONObject e = c.getJSONObject("Evaluation");
        JSONObject out = Store.obj("ConsignmentId", c.get("ConsignmentId"), "DriverName", c.get("DriverName"),
                "DriverPhoto", d == null ? "" : d.getString("APPDriverPhoto"), "SignDate", c.get("SignDate"),
                "EvaluateDirection", 2, "OtherOpinions", "", "Items", new JSONArray(), "Average", 0);
        if (e != null) {
            out.putAll(e);
        }
        return BackendServer.ok(out);
    }

    static Resp save(Req r) {
        JSONObject c = OrderApi.mineGet("consignments", "ConsignmentId", r, r.str("consignmentId"));
        if (c == null || c.getIntValue("TransportStatus") != 5 || c.getIntValue("Evaluate_HandleStatus") == 2) {
            return BackendServer.fail("该运单不能评价");
        }
        String opinions = r.str("OtherOpinions", "");
        if (opinions.length() > 150) {
            return BackendServer.fail("评价内容不能超过150字");
        }
        JSONArray scores = new JSONArray();
        double sum = 0;
        for (Object x : r.list("Scores")) {
            JSONObject s = (JSONObject) x;
            JSONObject item = Store.get().find(items(), "EvaluateConfigId", s.getString("EvaluateConfigId"));
            int score = s.getIntValue("Score");
            if (item == null || score < 0 || score > 5) {
                return BackendServer.fail("请为每一项打分");
            }
            scores.add(Store.obj("EvaluateConfigId", item.get("EvaluateConfigId"), "Name", item.get("Name"), "Score", score, "Summary", ""));
            sum += score;
        }
        if (scores.isEmpty()) {
            return BackendServer.fail("请为每一项打分");
        }
        c.put("Evaluation", Store.obj("EvaluateId", "EV" + Store.get().nextId(), "OtherOpinions", opinions, "Items", scores,
                "Average", OrderApi.num(sum / scores.size()), "CreateTime", Store.now(), "EvaluateStatus", r.intv("EvaluateStatus", 0),
                "HandleStatus", 2));
        c.put("Evaluate_HandleStatus", 2);
        c.put("Evaluate_Statement", opinions);
        return BackendServer.ok("评价成功", null);
    }
}
