package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ancient prose weekly task: the student's weeks with the games finished in each, the rules text
 * and the popups (first visit, finished weeks).
 * <p>
 * Collections: ancientRules {typeId, weekGameCount, introductionList}; ancientWeeks {studentId,
 * typeId, weekTime (ms at the week's Monday 00:00), finishGameCount, averageAccuracy (0-100),
 * supplement} for earlier weeks; ancientPopups {studentId, type, count} (which popups the student
 * has seen). Games stored by other modules with bookId "ANCIENT_SERVICE" (or ancient=true) are
 * counted into the week of their createTime. A student with no subscription (subscriptions,
 * subscribeStatus 1) has no weeks. Week marks: 1 this week, 2 last week, 0 any other; status:
 * 0 unfinished, 1 finished, 2 made up, 3 to be made up (last week, short of the weekly count).
 */
public class AncientModule implements Module {

    static final int WEEK_THIS = 1;
    static final int WEEK_LAST = 2;
    static final int STATUS_UN_FINISH = 0;
    static final int STATUS_FINISHED = 1;
    static final int STATUS_SUPPLEMENT_COMPLETE = 2;
    static final int STATUS_NEED_SUPPLEMENT = 3;
    /** popup type sent by the app once the first-visit rules popup was shown */
    static final String POPUP_FIRST_VISIT = "2";
    static final String POPUP_WEEK_FINISH = "weekFinish";
    static final long DEFAULT_WEEK_GAME_COUNT = 5;

    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/ancient/task/{typeId}/student/{uid}/statistics", req ->
                statistics(store, req.var("typeId"), req.var("uid")));
        r.get("/api/v1/ancient/users/{uid}/popup/update", req -> {
            String uid = req.var("uid");
            String type = req.param("type");
            if (type == null) {
                throw new Router.ApiError(400, "type 不能为空");
            }
            store.upsert("ancientPopups", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "type", type),
                    Json.obj("studentId", uid, "type", type, "count", 1));
            return "ok";
        });
        // The home page's header: the subscription entry with this week's progress (step 1 games
        // left this week, 2 the week is done); none for a student who never subscribed.
        r.get("/api/v1/ancient/user/{uid}/info", req -> {
            String uid = req.var("uid");
            JsonObject sub = store.findOne("subscriptions", "studentId", uid);
            if (sub == null) {
                return null;
            }
            JsonObject rules = rules(store, "1");
            long thisWeekGames = 0;
            for (JsonObject w : weeks(store, "1", uid)) {
                if (Json.num(w, "week", 0) == WEEK_THIS) {
                    thisWeekGames = Json.num(w, "finishGameCount", 0);
                }
            }
            long weekGameCount = Json.num(rules, "weekGameCount", DEFAULT_WEEK_GAME_COUNT);
            return Json.obj("functionId", "ANCIENT_SERVICE", "name", Json.str(rules, "name"), "serviceType", 8,
                    "subjectId", Json.num(rules, "subjectId", 1), "subscribeStatus", Json.num(sub, "subscribeStatus", 0),
                    "step", thisWeekGames < weekGameCount ? 1 : 2, "finishGameCount", thisWeekGames,
                    "questionCount", weekGameCount);
        });
        r.get("/api/v1/ancient/user/{uid}/week/finish/pop", req -> {
            String uid = req.var("uid");
            long total = finishedWeekCount(weeks(store, "1", uid));
            JsonObject seen = popup(store, uid, POPUP_WEEK_FINISH);
            long seenCount = seen == null ? 0 : Json.num(seen, "count", 0);
            boolean viewPop = total > seenCount;
            if (viewPop) {
                store.upsert("ancientPopups", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "type", POPUP_WEEK_FINISH),
                        Json.obj("studentId", uid, "type", POPUP_WEEK_FINISH, "count", total));
            }
            return Json.obj("totalWeekCount", total, "viewPop", viewPop);
        });
    }

    private static JsonObject popup(DataStore store, String uid, String type) {
        List<JsonObject> list = store.find("ancientPopups", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "type", type));
        return list.isEmpty() ? null : list.get(0);
    }

    private static JsonObject rules(DataStore store, String typeId) {
        List<JsonObject> list = store.find("ancientRules", o -> Json.eq(o, "typeId", typeId));
        return list.isEmpty() ? new JsonObject() : list.get(0);
    }

    private static JsonObject statistics(DataStore store, String typeId, String uid) {
        JsonObject user = UserModule.user(store, uid);
        JsonObject rules = rules(store, typeId);
        long weekGameCount = Json.num(rules, "weekGameCount", DEFAULT_WEEK_GAME_COUNT);
        List<JsonObject> weeks = weeks(store, typeId, uid);
        long totalGames = 0;
        double accuracySum = 0;
        for (JsonObject w : weeks) {
            long games = Json.num(w, "finishGameCount", 0);
            totalGames += games;
            accuracySum += Json.dbl(w, "averageAccuracy", 0) * games;
        }
        long thisWeekGames = 0;
        for (JsonObject w : weeks) {
            if (Json.num(w, "week", 0) == WEEK_THIS) {
                thisWeekGames = Json.num(w, "finishGameCount", 0);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("studentId", Long.parseLong(uid.replaceAll("\\D", "").isEmpty() ? "0" : uid.replaceAll("\\D", "")));
        o.addProperty("studentName", user == null ? null : Json.str(user, "studentName"));
        o.addProperty("totalFinishGameCount", totalGames);
        o.addProperty("totalAverageAccuracy", totalGames == 0 ? 0 : round1(accuracySum / totalGames));
        o.addProperty("totalWeekCount", finishedWeekCount(weeks));
        o.addProperty("finishGameCount", thisWeekGames);
        o.addProperty("weekSurplus", Math.max(0, weekGameCount - thisWeekGames));
        o.add("introductionList", rules.has("introductionList") ? rules.get("introductionList") : new JsonArray());
        o.addProperty("first", popup(store, uid, POPUP_FIRST_VISIT) == null);
        o.add("list", Json.array(weeks));
        return o;
    }

    private static long finishedWeekCount(List<JsonObject> weeks) {
        long n = 0;
        for (JsonObject w : weeks) {
            long s = Json.num(w, "finishStatus", STATUS_UN_FINISH);
            if (s == STATUS_FINISHED || s == STATUS_SUPPLEMENT_COMPLETE) {
                n++;
            }
        }
        return n;
    }

    /**
     * The student's weeks: every stored week plus this and last week, each with the ancient games
     * played in it added, marked and given its status. Unordered (the app sorts them).
     */
    static List<JsonObject> weeks(DataStore store, String typeId, String uid) {
        List<JsonObject> result = new ArrayList<>();
        JsonObject sub = store.findOne("subscriptions", "studentId", uid);
        if (sub == null || Json.num(sub, "subscribeStatus", 0) != 1) {
            return result;
        }
        long weekGameCount = Json.num(rules(store, typeId), "weekGameCount", DEFAULT_WEEK_GAME_COUNT);
        ZoneId zone = ZoneId.systemDefault();
        long thisWeek = weekStart(System.currentTimeMillis(), zone);
        long lastWeek = java.time.Instant.ofEpochMilli(thisWeek).atZone(zone).minusWeeks(1).toInstant().toEpochMilli();

        Map<Long, JsonObject> byWeek = new LinkedHashMap<>();
        for (JsonObject w : store.find("ancientWeeks", o -> Json.eq(o, "studentId", uid)
                && (!o.has("typeId") || Json.eq(o, "typeId", typeId)))) {
            long start = weekStart(Json.num(w, "weekTime", 0), zone);
            JsonObject copy = w.deepCopy();
            copy.addProperty("weekTime", start);
            byWeek.put(start, copy);
        }
        byWeek.computeIfAbsent(thisWeek, k -> Json.obj("weekTime", k, "finishGameCount", 0, "averageAccuracy", 0));
        byWeek.computeIfAbsent(lastWeek, k -> Json.obj("weekTime", k, "finishGameCount", 0, "averageAccuracy", 0));

        for (JsonObject g : store.find("games", o -> Json.eq(o, "studentId", uid) && isAncientGame(o))) {
            long start = weekStart(Json.num(g, "createTime", System.currentTimeMillis()), zone);
            JsonObject w = byWeek.computeIfAbsent(start, k -> Json.obj("weekTime", k, "finishGameCount", 0, "averageAccuracy", 0));
            long games = Json.num(w, "finishGameCount", 0);
            double accuracy = gameAccuracy(g);
            double avg = (Json.dbl(w, "averageAccuracy", 0) * games + accuracy) / (games + 1);
            w.addProperty("finishGameCount", games + 1);
            w.addProperty("averageAccuracy", round1(avg));
            if (Json.num(g, "supplement", 0) == 1 || "true".equals(Json.str(g, "supplement"))) {
                w.addProperty("supplement", true);
            }
        }

        for (JsonObject w : byWeek.values()) {
            long start = Json.num(w, "weekTime", 0);
            int mark = start == thisWeek ? WEEK_THIS : start == lastWeek ? WEEK_LAST : 0;
            if (start > thisWeek) {
                continue;
            }
            boolean reached = Json.num(w, "finishGameCount", 0) >= weekGameCount;
            int status;
            if (reached) {
                status = "true".equals(Json.str(w, "supplement")) ? STATUS_SUPPLEMENT_COMPLETE : STATUS_FINISHED;
            } else if (mark == WEEK_LAST) {
                status = STATUS_NEED_SUPPLEMENT;
            } else {
                status = STATUS_UN_FINISH;
            }
            JsonObject o = Json.obj("week", mark, "weekIndex", 0, "weekTime", start,
                    "finishGameCount", Json.num(w, "finishGameCount", 0),
                    "averageAccuracy", Json.dbl(w, "averageAccuracy", 0), "finishStatus", status);
            result.add(o);
        }
        return result;
    }

    private static boolean isAncientGame(JsonObject g) {
        return "ANCIENT_SERVICE".equals(Json.str(g, "bookId")) || "true".equals(Json.str(g, "ancient"));
    }

    /** A game's accuracy on 0-100: its own accuracy field, else right / all of its answered questions. */
    private static double gameAccuracy(JsonObject g) {
        if (g.has("accuracy")) {
            double a = Json.dbl(g, "accuracy", 0);
            return a <= 1 ? a * 100 : a;
        }
        int[] counts = KnowledgeModule.countAnswers(g, null);
        return counts[1] == 0 ? 0 : counts[0] * 100.0 / counts[1];
    }

    private static long weekStart(long millis, ZoneId zone) {
        LocalDate day = java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate()
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        return day.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
