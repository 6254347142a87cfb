package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.time.LocalDate;
import java.util.List;

/**
 * The user: hp red package of the day, user information, weekly-task subscription, sign-in pop-up,
 * version notes, configuration. Collections: users, subscriptions, signPops, versions, configs.
 */
public class UserModule implements Module {

    /** The user's record; a new one (from the "defaultUser" entry) when the data has none. */
    static JsonObject user(DataStore store, String uid) {
        synchronized (store) {
            JsonObject u = store.findOne("users", "studentId", uid);
            if (u == null) {
                JsonObject fresh = store.object("defaultUser").deepCopy();
                fresh.addProperty("studentId", uid);
                u = store.insert("users", fresh, "id");
            }
            return u;
        }
    }

    @Override
    public void register(Router r, DataStore store) {
        // The red package of the day: the first call of a day adds the day's hp to the user and
        // answers the amount as text; later calls that day answer no body.
        r.get("/api/v1/user/{uid}/hp", req -> {
            String uid = req.var("uid");
            synchronized (store) {
                JsonObject u = user(store, uid);
                String today = LocalDate.now().toString();
                if (today.equals(Json.str(u, "hpDate"))) {
                    return null;
                }
                long gain = Json.num(store.object("rules"), "dailyHp", 5);
                JsonObject change = Json.obj("hp", Json.num(u, "hp", 0) + gain,
                        "surplusHp", Json.num(u, "surplusHp", 0) + gain, "hpDate", today);
                store.upsert("users", o -> Json.eq(o, "studentId", uid), change);
                return String.valueOf(gain);
            }
        });
        r.get("/api/v1/user/{uid}/info", req -> {
            JsonObject u = user(store, req.var("uid"));
            long since = req.longParam("updateTime", 0);
            // updateTime: only a record changed after it is sent again
            if (since > 0 && Json.num(u, "updateTime", 0) <= since) {
                return null;
            }
            return u;
        });
        r.get("/api/v1/user/{uid}/subscribe", req -> {
            JsonObject s = store.findOne("subscriptions", "studentId", req.var("uid"));
            return s != null ? s : Json.obj("studentId", req.var("uid"), "subscribeStatus", 0, "totalWeekCount", 0,
                    "viewPop", false);
        });
        r.get("/api/v1/user/{uid}/subscribe/check", req -> {
            JsonObject s = store.findOne("subscriptions", "studentId", req.var("uid"));
            return s != null && Json.num(s, "subscribeStatus", 0) == 1;
        });
        r.post("/api/v1/user/{uid}/subscribe", req -> {
            String uid = req.var("uid");
            JsonObject change = req.bodyObject();
            change.addProperty("studentId", uid);
            store.upsert("subscriptions", o -> Json.eq(o, "studentId", uid), change);
            return true;
        });
        r.get("/api/v1/user/{uid}/sign/pop", req -> {
            int week = req.intParam("week", 1);
            List<JsonObject> pops = store.find("signPops", o -> Json.num(o, "week", -1) == week);
            return pops.isEmpty() ? null : pops.get(0);
        });
        // The newest version (by versionCode) of the package asked for (any when none is given).
        r.get("/api/v1/app/version/description", req -> {
            String pkg = req.param("packageName");
            List<JsonObject> list = store.find("versions", o -> pkg == null || Json.eq(o, "packageName", pkg)
                    || !o.has("packageName"));
            Json.sortDesc(list, "versionCode");
            return list.isEmpty() ? null : list.get(0);
        });
        // The default configuration, with the fields of the student's "configs" entry in their place
        // and the student's class (studentAllClass).
        r.get("/api/v3/config/user/{uid}", req -> {
            JsonObject c = store.object("defaultConfig").deepCopy();
            JsonObject own = store.findOne("configs", "studentId", req.var("uid"));
            if (own != null) own.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
            JsonObject me = user(store, req.var("uid"));
            c.add("studentAllClass", Json.array(java.util.Collections.singletonList(Json.obj(
                    "classId", Json.num(me, "classId", 0), "className", Json.str(me, "className")))));
            return c;
        });
    }
}
