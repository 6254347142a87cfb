package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * PK: the subjects with the student's record (counts computed from the stored games), the season
 * ban, the history (paged), a game's result and questions, word questions by tag, the pictures to
 * choose from, and the upload of a game. Collections: pkSubjects, pkBans, pkGames {pkId, gameId,
 * studentId, subjectId, result (1 won), ...}, pkQuestions {gameId, ...}, pkWords {tagCode, ...},
 * pkPictures.
 */
public class PkModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        String base = "/api/v1/pk/user/{uid}";
        r.get(base + "/subjects", req -> {
            String uid = req.var("uid");
            List<JsonObject> subjects = store.find("pkSubjects", o -> true);
            for (JsonObject s : subjects) {
                String subjectId = Json.str(s, "subjectId");
                List<JsonObject> games = store.find("pkGames", o -> Json.eq(o, "studentId", uid)
                        && Json.eq(o, "subjectId", subjectId));
                Json.sortDesc(games, "createTime");
                int won = 0;
                int streak = 0;
                boolean streakOpen = true;
                for (JsonObject g : games) {
                    boolean w = Json.num(g, "result", 0) == 1;
                    won += w ? 1 : 0;
                    if (streakOpen && w) {
                        streak++;
                    } else {
                        streakOpen = false;
                    }
                }
                s.addProperty("totalCount", games.size());
                s.addProperty("victoryCount", won);
                s.addProperty("winningStreakCount", streak);
                s.addProperty("pkSuccessRate", games.isEmpty() ? "0%" : (won * 100 / games.size()) + "%");
            }
            return Json.array(subjects);
        });
        r.get(base + "/season/ban", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            boolean banned = !store.find("pkBans", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == null || Json.eq(o, "subjectId", subjectId))).isEmpty();
            return Json.obj("code", banned ? 1 : 0, "message", banned ? "本赛季已禁赛" : "", "responseBody", banned);
        });
        r.get(base + "/history", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            List<JsonObject> list = store.find("pkGames", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == null || Json.eq(o, "subjectId", subjectId)));
            Json.sortDesc(list, "createTime");
            return Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
        r.get(base + "/games/{pkId}/result", req -> {
            JsonObject g = store.findOne("pkGames", "pkId", req.var("pkId"));
            if (g == null) {
                throw new Router.ApiError(404, "对战不存在");
            }
            return g;
        });
        r.get(base + "/games/{gameId}/questions", req -> {
            String gameId = req.var("gameId");
            List<JsonObject> questions = store.find("pkQuestions", o -> Json.eq(o, "gameId", gameId));
            List<JsonObject> tags = store.find("tags", o -> questions.stream().anyMatch(q -> Json.eq(q, "tagCode",
                    Json.str(o, "tagCode"))));
            return Json.obj("pkQuestionInfoDtoList", Json.array(questions), "tagDtoList", Json.array(tags));
        });
        r.get("/api/v1/pk/words/{tagCode}", req -> {
            JsonObject w = store.findOne("pkWords", "tagCode", req.var("tagCode"));
            if (w == null) {
                throw new Router.ApiError(404, "单词不存在");
            }
            return w;
        });
        r.get(base + "/pictures", req -> store.object("pkPictures"));
        r.post(base + "/games", req -> {
            JsonObject game = req.bodyObject();
            game.addProperty("studentId", req.var("uid"));
            if (!game.has("createTime")) {
                game.addProperty("createTime", System.currentTimeMillis());
            }
            String pkId = Json.str(game, "pkId");
            if (pkId == null) {
                return Json.str(store.insert("pkGames", game, "pkId"), "pkId");
            }
            store.upsert("pkGames", o -> Json.eq(o, "pkId", pkId), game);
            return pkId;
        });
    }
}
