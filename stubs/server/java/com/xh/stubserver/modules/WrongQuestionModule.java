package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * Wrong questions: collecting a question (answers the record's id; collecting it again updates
 * the record), the collected questions (all, or of a book or subject, paged, by class), the
 * collection classes, a subject's wrong questions (filtered by time and the list's filter groups,
 * paged), notes, the wrong-question homework not done yet, and the capture records (paged, newest
 * first). A wrong question's answer is the record's own, else the one of the stored game holding it.
 * Collections: collects {primaryId, studentId, questionId, bookId, subjectId, collect,
 * collectType, ...}, collectTypes {primaryId, studentId, typeName, custom}, wrongQuestions
 * {studentId, questionId, bookId, subjectId, source, practiceScene, createTime, correctStatus,
 * conquerStatus, note, ...}, wrongHomework {studentId, bookId, subjectId, finished},
 * captureRecords.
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
            String bookId = req.param("bookId");
            return Json.array(store.find("collects", o -> Json.eq(o, "studentId", uid) && Json.num(o, "collect", 1) == 1
                    && (bookId == null || bookId.isEmpty() || Json.eq(o, "bookId", bookId))));
        });

        r.get("/api/v1/wrong/user/{uid}/collect/questions", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            String types = req.param("types");
            java.util.Set<String> typeSet = new java.util.HashSet<>();
            if (types != null && !types.isEmpty()) {
                typeSet.addAll(java.util.Arrays.asList(types.split(",")));
            }
            List<JsonObject> list = store.find("collects", o -> Json.eq(o, "studentId", uid) && Json.num(o, "collect", 1) == 1
                    && (subjectId == null || subjectId.isEmpty() || "0".equals(subjectId) || Json.eq(o, "subjectId", subjectId))
                    && (typeSet.isEmpty() || typeSet.contains(Json.str(o, "collectType"))));
            Json.sortDesc(list, "updateTime");
            for (JsonObject o : list) {
                if (!o.has("createTime")) {
                    o.addProperty("createTime", Json.num(o, "updateTime", 0));
                }
            }
            return Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
        r.get("/api/v1/wrong/user/{uid}/collect/types", req -> {
            String uid = req.var("uid");
            return Json.array(store.find("collectTypes", o -> !o.has("studentId") || Json.eq(o, "studentId", uid)));
        });
        r.post("/api/v1/wrong/user/{uid}/collect/types", req -> {
            String uid = req.var("uid");
            JsonObject body = req.bodyObject();
            String id = Json.str(body, "primaryId");
            body.addProperty("studentId", uid);
            body.addProperty("custom", true);
            if (id == null || store.find("collectTypes", o -> Json.eq(o, "primaryId", id)).isEmpty()) {
                return Json.str(store.insert("collectTypes", body, "primaryId"), "primaryId");
            }
            store.upsert("collectTypes", o -> Json.eq(o, "primaryId", id) && Json.eq(o, "studentId", uid), body);
            return id;
        });
        r.delete("/api/v1/wrong/user/{uid}/collect/types/{typeId}", req -> {
            String uid = req.var("uid");
            String typeId = req.var("typeId");
            int n = store.remove("collectTypes", o -> Json.eq(o, "primaryId", typeId) && Json.eq(o, "studentId", uid));
            if (n == 0) {
                throw new Router.ApiError(404, "分类不存在");
            }
            store.upsert("collects", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "collectType", typeId),
                    Json.obj("collectType", 0));
            return typeId;
        });
        // A subject's wrong questions, newest first: the time range and the filter groups of the
        // list ("group:value" in types), a page at a time; collected ones and those with micro lectures
        // (lesson) are marked.
        r.get("/api/v1/wrong/user/{uid}/questions", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            long start = req.longParam("startTime", 0);
            long end = req.longParam("endTime", 0);
            String types = req.param("types");
            java.util.Map<String, String> filters = new java.util.HashMap<>();
            if (types != null && !types.isEmpty()) {
                for (String t : types.split(",")) {
                    String[] kv = t.split(":");
                    if (kv.length == 2) {
                        filters.put(kv[0], kv[1]);
                    }
                }
            }
            List<JsonObject> list = store.find("wrongQuestions", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == null || "0".equals(subjectId) || Json.eq(o, "subjectId", subjectId))
                    && (start <= 0 || Json.num(o, "createTime", 0) >= start)
                    && (end <= 0 || Json.num(o, "createTime", 0) <= end)
                    && matches(o, filters));
            Json.sortDesc(list, "createTime");
            for (JsonObject o : list) {
                String qid = Json.str(o, "questionId");
                boolean collected = !store.find("collects", c -> Json.eq(c, "studentId", uid)
                        && Json.eq(c, "questionId", qid) && Json.num(c, "collect", 1) == 1).isEmpty();
                o.addProperty("collectType", collected ? 1 : 2);
                o.addProperty("lesson", !CommonModule.lecturesOf(store, qid).isEmpty());
                o.addProperty("studentAnswer", answerOf(store, uid, o));
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", list.size());
            int pageIndex = req.intParam("pageIndex", 1);
            int pageSize = req.intParam("pageSize", 20);
            out.addProperty("pageIndex", pageIndex);
            out.addProperty("pageSize", pageSize);
            out.add("list", Json.array(Json.page(list, pageIndex, pageSize)));
            return out;
        });
        r.post("/api/v1/wrong/user/{uid}/notes", req -> {
            String uid = req.var("uid");
            JsonObject body = req.bodyObject();
            String questionId = Json.str(body, "questionId");
            store.upsert("wrongQuestions", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "questionId", questionId),
                    Json.obj("studentId", uid, "questionId", questionId, "note", Json.str(body, "note")));
            return true;
        });
        // {"count": n}: the wrong-question homework of the book, or of the subject, not done yet.
        r.get("/api/v1/wrong/user/{uid}/books/{bookId}/homework/undone", req -> undone(store, req.var("uid"), "bookId", req.var("bookId")));
        r.get("/api/v1/wrong/user/{uid}/subjects/{subjectId}/homework/undone", req -> undone(store, req.var("uid"), "subjectId", req.var("subjectId")));
        r.get("/api/v1/wrong/user/{uid}/capture/records", req -> {
            String uid = req.var("uid");
            List<JsonObject> list = store.find("captureRecords", o -> Json.eq(o, "studentId", uid));
            Json.sortDesc(list, "createTime");
            JsonArray page = new JsonArray();
            for (JsonObject record : Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))) {
                // The accuracy shown, from the game's counts as a local game's is: 4 of 5 right, "80%".
                JsonObject row = record.deepCopy();
                long count = Json.num(record, "questionCount", 0);
                if (!row.has("showAccuracy") && count > 0) {
                    row.addProperty("showAccuracy", Json.num(record, "newQuestionRight", 0) * 100 / count + "%");
                }
                page.add(row);
            }
            return page;
        });
    }

    /** Whether a wrong question passes the chosen option of each filter group. */
    private static boolean matches(JsonObject o, java.util.Map<String, String> filters) {
        for (java.util.Map.Entry<String, String> f : filters.entrySet()) {
            String field = f.getKey();
            long want = Long.parseLong(f.getValue());
            long have;
            if ("wrongQuestionStatus".equals(field)) {
                have = Json.num(o, "correctStatus", 0) + 1;
            } else if ("overcomeStatus".equals(field)) {
                have = Json.num(o, "conquerStatus", 0) + 1;
            } else if ("noteStatus".equals(field)) {
                String note = Json.str(o, "note");
                have = note == null || note.isEmpty() ? 2 : 1;
            } else {
                have = Json.num(o, field, 0);
            }
            if (have != want) {
                return false;
            }
        }
        return true;
    }

    /**
     * The student's answer to a wrong question as the app keeps it, its replies ([{index, stuReply}]):
     * the record's own answer texts (["9 m/s"]) as replies, else the answer of the newest stored game
     * that holds the question.
     */
    private static String answerOf(DataStore store, String uid, JsonObject wrong) {
        String own = Json.str(wrong, "studentAnswer");
        if (own == null) {
            List<JsonObject> games = store.find("historyGames", g -> Json.eq(g, "studentId", uid) && g.has("questions"));
            Json.sortDesc(games, "createTime");
            for (JsonObject game : games) {
                for (com.google.gson.JsonElement q : game.getAsJsonArray("questions")) {
                    if (Json.eq(q.getAsJsonObject(), "questionId", Json.str(wrong, "questionId"))) {
                        return Json.str(q.getAsJsonObject(), "studentAnswer");
                    }
                }
            }
            return null;
        }
        JsonArray texts = com.google.gson.JsonParser.parseString(own).getAsJsonArray();
        JsonArray replies = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            if (!texts.get(i).isJsonPrimitive()) {
                return own; // replies already
            }
            replies.add(Json.obj("index", i, "stuReply", texts.get(i).getAsString()));
        }
        return replies.toString();
    }

    private static JsonObject undone(DataStore store, String uid, String field, String value) {
        long count = store.find("wrongHomework", o -> Json.eq(o, "studentId", uid) && Json.eq(o, field, value)
                && Json.num(o, "finished", 0) == 0).size();
        return Json.obj("count", count);
    }
}
