package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Homework: the red dot (count of unread homework), the list (what changed since the tablet's
 * newest homework, or a page of older ones), one homework's record and its detail (the catalogs
 * and tags it covers, the games done for it; reading it marks it read).
 * Collection homeworks: records with the app's homework fields {id, homeWorkName, bookId, bookName,
 * teacherName, subjectId, type, homeWorkType, status, accuracy, gameCount, finishCount, createTime,
 * updateTime, endTime, openStatus, exempt, redo, ...} plus studentId, read, catalogIds and tagCodes.
 * The games done for a homework are the uploaded games (collections games, historyGames,
 * historyEnglishGames) that name its homeWorkId; its finishCount is the larger of the stored count
 * and theirs.
 */
public class HomeworkModule implements Module {

    private static String id(JsonObject o) {
        String id = Json.str(o, "id");
        return id != null ? id : Json.str(o, "homeWorkId");
    }

    /** Collections that hold the student's uploaded games. */
    private static final String[] GAME_COLLECTIONS = {"games", "historyGames", "historyEnglishGames"};

    private static List<JsonObject> games(DataStore store, String uid, String homeWorkId) {
        List<JsonObject> list = new ArrayList<>();
        for (String name : GAME_COLLECTIONS) {
            list.addAll(store.find(name, o -> homeWorkId.equals(Json.str(o, "homeWorkId"))
                    && (!o.has("studentId") || Json.eq(o, "studentId", uid))));
        }
        return list;
    }

    /** A homework as the app reads it: its id, finished count and finished flag computed. */
    private static JsonObject out(DataStore store, String uid, JsonObject hw) {
        JsonObject o = hw.deepCopy();
        String id = id(hw);
        o.addProperty("id", id);
        long finished = Math.max(Json.num(hw, "finishCount", 0), games(store, uid, id).size());
        long gameCount = Json.num(hw, "gameCount", 0);
        o.addProperty("finishCount", finished);
        o.addProperty("isFinish", gameCount > 0 && finished >= gameCount ? 1 : 0);
        if (!o.has("updateTime")) {
            o.addProperty("updateTime", Json.num(hw, "createTime", 0));
        }
        if (!o.has("openStatus")) {
            o.addProperty("openStatus", true);
        }
        o.remove("catalogIds");
        o.remove("tagCodes");
        return o;
    }

    private static List<JsonObject> mine(DataStore store, String uid, String subjectId) {
        boolean all = subjectId == null || subjectId.isEmpty() || "0".equals(subjectId);
        return store.find("homeworks", o -> Json.eq(o, "studentId", uid)
                && (all || Json.eq(o, "subjectId", subjectId)));
    }

    private static JsonObject findMine(DataStore store, String uid, String id) {
        if (id == null) {
            throw new Router.ApiError(400, "缺少作业id");
        }
        List<JsonObject> list = store.find("homeworks", o -> id.equals(id(o)));
        if (list.isEmpty() || !Json.eq(list.get(0), "studentId", uid)) {
            throw new Router.ApiError(404, "作业不存在");
        }
        return list.get(0);
    }

    /** The catalogs of the homework's book that it covers (all of them when it names none). */
    private static JsonArray catalogs(DataStore store, JsonObject hw) {
        String bookId = Json.str(hw, "bookId");
        Set<String> wanted = strings(hw, "catalogIds");
        JsonArray list = new JsonArray();
        JsonObject book = bookId == null ? null : store.findOne("catalogs", "bookId", bookId);
        if (book == null || !book.has("catalogs")) {
            return list;
        }
        for (JsonElement e : book.getAsJsonArray("catalogs")) {
            JsonObject c = e.getAsJsonObject();
            String catalogId = Json.str(c, "catalogId");
            if (!wanted.isEmpty() && !wanted.contains(catalogId)) {
                continue;
            }
            list.add(Json.obj("bookId", bookId, "catalogId", catalogId, "catalogName", Json.str(c, "catalogName"),
                    "parentCatalogId", Json.str(c, "parentCatalogId"),
                    "catalogSwitch", Json.num(c, "catalogSwitch", 1), "count", Json.num(c, "count", 0)));
        }
        return list;
    }

