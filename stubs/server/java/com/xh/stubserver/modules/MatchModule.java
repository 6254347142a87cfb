package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * Competitions (matches): audition state, history and ranking, the home page's audition pop-up,
 * commitment letters, round and final rankings (ranks computed from the stored results: score
 * first, then time; a points round promotes as many as its scenes' promotionCount), the closed
 * match's congratulations, a round's questions, the student's games, their upload and the hp reward.
 * Also the match list and a match as the student sees it (sign-up, commitment, closed state),
 * sign-up, the sea election (audition) and its questions, and the upload of exercise games, whose
 * match games become audition results. A live points or knockout match: its line-up check, the
 * time to the next scene, the line-up, a pk's questions and the report cards (registerLive).
 * Collections: matches, matchSignUps {matchId, studentId}, matchResults {matchId, roundNumber, studentId, score, timeConsuming, ...},
 * auditionGames, commitments, matchQuestions, games, hpRewards, matchPks (the pks the socket opened).
 */
public class MatchModule implements Module {

    /** Ranks the results of a round (or of all rounds when round is null), best first. */
    static List<JsonObject> ranked(DataStore store, String matchId, String round, String uid) {
        List<JsonObject> list = store.find("matchResults", o -> Json.eq(o, "matchId", matchId)
                && (round == null || Json.eq(o, "roundNumber", round)));
        list.sort((a, b) -> {
            int c = Double.compare(Json.dbl(b, "score", 0), Json.dbl(a, "score", 0));
            return c != 0 ? c : Long.compare(Json.num(a, "timeConsuming", 0), Json.num(b, "timeConsuming", 0));
        });
        JsonObject m = store.findOne("matches", "matchId", matchId);
        long promoted = round == null ? -1 : promotionCount(m, round);
        int rank = 0;
        for (JsonObject o : list) {
            o.addProperty("rank", ++rank);
            o.addProperty("userOwnData", Json.eq(o, "studentId", uid));
            String sid = Json.str(o, "studentId");
            if (promoted >= 0) { // a points round promotes its first places (1), the rest are out (2)
                o.addProperty("promotionStatus", rank <= promoted ? 1 : 2);
            } else if (round != null && !store.find("games", g -> Json.eq(g, "matchId", matchId) && Json.eq(g, "studentId", sid)).isEmpty()) {
                // a knockout round: the student's status in his pk (1 won, 2 out) and the scene it was played in
                for (JsonObject c : pkCards(store, matchId, sid)) {
                    if (Json.eq(c, "studentId", sid)) {
                        o.add("promotionStatus", c.get("promotionStatus"));
                    }
                }
                JsonObject pk = store.findOne("matchPks", "pkId", Json.str(lastGame(store, matchId, sid), "pkId"));
                o.addProperty("sceneNumber", pk == null ? 0 : sceneAt(m, round, Json.num(pk, "startTime", 0)));
            }
        }
        return list;
    }

    /** The round's first scene not ended at the time (where a pk started then is played), 0 when none. */
    private static long sceneAt(JsonObject m, String round, long time) {
        for (long s = 1; scene(m, Long.parseLong(round), s) != null; s++) {
            if (Json.num(scene(m, Long.parseLong(round), s), "sceneEndTime", 0) > time) {
                return s;
            }
        }
        return 0;
    }

    /** The places a points round's scenes promote; -1 for a knockout round or an unknown round. */
    private static long promotionCount(JsonObject m, String round) {
        if (m == null || !m.has("matchRoundResponseList")) {
            return -1;
        }
        for (com.google.gson.JsonElement e : m.getAsJsonArray("matchRoundResponseList")) {
            JsonObject r = e.getAsJsonObject();
            if (!Json.eq(r, "roundNumber", round) || Json.num(r, "matchType", 1) == 2 || !r.has("matchSceneResponseList")) {
                continue;
            }
            long count = 0;
            for (com.google.gson.JsonElement s : r.getAsJsonArray("matchSceneResponseList")) {
                count += Json.num(s.getAsJsonObject(), "promotionCount", 0);
            }
            return count;
        }
        return -1;
    }

    private static JsonObject match(DataStore store, String matchId) {
        JsonObject m = store.findOne("matches", "matchId", matchId);
        if (m == null) {
            throw new Router.ApiError(404, "赛事不存在");
        }
        return m;
    }


    /** A closed match: ended by its teachers (matchStatus 3) or past its end time. */
    static boolean closed(JsonObject m, long now) {
        return Json.num(m, "matchStatus", 0) == 3 || now > Json.num(m, "endTime", Long.MAX_VALUE);
    }

    /** Signed up: by the sign-up request, or by signing the match's commitment letter. */
    private static boolean signedUp(DataStore store, String matchId, String uid) {
        return !store.find("matchSignUps", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)).isEmpty()
                || !store.find("commitments", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)
                && o.has("url") && !o.get("url").isJsonNull()).isEmpty();
    }

    /** Whether the student signed the commitment letter of the match's current round. */
    private static boolean commitmentSigned(DataStore store, JsonObject m, String uid) {
        String matchId = Json.str(m, "matchId");
        long round = Json.num(m, "nowRound", 1);
        return !store.find("commitments", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)
                && Json.num(o, "round", -1) == round && o.has("url") && !o.get("url").isJsonNull()).isEmpty();
    }

    /**
     * The match as the student sees it: its stored fields, the server time (nowTime), whether a
     * commitment letter is asked for the current round (commitment, with commitmentInfo) and
     * signed (sign), the status 3 once it is closed, and the student's best audition result.
     */
    static JsonObject view(DataStore store, JsonObject m, String uid) {
        long now = System.currentTimeMillis();
        JsonObject v = m.deepCopy();
        v.addProperty("nowTime", now);
        if (!v.has("matchRoundResponseList")) {
            v.add("matchRoundResponseList", new JsonArray()); // the lists read the rounds of every match
        }
        if (closed(m, now)) {
            v.addProperty("matchStatus", 3);
        }
        boolean letter = m.has("commitmentWord") && !Json.str(m, "commitmentWord").isEmpty();
        v.addProperty("commitment", letter);
        v.addProperty("sign", letter && commitmentSigned(store, m, uid));
        v.add("commitmentInfo", Json.obj("roundNumber", Json.num(m, "nowRound", 1), "commitmentWord",
                Json.str(m, "commitmentWord")));
        v.addProperty("signUp", signedUp(store, Json.str(m, "matchId"), uid));
        long rank = 0; // the student's place by the match's stored results, 0 without one
        for (JsonObject r : ranked(store, Json.str(m, "matchId"), null, uid)) {
            if (Json.eq(r, "studentId", uid)) {
                rank = Json.num(r, "rank", 0);
                break;
            }
        }
        v.addProperty("rank", rank);
        // The student's status in the current round once he has a result there (1 promoted, 2 out):
        // a points round ranks its results, a knockout round the student's pk (see ranked).
        for (JsonObject r : ranked(store, Json.str(m, "matchId"), String.valueOf(Json.num(m, "nowRound", 1)), uid)) {
            if (Json.eq(r, "studentId", uid) && r.has("promotionStatus")) {
                v.add("promotionStatus", r.get("promotionStatus"));
            }
        }
        List<JsonObject> mine = store.find("auditionGames", o -> Json.eq(o, "matchId", Json.str(m, "matchId"))
                && Json.eq(o, "studentId", uid));
        double best = 0;
        long right = 0;
        for (JsonObject g : mine) {
            if (Json.dbl(g, "questionScores", 0) >= best) {
                best = Json.dbl(g, "questionScores", 0);
                right = Json.num(g, "questionRight", 0);
            }
        }
        v.addProperty("integral", best);
        v.addProperty("questionRightCount", right);
        return v;
    }

    /** The match times of today and tomorrow, from the weekly times (weekDayList, week 1 = Monday). */
    private static JsonArray recentTimes(JsonObject m) {
        JsonArray out = new JsonArray();
        if (!m.has("weekDayList") || !m.get("weekDayList").isJsonArray()) {
            return out;
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int d = 0; d < 2; d++) {
            java.time.LocalDate day = today.plusDays(d);
            for (com.google.gson.JsonElement e : m.getAsJsonArray("weekDayList")) {
                JsonObject w = e.getAsJsonObject();
                if (Json.num(w, "week", 0) != day.getDayOfWeek().getValue()) {
                    continue;
                }
                out.add(Json.obj("timeFrom", at(day, Json.str(w, "timeFrom")), "timeTo", at(day, Json.str(w, "timeTo"))));
            }
        }
        return out;
    }

    private static long at(java.time.LocalDate day, String hhmm) {
        java.time.LocalTime t = hhmm == null ? java.time.LocalTime.MIDNIGHT : java.time.LocalTime.parse(hhmm);
        return day.atTime(t).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Override
    public void register(Router r, DataStore store) {
        String base = "/api/v1/match/{matchId}/user/{uid}";
        r.get(base + "/audition/status", req -> {
            JsonObject m = match(store, req.var("matchId"));
            long now = System.currentTimeMillis();
            return now >= Json.num(m, "auditionStartTime", 0) && now <= Json.num(m, "auditionEndTime", Long.MAX_VALUE);
        });
        r.get(base + "/audition/history", req -> {
            String matchId = req.var("matchId");
            String uid = req.var("uid");
            List<JsonObject> list = store.find("auditionGames", o -> Json.eq(o, "matchId", matchId)
                    && Json.eq(o, "studentId", uid));
            Json.sortDesc(list, "createTime");
            return Json.obj("responseBody", Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))));
        });
        r.get(base + "/audition/rank", req -> {
            String matchId = req.var("matchId");
            String uid = req.var("uid");
            // Each student ranks by his best audition game.
            java.util.Map<String, JsonObject> best = new java.util.LinkedHashMap<>();
            for (JsonObject o : store.find("auditionGames", g -> Json.eq(g, "matchId", matchId))) {
                JsonObject prev = best.get(Json.str(o, "studentId"));
                if (prev == null || Json.dbl(o, "questionScores", 0) > Json.dbl(prev, "questionScores", 0)) {
                    best.put(Json.str(o, "studentId"), o);
                }
            }
            List<JsonObject> list = new java.util.ArrayList<>(best.values());
            list.sort((a, b) -> Double.compare(Json.dbl(b, "questionScores", 0), Json.dbl(a, "questionScores", 0)));
            JsonArray rows = new JsonArray();
            JsonObject mine = null;
            int rank = 0;
            for (JsonObject o : list) {
                o.addProperty("rank", ++rank);
                rows.add(o);
                if (Json.eq(o, "studentId", uid) && mine == null) {
                    mine = o;
                }
            }
            return Json.obj("matchStatus", Json.num(match(store, matchId), "matchStatus", 0), "student", mine,
                    "studentList", rows);
        });
        r.get("/api/v1/match/user/{uid}/audition/popups", req -> {
            String uid = req.var("uid");
            List<JsonObject> matches = store.find("matches", o -> true);
            Json.sortDesc(matches, "auditionEndTime");
            // The newest match the student auditioned in, with his rank and score as the ranking
            // gives them (each student by his best audition game); none without an audition.
            for (JsonObject m : matches) {
                java.util.Map<String, Double> best = new java.util.LinkedHashMap<>();
                for (JsonObject o : store.find("auditionGames", g -> Json.eq(g, "matchId", Json.str(m, "matchId")))) {
                    best.merge(Json.str(o, "studentId"), Json.dbl(o, "questionScores", 0), Math::max);
                }
                if (best.containsKey(uid)) {
                    List<String> ranked = new java.util.ArrayList<>(best.keySet());
                    ranked.sort((a, b) -> Double.compare(best.get(b), best.get(a)));
                    JsonObject info = m.deepCopy();
                    info.addProperty("rank", ranked.indexOf(uid) + 1);
                    info.addProperty("score", best.get(uid).longValue());
                    return Json.obj("matchStatus", Json.num(m, "matchStatus", 0), "matchInfo", info);
                }
            }
            return null;
        });
        r.get(base + "/round/{round}/commitment", req -> {
            String matchId = req.var("matchId");
            String uid = req.var("uid");
            String round = req.var("round");
            for (JsonObject o : store.find("commitments", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)
                    && Json.eq(o, "round", round))) {
                return o;
            }
            JsonObject m = match(store, matchId);
            return Json.obj("matchId", matchId, "round", Integer.parseInt(round), "commitmentWord",
                    Json.str(m, "commitmentWord"), "url", null, "createTime", null); // not signed yet
        });
        r.post(base + "/round/{round}/commitment", req -> {
            String matchId = req.var("matchId");
            String uid = req.var("uid");
            String round = req.var("round");
            JsonObject m = match(store, matchId);
            JsonObject c = Json.obj("matchId", matchId, "studentId", uid, "round", Integer.parseInt(round),
                    "url", req.param("url"), "commitmentWord", Json.str(m, "commitmentWord"),
                    "createTime", System.currentTimeMillis());
            store.upsert("commitments", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)
                    && Json.eq(o, "round", round), c);
            return true;
        });
        r.get(base + "/rank/final", req -> {
            String matchId = req.var("matchId");
            JsonObject m = match(store, matchId);
            return Json.obj("matchId", matchId, "status", Json.num(m, "matchStatus", 0), "finish",
                    Json.num(m, "matchStatus", 0) == 3, "matchRankResponseList",
                    Json.array(ranked(store, matchId, null, req.var("uid"))));
        });
        // The congratulations of a closed match: the student's final place by the stored results
        // (null, no dialog, while it runs or without a result).
        r.get("/api/v1/match/student/{uid}/final/popup", req -> {
            String matchId = req.param("matchId");
            String uid = req.var("uid");
            if (!closed(match(store, matchId), System.currentTimeMillis())) {
                return null;
            }
            for (JsonObject o : ranked(store, matchId, null, uid)) {
                if (Json.eq(o, "studentId", uid)) {
                    return Json.obj("rank", Json.num(o, "rank", 0), "studentId", Long.parseLong(uid), "matchRewardTypeList",
                            new JsonArray(), "specialRewardDescribe", Json.str(match(store, matchId), "matchReward"));
                }
            }
            return null;
        });
        r.get(base + "/round/{round}/rank", req -> {
            String matchId = req.var("matchId");
            String round = req.var("round");
            JsonObject m = match(store, matchId);
            long rounds = Json.num(m, "roundCount", 1);
            boolean last = Long.parseLong(round) >= rounds;
            List<JsonObject> rows = ranked(store, matchId, round, req.var("uid"));
            // The round's settlement: settled (1) once the student's result is stored, as the ranks
            // are computed at each upload; not settled (2) before it.
            return Json.obj("matchId", matchId, "roundNumber", Integer.parseInt(round),
                    "status", rows.stream().anyMatch(o -> Json.eq(o, "studentId", req.var("uid"))) ? 1 : 2,
                    "finish", last && Json.num(m, "matchStatus", 0) == 3,
                    "nowFightStudentCount", 0, "nextSceneStartTime", last ? null : Json.num(m, "nextSceneStartTime", 0),
                    "matchRankResponseList", Json.array(rows));
        });
        r.get(base + "/round/{round}/questions", req -> {
            String matchId = req.var("matchId");
            String round = req.var("round");
            String uid = req.var("uid");
            List<JsonObject> list = store.find("matchQuestions", o -> Json.eq(o, "matchId", matchId)
                    && Json.eq(o, "round", round) && (!o.has("studentId") || Json.eq(o, "studentId", uid)));
            if (list.isEmpty()) { // a match played live: the questions of the student's uploaded game of the round
                for (JsonObject g : store.find("games", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)
                        && String.valueOf(Json.num(o, "roundNumber", Json.num(o, "round", 1))).equals(round))) {
                    for (com.google.gson.JsonElement e : g.has("questions") ? g.getAsJsonArray("questions") : new JsonArray()) {
                        JsonObject q = e.getAsJsonObject();
                        list.add(Json.obj("matchId", matchId, "round", Long.parseLong(round), "questionId", Json.str(q, "questionId"),
                                "right", Json.num(q, "right", 0), "studentAnswer", Json.str(q, "studentAnswer")));
                    }
                }
            }
            int i = 0;
            for (JsonObject o : list) {
                o.addProperty("questionIndex", i++);
            }
            return Json.array(list);
        });
        r.get("/api/v1/games/{uid}/games/{gameId}", req -> {
            JsonObject g = store.findOne("games", "gameId", req.var("gameId"));
            if (g == null) {
                throw new Router.ApiError(404, "答卷不存在");
            }
            return g;
        });
        // Stores the uploaded game, and its score and time with the student's school and class in the match results of its round.
        r.post("/api/v1/games/{uid}/match/game", req -> {
            String uid = req.var("uid");
            JsonObject game = req.bodyObject();
            game.addProperty("studentId", uid);
            String gameId = Json.str(game, "gameId");
            if (gameId == null) {
                game = store.insert("games", game, "gameId");
            } else {
                final JsonObject g = game;
                store.upsert("games", o -> Json.eq(o, "gameId", gameId), g);
            }
            String matchId = Json.str(game, "matchId");
            if (matchId != null) {
                String round = String.valueOf(Json.num(game, "roundNumber", Json.num(game, "round", 1)));
                JsonObject u = UserModule.user(store, uid);
                JsonObject result = Json.obj("matchId", matchId, "roundNumber", Long.parseLong(round), "studentId", uid,
                        "studentName", Json.str(u, "studentName"), "schoolId", Json.num(u, "schoolId", 0),
                        "classId", Json.num(u, "classId", 0), "className", Json.str(u, "className"), "schoolName", Json.str(u, "schoolName"),
                        "score", Json.dbl(game, "score", Json.dbl(game, "totalScore", 0)),
                        "timeConsuming", Json.num(reportCard(store, game), "timeConsuming", 0) / 1000); // ranks count seconds: the questions' times
                store.upsert("matchResults", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)
                        && Json.eq(o, "roundNumber", round), result);
            }
            return true;
        });
        // The hp reward of a match, once per student; answers the hp gained (0 the second time).
        r.post(base + "/reward/hp", req -> {
            String matchId = req.var("matchId");
            String uid = req.var("uid");
            synchronized (store) {
                if (!store.find("hpRewards", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid)).isEmpty()) {
                    return 0;
                }
                long hp = Json.num(match(store, matchId), "rewardHp", 0);
                store.insert("hpRewards", Json.obj("matchId", matchId, "studentId", uid, "hp", hp), null);
                JsonObject u = UserModule.user(store, uid);
                store.upsert("users", o -> Json.eq(o, "studentId", uid), Json.obj("hp", Json.num(u, "hp", 0) + hp));
                return hp;
            }
        });

        // The student's matches with the server time: {nowTime, studentMatchResponseList}.
        r.get("/api/v1/match/user/{uid}/match/list", req -> {
            String uid = req.var("uid");
            JsonArray list = new JsonArray();
            for (JsonObject m : store.find("matches", o -> true)) {
                list.add(view(store, m, uid));
            }
            return Json.obj("nowTime", System.currentTimeMillis(), "studentMatchResponseList", list);
        });
        r.get("/api/v1/match/user/{uid}/match/info", req -> view(store, match(store, req.param("matchId")), req.var("uid")));
        // The rounds of a match with their scenes (the competition home's list); a round the
        // student has a result of is submitted (commitOrNot) with its right count, time and place.
        r.get("/api/v1/match/user/{uid}/match/detail/info", req -> {
            JsonObject m = match(store, req.param("matchId"));
            JsonArray rounds = m.has("matchRoundResponseList") ? m.getAsJsonArray("matchRoundResponseList") : new JsonArray();
            for (com.google.gson.JsonElement e : rounds) {
                JsonObject round = e.getAsJsonObject();
                round.addProperty("sceneNumber", Json.num(round, "nowScene", 1));
                for (JsonObject o : ranked(store, req.param("matchId"), Json.str(round, "roundNumber"), req.var("uid"))) {
                    if (Json.eq(o, "studentId", req.var("uid"))) {
                        List<JsonObject> games = store.find("games", g -> Json.eq(g, "matchId", req.param("matchId"))
                                && Json.eq(g, "studentId", req.var("uid")));
                        JsonObject card = games.isEmpty() ? Json.obj("rightCount", 0, "timeConsuming", Json.num(o, "timeConsuming", 0))
                                : reportCard(store, games.get(games.size() - 1));
                        round.addProperty("commitOrNot", true);
                        round.addProperty("rank", Json.num(o, "rank", 0));
                        round.add("rightCount", card.get("rightCount"));
                        round.add("timeConsuming", card.get("timeConsuming"));
                    }
                }
            }
            return rounds;
        });
        // Sign-up; a closed match refuses it.
        r.get("/api/v1/match/student/{uid}/match/sign/up", req -> {
            String uid = req.var("uid");
            String matchId = req.param("matchId");
            JsonObject m = match(store, matchId);
            if (closed(m, System.currentTimeMillis())) {
                throw new Router.ApiError(1001, "赛事已结束，不能报名");
            }
            store.upsert("matchSignUps", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid),
                    Json.obj("matchId", matchId, "studentId", uid, "createTime", System.currentTimeMillis()));
            return true;
        });
        // The sea election (audition) of a match as the student sees it.
        r.get("/api/v1/match/user/{uid}/match/audition/info", req -> {
            JsonObject m = match(store, req.param("matchId"));
            JsonObject v = view(store, m, req.var("uid"));
            v.add("recentTimeList", recentTimes(m));
            if (!v.has("weekDayList")) {
                v.add("weekDayList", new JsonArray());
            }
            return v;
        });
        // The questions of one audition game, drawn from the chosen book of the match:
        // {code 0, bookType, message, questions}; a closed match, or one whose commitment letter the
        // student has not signed, answers another code and its message.
        r.get("/api/v1/match/user/{uid}/seaElection/questions", req -> {
            String uid = req.var("uid");
            String matchId = req.param("matchId");
            String bookId = req.param("bookId");
            JsonObject m = match(store, matchId);
            JsonObject book = store.findOne("books", "bookId", bookId);
            long bookType = book == null ? 1 : Json.num(book, "bookType", 1);
            if (closed(m, System.currentTimeMillis())) {
                return Json.obj("code", 101, "bookType", bookType, "message", "海选已结束");
            }
            // A match with a commitment letter takes part only once the student has signed it.
            boolean letter = m.has("commitmentWord") && !Json.str(m, "commitmentWord").isEmpty();
            if (letter && !signedUp(store, matchId, uid)) {
                return Json.obj("code", 103, "bookType", bookType, "message", "请先签署承诺书报名参赛");
            }
            List<JsonObject> found = store.find("questions", o -> bookId == null || Json.eq(o, "bookId", bookId));
            if (found.isEmpty()) {
                // A book without stored questions draws from all stored ones.
                found = store.find("questions", o -> true);
            }
            java.util.Collections.shuffle(found);
            int max = (int) Json.num(m, "auditionQuestionCount", 10);
            JsonArray questions = new JsonArray();
            for (JsonObject q : found.subList(0, Math.min(max, found.size()))) {
                questions.add(Json.obj("questionId", Json.str(q, "questionId"), "questionContent", Json.str(q, "content"),
                        "description", Json.str(q, "answer"), "difficulty", Json.num(q, "difficulty", 1), "source", 1));
            }
            return Json.obj("code", 0, "bookType", bookType, "message", "ok", "questions", questions);
        });
        // An uploaded exercise game {bookId, bookType, game, questions}; a game of a match
        // (game.matchId) is an audition game: its score goes to the match's audition results, from
        // which the audition rank is computed.
        r.post("/api/v1/games/user/{uid}/games", req -> {
            String uid = req.var("uid");
            JsonObject body = req.bodyObject();
            JsonObject game = body.has("game") && body.get("game").isJsonObject() ? body.getAsJsonObject("game") : body;
            JsonObject stored = game.deepCopy();
            stored.addProperty("studentId", uid);
            if (body.has("bookId") && !body.get("bookId").isJsonNull()) {
                stored.addProperty("bookId", Json.str(body, "bookId"));
            }
            if (body.has("questions")) {
                stored.add("questions", body.get("questions"));
            }
            stored.addProperty("uploadTime", System.currentTimeMillis());
            String serverId = Json.str(game, "serverId");
            if (serverId == null || serverId.isEmpty()) {
                stored.remove("serverId");
                stored = store.insert("games", stored, "gameId");
                serverId = Json.str(stored, "gameId");
            } else {
                stored.addProperty("gameId", serverId);
                final String sid = serverId;
                store.upsert("games", o -> Json.eq(o, "gameId", sid), stored);
            }
            String matchId = Json.str(game, "matchId");
            if (matchId != null && !matchId.isEmpty() && store.findOne("matches", "matchId", matchId) != null) {
                JsonObject u = UserModule.user(store, uid);
                JsonObject book = store.findOne("books", "bookId", Json.str(stored, "bookId"));
                long count = Json.num(game, "questionCount", 0);
                long right = Json.num(game, "questionRight", 0);
                JsonObject result = Json.obj("matchId", matchId, "studentId", uid, "gameId", serverId,
                        "studentName", Json.str(u, "studentName"), "schoolName", Json.str(u, "schoolName"),
                        "bookId", Json.str(stored, "bookId"), "bookName", book == null ? Json.str(game, "bookName") : Json.str(book, "bookName"),
                        "bookType", Json.str(game, "bookType"), "questionCount", count, "questionRight", right,
                        "accuracy", count == 0 ? 0 : right * 100 / count, "questionScores", Json.dbl(game, "score", 0),
                        "score", Json.dbl(game, "score", 0), "timeConsuming", Json.num(game, "timeConsuming", 0),
                        "createTime", Json.num(game, "createTime", System.currentTimeMillis()));
                final String gid = serverId;
                store.upsert("auditionGames", o -> Json.eq(o, "gameId", gid), result);
            }
            return Json.obj("serverId", serverId);
        });
        registerLive(r, store);
    }

    /** The scene of a round (1-based numbers), or null. */
    private static JsonObject scene(JsonObject m, long round, long scene) {
        JsonArray rounds = m.has("matchRoundResponseList") ? m.getAsJsonArray("matchRoundResponseList") : new JsonArray();
        for (com.google.gson.JsonElement e : rounds) {
            JsonObject r = e.getAsJsonObject();
            if (Json.num(r, "roundNumber", 0) == round && r.has("matchSceneResponseList")) {
                for (com.google.gson.JsonElement x : r.getAsJsonArray("matchSceneResponseList")) {
                    if (Json.num(x.getAsJsonObject(), "sceneNumber", 0) == scene) {
                        return x.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The first scene of the match (in round order) that has not ended, or null. */
    private static JsonObject nextScene(JsonObject m, long now) {
        JsonArray rounds = m.has("matchRoundResponseList") ? m.getAsJsonArray("matchRoundResponseList") : new JsonArray();
        for (com.google.gson.JsonElement e : rounds) {
            JsonObject r = e.getAsJsonObject();
            for (com.google.gson.JsonElement x : r.has("matchSceneResponseList") ? r.getAsJsonArray("matchSceneResponseList") : new JsonArray()) {
                if (Json.num(x.getAsJsonObject(), "sceneEndTime", 0) > now) {
                    return x.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The questions of a live match's pk: the stored questions of the match's books (bookInfoList),
     * at most its questionCount (default 10), each scored by its difficulty in the current round's
     * difficultyScoreDtoList.
     */
    public static JsonArray drawQuestions(DataStore store, String matchId) {
        JsonObject m = store.findOne("matches", "matchId", matchId);
        JsonArray out = new JsonArray();
        if (m == null) {
            return out;
        }
        java.util.Set<String> books = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : m.has("bookInfoList") ? m.getAsJsonArray("bookInfoList") : new JsonArray()) {
            books.add(Json.str(e.getAsJsonObject(), "bookId"));
        }
        JsonArray scores = new JsonArray();
        for (com.google.gson.JsonElement e : m.has("matchRoundResponseList") ? m.getAsJsonArray("matchRoundResponseList") : new JsonArray()) {
            if (Json.num(e.getAsJsonObject(), "roundNumber", 0) == Json.num(m, "nowRound", 1) && e.getAsJsonObject().has("difficultyScoreDtoList")) {
                scores = e.getAsJsonObject().getAsJsonArray("difficultyScoreDtoList");
            }
        }
        List<JsonObject> found = store.find("questions", o -> books.contains(Json.str(o, "bookId")));
        for (JsonObject q : found.subList(0, (int) Math.min(found.size(), Json.num(m, "questionCount", 10)))) {
            long difficulty = Json.num(q, "difficulty", 1);
            double score = 0;
            for (com.google.gson.JsonElement e : scores) {
                if (Json.num(e.getAsJsonObject(), "difficulty", 0) == difficulty) {
                    score = Json.dbl(e.getAsJsonObject(), "score", 0);
                }
            }
            out.add(Json.obj("questionId", Json.str(q, "questionId"), "difficulty", difficulty, "questionScore", score));
        }
        return out;
    }

    /** One player's report card of an uploaded game: its answers, right count, score and time. */
    private static JsonObject reportCard(DataStore store, JsonObject game) {
        JsonArray answers = new JsonArray();
        long time = 0;
        for (com.google.gson.JsonElement e : game.has("questions") ? game.getAsJsonArray("questions") : new JsonArray()) {
            JsonObject q = e.getAsJsonObject();
            time += Json.num(q, "timeConsuming", 0);
            answers.add(Json.obj("questionId", Json.str(q, "questionId"), "right", Json.num(q, "right", 0), "type", 1,
                    "useTime", Json.num(q, "timeConsuming", 0), "studentAnswer", Json.str(q, "studentAnswer")));
        }
        String uid = Json.str(game, "studentId");
        return Json.obj("studentId", Long.parseLong(uid), "studentName", Json.str(UserModule.user(store, uid), "studentName"),
                "rightCount", Json.num(game, "totalRight", 0), "score", Json.dbl(game, "totalScore", 0),
                "timeConsuming", time, "pkQuestionResultDtoList", answers);
    }

    /**
     * The knockout pk of the student's last game of a match: each player's card, the best score
     * first (rank, pkResult 1 and promotionStatus 1 for the winner); a robot scores nothing.
     */
    private static List<JsonObject> pkCards(DataStore store, String matchId, String uid) {
        JsonObject mine = lastGame(store, matchId, uid);
        String pkId = Json.str(mine, "pkId");
        List<JsonObject> cards = new java.util.ArrayList<>();
        java.util.Set<Long> played = new java.util.HashSet<>();
        for (JsonObject g : store.find("games", o -> Json.eq(o, "pkId", pkId))) {
            JsonObject card = reportCard(store, g);
            card.addProperty("timeConsuming", Json.num(card, "timeConsuming", 0) / 1000); // the knockout card shows seconds
            played.add(Json.num(card, "studentId", 0));
            cards.add(card);
        }
        for (com.google.gson.JsonElement e : mine.has("users") ? mine.getAsJsonArray("users") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (!played.contains(Json.num(p, "userId", 0))) {
                cards.add(Json.obj("studentId", Json.num(p, "userId", 0), "studentName", Json.str(p, "userName"),
                        "rightCount", 0, "score", 0, "timeConsuming", 0, "pkQuestionResultDtoList", new JsonArray()));
            }
        }
        cards.sort((a, b) -> Double.compare(Json.dbl(b, "score", 0), Json.dbl(a, "score", 0)));
        int rank = 0;
        for (JsonObject c : cards) {
            c.addProperty("rank", ++rank);
            c.addProperty("pkResult", rank == 1 ? 1 : 2);
            c.addProperty("promotionStatus", rank == 1 ? 1 : 2);
        }
        return cards;
    }

    /** The student's last uploaded game of a match, or a 404. */
    private static JsonObject lastGame(DataStore store, String matchId, String uid) {
        List<JsonObject> games = store.find("games", o -> Json.eq(o, "matchId", matchId) && Json.eq(o, "studentId", uid));
        if (games.isEmpty()) {
            throw new Router.ApiError(404, "未找到比赛记录");
        }
        return games.get(games.size() - 1);
    }

    /**
     * A live points or knockout match: the line-up check and the time to the student's next scene,
     * the line-up (the delay to the scene's start), a pk's questions by its pkId, and the report
     * cards computed from the uploaded games (v2: every player of the student's knockout pk).
     */
    private void registerLive(Router r, DataStore store) {
        // The scene asked for must exist and not have ended.
        r.get("/api/v1/match/check/user/{uid}/line/up/check", req -> {
            JsonObject s = scene(match(store, req.param("matchId")), req.longParam("roundNumber", 0), req.longParam("sceneNumber", 0));
            if (s == null) {
                throw new Router.ApiError(1002, "场次不存在");
            }
            if (Json.num(s, "sceneEndTime", 0) <= System.currentTimeMillis()) {
                throw new Router.ApiError(1003, "本场比赛已结束");
            }
            return true;
        });
        // Milliseconds to the start of the next scene; -1 once it has started, 0 when none is left.
        r.get("/api/v1/match/check/student/{uid}/matchId/{matchId}/recent", req -> {
            long now = System.currentTimeMillis();
            JsonObject s = nextScene(match(store, req.var("matchId")), now);
            if (s == null) {
                return 0;
            }
            long start = Json.num(s, "sceneStartTime", 0);
            return start > now ? start - now : -1;
        });
        r.get("/api/v1/td/users/{uid}/match/{matchId}/lineup", req -> {
            long now = System.currentTimeMillis();
            JsonObject s = nextScene(match(store, req.var("matchId")), now);
            return Json.obj("success", s != null, "matchStartTime", s == null ? 0 : Math.max(0, Json.num(s, "sceneStartTime", 0) - now));
        });
        r.get("/api/v1/match/user/{uid}/matchId/{matchId}/questions", req -> {
            String pkId = req.param("pkId");
            JsonObject pk = store.findOne("matchPks", "pkId", pkId);
            if (pk == null || !Json.eq(pk, "matchId", req.var("matchId"))) {
                throw new Router.ApiError(404, "对战不存在");
            }
            JsonObject u = UserModule.user(store, req.var("uid"));
            pk.addProperty("userId", Long.parseLong(req.var("uid")));
            pk.addProperty("userName", Json.str(u, "studentName"));
            pk.addProperty("schoolName", Json.str(u, "schoolName"));
            return pk;
        });
        r.get("/api/v1/match/user/{uid}/game/result", req -> {
            String uid = req.var("uid");
            String matchId = req.param("matchId");
            JsonObject card = reportCard(store, lastGame(store, matchId, uid));
            for (JsonObject o : ranked(store, matchId, req.param("round"), uid)) {
                if (Json.eq(o, "studentId", uid)) {
                    card.addProperty("rank", Json.num(o, "rank", 0));
                    card.addProperty("promotionStatus", Json.num(o, "promotionStatus", 0));
                }
            }
            return card;
        });
        r.get("/api/v2/match/user/{uid}/game/result", req -> Json.array(pkCards(store, req.param("matchId"), req.var("uid"))));
    }
}
