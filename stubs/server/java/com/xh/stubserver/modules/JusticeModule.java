package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Judges (referee area) and the tasks' growth points.
 * <ul>
 * <li>the judge card of the season, the rules and oath, applying (signature and oath recording
 * URLs required), the judge's energy and credit;</li>
 * <li>the answers waiting to be judged and their questions, judging (submit or skip, which costs
 * one energy), the line-up count and the red package of the day;</li>
 * <li>appeals against a credit record, their reasons and the judge's reasons per disputed
 * blank;</li>
 * <li>credit records: the stored ones plus one per judgment (+1 when it agrees with the teacher's
 * result, -1 when not), each with the state of its appeal; the credit total is the judge's base
 * credit plus all changes; the blacklist lists the judges whose total is below
 * {@link #BLACKLIST_CREDIT}.</li>
 * </ul>
 * Collections: judges, credits, judgeApplications, judgeTopics, judgeQuestions, judgments,
 * appeals, appealReasons, appealHandles, judgeRedPackages, growthRecords; object justiceRules.
 */
public class JusticeModule implements Module {

    static final int BLACKLIST_CREDIT = 60;
    private static final int APPEAL_OPEN = 1;
    private static final int APPEAL_HANDLED = 2;
    /** Credit records made from judgments get this plus the judgment's id as their id. */
    private static final long JUDGMENT_CREDIT_ID = 1_000_000L;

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
            List<JsonObject> all = creditRecords(store, uid);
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
            List<JsonObject> inRange = new ArrayList<>();
            for (JsonObject o : all) {
                long t = Json.num(o, "createTime", 0);
                if (t >= start && t <= end) {
                    inRange.add(o);
                }
            }
            Json.sortDesc(inRange, "createTime");
            return Json.obj("totalCredit", baseCredit(store, uid) + positive - negative, "positive", positive,
                    "negative", negative,
                    "creditList", Json.array(Json.page(inRange, req.intParam("page", 1), req.intParam("pageSize", 20))));
        });
        r.get("/api/v1/justice/student/{uid}/credits/{id}", req -> {
            for (JsonObject o : creditRecords(store, req.var("uid"))) {
                if (Json.eq(o, "id", req.var("id"))) {
                    JsonElement blanks = o.get("questionDisputeBlanks");
                    return Json.obj("questionId", Json.str(o, "questionId"), "change", Json.num(o, "change", 0),
                            "type", Json.num(o, "type", 0), "typeName", Json.str(o, "typeName"),
                            "createTime", Json.num(o, "createTime", 0),
                            "questionDisputeBlanks", blanks != null && blanks.isJsonArray() ? blanks : new JsonArray());
                }
            }
            throw new Router.ApiError(404, "记录不存在");
        });
        r.get("/api/v1/justice/credits/black", req -> {
            List<JsonObject> black = new ArrayList<>();
            for (JsonObject judge : store.find("judges", o -> true)) {
                String uid = Json.str(judge, "studentId");
                long credit = totalCredit(store, uid);
                if (credit < BLACKLIST_CREDIT) {
                    black.add(Json.obj("studentId", uid, "studentName", Json.str(judge, "studentName"), "creditScore", credit));
                }
            }
            black.sort((a, b) -> Long.compare(Json.num(a, "creditScore", 0), Json.num(b, "creditScore", 0)));
            return Json.array(black);
        });
        r.get("/api/v1/justice/student/{uid}/status", req -> {
            String uid = req.var("uid");
            JsonObject judge = store.findOne("judges", "studentId", uid);
            long hp = judge == null ? 0 : Json.num(judge, "hp", 0);
            long surplusHp = judge == null ? 0 : Json.num(judge, "surplusHp", 0);
            boolean justice = judge != null && jurisdiction(judge);
            return Json.obj("hp", hp, "surplusHp", surplusHp, "credit", totalCredit(store, uid), "justice", justice ? 1 : 0);
        });
        r.get("/api/v1/justice/student/{uid}/rules", req -> {
            JsonObject rules = store.object("justiceRules");
            return Json.obj("rules", Json.str(rules, "rules") == null ? "" : Json.str(rules, "rules"),
                    "swear", Json.str(rules, "swear") == null ? "" : Json.str(rules, "swear"));
        });
        r.post("/api/v1/justice/student/{uid}/apply", req -> {
            JsonObject body = req.bodyObject();
            String autograph = Json.str(body, "autograph");
            String sound = Json.str(body, "sound");
            if (autograph == null || autograph.isEmpty() || sound == null || sound.isEmpty()) {
                throw new Router.ApiError(400, "请先签名并录制宣誓音频");
            }
            JsonObject application = Json.obj("studentId", req.var("uid"), "autograph", autograph, "sound", sound,
                    "createTime", System.currentTimeMillis(), "status", 0);
            return store.insert("judgeApplications", application, "id");
        });
        r.get("/api/v1/justice/student/{uid}/topics", req -> {
            String uid = req.var("uid");
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject topic : store.find("judgeTopics", o -> !Json.eq(o, "studentId", uid))) {
                String serverId = Json.str(topic, "serverId");
                if (store.find("judgments", j -> Json.eq(j, "judgeId", uid) && Json.eq(j, "answerId", serverId)).isEmpty()) {
                    waiting.add(topic);
                }
            }
            return Json.array(waiting);
        });
        r.get("/api/v1/justice/student/{uid}/questions", req -> Json.array(store.find("judgeQuestions", o -> true)));
        r.get("/api/v1/justice/student/{uid}/lineup", req -> {
            String uid = req.var("uid");
            int count = 0;
            for (JsonObject topic : store.find("judgeTopics", o -> !Json.eq(o, "studentId", uid))) {
                String serverId = Json.str(topic, "serverId");
                if (store.find("judgments", j -> Json.eq(j, "judgeId", uid) && Json.eq(j, "answerId", serverId)).isEmpty()) {
                    count++;
                }
            }
            return Json.obj("type", req.intParam("type", 0), "count", count);
        });
        r.post("/api/v1/justice/judge/submit", req -> judge(store, req.bodyObject(), false));
        r.post("/api/v1/justice/judge/skip", req -> judge(store, req.bodyObject(), true));
        r.post("/api/v1/justice/student/{uid}/redpackage", req -> {
            String uid = req.var("uid");
            String requestId = req.param("requestId");
            if (store.findOne("judgeRedPackages", "key", uid + ":" + requestId) != null) {
                throw new Router.ApiError(409, "红包已领取");
            }
            store.insert("judgeRedPackages", Json.obj("key", uid + ":" + requestId, "studentId", uid,
                    "createTime", System.currentTimeMillis()), "id");
            return requestId;
        });
        r.post("/api/v1/justice/appeals/reason", req -> {
            JsonObject body = req.bodyObject();
            body.addProperty("createTime", System.currentTimeMillis());
            return store.insert("appealReasons", body, "id");
        });
        r.post("/api/v1/justice/appeals", req -> {
            JsonObject body = req.bodyObject();
            String creditId = Json.str(body, "creditId");
            if (creditId == null) {
                throw new Router.ApiError(400, "缺少记录");
            }
            if (store.findOne("appeals", "creditId", creditId) != null) {
                throw new Router.ApiError(409, "已申诉");
            }
            body.addProperty("status", APPEAL_OPEN);
            body.addProperty("createTime", System.currentTimeMillis());
            return store.insert("appeals", body, "id");
        });
        r.post("/api/v1/justice/appeals/handle", req -> {
            JsonObject body = req.bodyObject();
            String creditId = Json.str(body, "creditId");
            JsonElement reasons = body.get("reasons");
            if (creditId == null || reasons == null || !reasons.isJsonArray() || reasons.getAsJsonArray().size() == 0) {
                throw new Router.ApiError(400, "缺少裁判理由");
            }
            body.addProperty("createTime", System.currentTimeMillis());
            JsonObject saved = store.insert("appealHandles", body, "id");
            store.upsert("appeals", o -> Json.eq(o, "creditId", creditId),
                    Json.obj("creditId", creditId, "status", APPEAL_HANDLED, "studentId", Json.str(body, "studentId")));
            return saved;
        });
        r.get("/api/v1/tasks/student/{uid}/growth", req -> {
            List<JsonObject> list = store.find("growthRecords", o -> Json.eq(o, "studentId", req.var("uid")));
            Json.sortDesc(list, "createTime");
            return Json.array(list);
        });
    }

    private static boolean jurisdiction(JsonObject judge) {
        JsonElement e = judge.get("jurisdiction");
        if (e == null || e.isJsonNull()) {
            return false;
        }
        return e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsInt() != 0;
    }

    /** Stores a judgment (or a skip) of the judge and takes one energy from him. */
    private static JsonObject judge(DataStore store, JsonObject body, boolean skip) {
        String judgeId = Json.str(body, "judgeId");
        if (judgeId == null) {
            judgeId = Json.str(body, "studentId");
        }
        if (judgeId == null) {
            throw new Router.ApiError(400, "缺少裁判");
        }
        JsonObject judge = store.findOne("judges", "studentId", judgeId);
        long hp = judge == null ? 0 : Json.num(judge, "hp", 0);
        if (judge == null || hp <= 0) {
            throw new Router.ApiError(403, "体力不足");
        }
        final String id = judgeId;
        store.upsert("judges", o -> Json.eq(o, "studentId", id), Json.obj("hp", hp - 1));
        JsonObject judgment = body.deepCopy();
        judgment.addProperty("judgeId", judgeId);
        judgment.addProperty("skip", skip);
        judgment.addProperty("createTime", System.currentTimeMillis());
        return store.insert("judgments", judgment, "id");
    }

    private static long baseCredit(DataStore store, String uid) {
        JsonObject judge = store.findOne("judges", "studentId", uid);
        return judge == null ? 0 : Json.num(judge, "baseCredit", 0);
    }

    private static long totalCredit(DataStore store, String uid) {
        long total = baseCredit(store, uid);
        for (JsonObject o : creditRecords(store, uid)) {
            total += Json.num(o, "change", 0);
        }
        return total;
    }

    /**
     * The judge's credit records: the stored ones and one per judgment he made (skips give none),
     * each with its appeal state.
     */
    static List<JsonObject> creditRecords(DataStore store, String uid) {
        List<JsonObject> records = store.find("credits", o -> Json.eq(o, "studentId", uid));
        for (JsonObject j : store.find("judgments", o -> Json.eq(o, "judgeId", uid))) {
            if (j.has("skip") && j.get("skip").getAsBoolean()) {
                continue;
            }
            String answerId = Json.str(j, "answerId");
            JsonObject topic = answerId == null ? null : store.findOne("judgeTopics", "serverId", answerId);
            boolean agrees = topic == null || Json.num(topic, "oldTeacherResult", -1) < 0
                    || Json.num(topic, "oldTeacherResult", -1) == Json.num(j, "result", -2);
            JsonObject record = Json.obj("id", JUDGMENT_CREDIT_ID + Json.num(j, "id", 0), "studentId", uid,
                    "questionId", Json.str(j, "questionId"), "change", agrees ? 1 : -1, "type", agrees ? 1 : 3,
                    "typeName", agrees ? "裁判正确" : "裁判失误", "createTime", Json.num(j, "createTime", 0),
                    "details", true);
            JsonElement blanks = topic == null ? null : topic.get("questionDisputeBlanks");
            if (blanks != null) {
                record.add("questionDisputeBlanks", blanks);
            }
            records.add(record);
        }
        for (JsonObject record : records) {
            JsonObject appeal = store.findOne("appeals", "creditId", Json.str(record, "id"));
            if (appeal != null) {
                record.add("appealStatus", Json.obj("status", Json.num(appeal, "status", APPEAL_OPEN),
                        "appealSelf", Json.eq(appeal, "studentId", uid)));
            }
        }
        return records;
    }
}