    /** The tags the homework covers: those it names, else those of its catalogs. */
    private static JsonArray tags(DataStore store, JsonObject hw, JsonArray catalogs) {
        Set<String> codes = strings(hw, "tagCodes");
        Set<String> catalogIds = new HashSet<>();
        for (JsonElement e : catalogs) {
            catalogIds.add(Json.str(e.getAsJsonObject(), "catalogId"));
        }
        String bookId = Json.str(hw, "bookId");
        JsonArray list = new JsonArray();
        for (JsonObject t : store.find("tags", o -> codes.isEmpty()
                ? bookId != null && Json.eq(o, "bookId", bookId) && catalogIds.contains(Json.str(o, "catalogId"))
                : codes.contains(Json.str(o, "tagCode")))) {
            list.add(Json.obj("tagCode", Json.str(t, "tagCode"), "catalogId", Json.str(t, "catalogId"),
                    "count", Json.num(t, "count", 0), "tagSwitch", true));
        }
        return list;
    }

    private static Set<String> strings(JsonObject o, String field) {
        Set<String> set = new HashSet<>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/homework/user/{uid}/redDot", req -> {
            String uid = req.var("uid");
            int count = store.find("homeworks", o -> Json.eq(o, "studentId", uid) && !"true".equals(Json.str(o, "read")))
                    .size();
            return Json.obj("count", count);
        });
        // type 0: everything after the tablet's newest createTime (all of it, isDelete 0, when the
        // tablet has none) and what changed after its newest updateTime; type 1: a page of homework
        // created before createTime.
        r.get("/api/v1/homework/user/{uid}/homeworks", req -> {
            String uid = req.var("uid");
            int type = req.intParam("type", 0);
            long createTime = req.longParam("createTime", 0);
            long updateTime = req.longParam("updateTime", 0);
            int pageSize = req.intParam("pageSize", 30);
            List<JsonObject> list = mine(store, uid, req.param("subjectId"));
            Json.sortDesc(list, "createTime");
            List<JsonObject> created = new ArrayList<>();
            List<JsonObject> updated = new ArrayList<>();
            boolean full = type == 0 && createTime == 0;
            for (JsonObject hw : list) {
                long c = Json.num(hw, "createTime", 0);
                long u = Json.num(hw, "updateTime", c);
                if (type == 0) {
                    if (full || c > createTime) {
                        created.add(out(store, uid, hw));
                    } else if (u > updateTime) {
                        updated.add(out(store, uid, hw));
                    }
                } else if (c < createTime || createTime == 0) {
                    created.add(out(store, uid, hw));
                }
            }
            if (pageSize > 0 && (full || type != 0) && created.size() > pageSize) {
                created = new ArrayList<>(created.subList(0, pageSize));
            }
            return Json.obj("isDelete", full ? 0 : 1, "createHomeWorkList", Json.array(created),
                    "updateHomeWorkList", Json.array(updated));
        });
        r.get("/api/v1/homework/user/{uid}/detail", req -> {
            String uid = req.var("uid");
            JsonObject hw = findMine(store, uid, req.param("homeWorkId"));
            String id = id(hw);
            store.upsert("homeworks", o -> id.equals(id(o)), Json.obj("read", true));
            JsonArray catalogs = catalogs(store, hw);
            List<JsonObject> games = games(store, uid, id);
            Json.sortDesc(games, "createTime");
            return Json.obj("catalogs", catalogs, "bookTagDtoList", tags(store, hw, catalogs),
                    "gameDtoList", Json.array(games));
        });
        // One homework's record with the catalogs and tags it covers.
        r.get("/api/v1/homeWorks/user/{uid}/info", req -> {
            String uid = req.var("uid");
            JsonObject hw = findMine(store, uid, req.param("homeWorkId"));
            JsonObject o = out(store, uid, hw);
            JsonArray catalogs = catalogs(store, hw);
            o.add("catalogs", catalogs);
            o.add("bookTagDtoList", tags(store, hw, catalogs));
            return o;
        });
    }
}
