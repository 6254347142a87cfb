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
 * first, then time), a round's questions, the student's games, their upload and the hp reward.
 * Collections: matches, matchResults {matchId, roundNumber, studentId, score, timeConsuming, ...},
 * auditionGames, commitments, matchQuestions, games, hpRewards.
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
        int rank = 0;
        for (JsonObject o : list) {
            o.addProperty("rank", ++rank);
            o.addProperty("userOwnData", Json.eq(o, "studentId", uid));
        }
        return list;
    }

    private static JsonObject match(DataStore store, String matchId) {
        JsonObject m = store.findOne("matches", "matchId", matchId);
        if (m == null) {
            throw new Router.ApiError(404, "赛事不存在");
        }
        return m;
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
            return Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
        r.get(base + "/audition/rank", req -> {
            String matchId = req.var("matchId");
            String uid = req.var("uid");
            List<JsonObject> list = store.find("auditionGames", o -> Json.eq(o, "matchId", matchId));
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
            List<JsonObject> matches = store.find("matches", o -> true);
            Json.sortDesc(matches, "auditionEndTime");
            if (matches.isEmpty()) {
                return null;
            }
            JsonObject m = matches.get(0);
            return Json.obj("matchStatus", Json.num(m, "matchStatus", 0), "matchInfo", m);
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
                    Json.str(m, "commitmentWord"), "url", null, "createTime", 0);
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
        r.get(base + "/round/{round}/rank", req -> {
            String matchId = req.var("matchId");
            String round = req.var("round");
            JsonObject m = match(store, matchId);
            long rounds = Json.num(m, "roundCount", 1);
            boolean last = Long.parseLong(round) >= rounds;
            return Json.obj("matchId", matchId, "roundNumber", Integer.parseInt(round),
                    "status", Json.num(m, "matchStatus", 0), "finish", last && Json.num(m, "matchStatus", 0) == 3,
                    "nowFightStudentCount", 0, "nextSceneStartTime", last ? null : Json.num(m, "nextSceneStartTime", 0),
                    "matchRankResponseList", Json.array(ranked(store, matchId, round, req.var("uid"))));
        });
        r.get(base + "/round/{round}/questions", req -> {
            String matchId = req.var("matchId");
            String round = req.var("round");
            String uid = req.var("uid");
            List<JsonObject> list = store.find("matchQuestions", o -> Json.eq(o, "matchId", matchId)
                    && Json.eq(o, "round", round) && (!o.has("studentId") || Json.eq(o, "studentId", uid)));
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
        // Stores the uploaded game and its score in the match results of its round.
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
                JsonObject result = Json.obj("matchId", matchId, "roundNumber", Long.parseLong(round), "studentId", uid,
                        "studentName", Json.str(UserModule.user(store, uid), "studentName"),
                        "score", Json.dbl(game, "score", 0), "timeConsuming", Json.num(game, "timeConsuming", 0));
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
    }
}
