package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * Homework: the red dot (count of unread homework), the list (by subject, paged) and the detail
 * (reading it marks it read). Collection: homeworks {homeWorkId, studentId, subjectId, read, ...}.
 */
public class HomeworkModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/homework/user/{uid}/redDot", req -> {
            String uid = req.var("uid");
            int count = store.find("homeworks", o -> Json.eq(o, "studentId", uid) && !"true".equals(Json.str(o, "read")))
                    .size();
            return Json.obj("count", count);
        });
        r.get("/api/v1/homework/user/{uid}/homeworks", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            List<JsonObject> list = store.find("homeworks", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == null || Json.eq(o, "subjectId", subjectId)));
            Json.sortDesc(list, "createTime");
            return Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 0)));
        });
        r.get("/api/v1/homework/user/{uid}/detail", req -> {
            String uid = req.var("uid");
            String id = req.param("homeWorkId");
            JsonObject hw = store.findOne("homeworks", "homeWorkId", id);
            if (hw == null || !Json.eq(hw, "studentId", uid)) {
                throw new Router.ApiError(404, "作业不存在");
            }
            store.upsert("homeworks", o -> Json.eq(o, "homeWorkId", id), Json.obj("read", true));
            return hw;
        });
    }
}
