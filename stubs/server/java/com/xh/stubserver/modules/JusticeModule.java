package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * Judges (referee area): the judge card of the season and the credit records (by time range,
 * paged, newest first; totals computed from all records). Collections: judges, credits.
 */
public class JusticeModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/justice/student/{uid}/info", req -> {
            JsonObject j = store.findOne("judges", "studentId", req.var("uid"));
            if (j == null) {
                throw new Router.ApiError(404, "不是裁判");
            }
            return j;
        });
        r.get("/api/v1/justice/student/{uid}/credits", req -> {
            String uid = req.var("uid");
            long start = req.longParam("startTime", 0);
            long end = req.longParam("endTime", Long.MAX_VALUE);
            List<JsonObject> all = store.find("credits", o -> Json.eq(o, "studentId", uid));
            int positive = 0;
            int negative = 0;
            for (JsonObject o : all) {
                long change = Json.num(o, "change", 0);
                if (change > 0) {
                    positive += change;
                } else {
                    negative += -change;
                }
            }
            List<JsonObject> inRange = store.find("credits", o -> Json.eq(o, "studentId", uid)
                    && Json.num(o, "createTime", 0) >= start && Json.num(o, "createTime", 0) <= end);
            Json.sortDesc(inRange, "createTime");
            JsonObject judge = store.findOne("judges", "studentId", uid);
            long base = judge == null ? 0 : Json.num(judge, "baseCredit", 0);
            return Json.obj("totalCredit", base + positive - negative, "positive", positive, "negative", negative,
                    "creditList", Json.array(Json.page(inRange, req.intParam("page", 1), req.intParam("pageSize", 20))));
        });
    }
}
