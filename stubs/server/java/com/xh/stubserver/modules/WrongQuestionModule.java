package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * Wrong questions: collecting a question (answers the record's id; collecting it again updates
 * the record), the collected questions, and the capture records (paged, newest first).
 * Collections: collects {primaryId, studentId, questionId, collect, ...}, captureRecords.
 */
public class WrongQuestionModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        r.post("/api/v1/wrong/user/{uid}/collect", req -> {
            String uid = req.var("uid");
            JsonObject body = req.bodyObject();
            String questionId = Json.str(body, "questionId");
            body.addProperty("studentId", uid);
            body.addProperty("updateTime", System.currentTimeMillis());
            synchronized (store) {
                JsonObject old = null;
                for (JsonObject o : store.find("collects", o -> Json.eq(o, "studentId", uid)
                        && Json.eq(o, "questionId", questionId))) {
                    old = o;
                }
                if (old != null) {
                    store.upsert("collects", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "questionId", questionId), body);
                    return Json.num(old, "primaryId", 0);
                }
                body.addProperty("createTime", System.currentTimeMillis());
                return Json.num(store.insert("collects", body, "primaryId"), "primaryId", 0);
            }
        });
        r.get("/api/v1/wrong/user/{uid}/collects", req -> {
            String uid = req.var("uid");
            return Json.array(store.find("collects", o -> Json.eq(o, "studentId", uid) && Json.num(o, "collect", 1) == 1));
        });
        r.get("/api/v1/wrong/user/{uid}/capture/records", req -> {
            String uid = req.var("uid");
            List<JsonObject> list = store.find("captureRecords", o -> Json.eq(o, "studentId", uid));
            Json.sortDesc(list, "createTime");
            return Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
    }
}
