package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * PK: the subjects with the student's record (counts, rates and dan computed from the stored
 * games), the season ban, the history (paged, the last 14 days), a game's result and questions,
 * word questions by tag, the pictures to choose from, and the upload of a game. Collections:
 * pkSubjects, pkBans, pkGames {pkId, gameId, studentId, subjectId, result (1 won), ...},
 * pkQuestions {gameId, ...}, pkWords {tagCode, ...}, pkPictures; also today's PK time and status
 * (pkStatus), robot games from pkMatchQuestions {subjectId, tagCode, tagName, tagDescription,
 * questionId}, and the ranks computed from pkGames with the dan levels pkDanLevels {danLevelName,
 * minLevel, danLevel, imgUrl}; the PK home with the seasons pkSeasons {season, seasonName,
 * startTime, endTime} and titles pkTitles {imgId, title}; the chosen head and badge pkHeads;
 * honours and milestones computed from pkGames.
 */
public class PkModule implements Module {
    private DataStore store;

    @Override
    public void register(Router r, DataStore store) {
        this.store = store;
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
                List<JsonObject> lately = games.subList(0, Math.min(10, games.size()));
                long latelyWon = lately.stream().filter(g -> Json.num(g, "result", 0) == 1).count();
                s.addProperty("latelySuccessRate", lately.isEmpty() ? "0%" : (latelyWon * 100 / lately.size()) + "%");
                // the dan of the subject: stars as the ranks count them, the highest level reached
                long star = 0;
                for (int i = games.size() - 1; i >= 0; i--) {
                    star = Math.max(0, star + (Json.num(games.get(i), "result", 0) == 1 ? 1 : -1));
                }
                JsonObject dan = null;
                for (JsonObject level : store.find("pkDanLevels", o -> true)) {
                    if (star >= Json.num(level, "minLevel", 0) && (dan == null || Json.num(level, "minLevel", 0) > Json.num(dan, "minLevel", 0))) {
                        dan = level;
                    }
                }
                if (dan != null) {
                    s.add("studentDanLevelDto", Json.obj("danLevel", Json.num(dan, "danLevel", 1), "danCount",
                            star - Json.num(dan, "minLevel", 0), "danLevelName", Json.str(dan, "danLevelName"), "img", Json.str(dan, "imgUrl")));
                }
            }
            return Json.array(subjects);
        });
        r.get(base + "/season/ban", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            List<JsonObject> bans = store.find("pkBans", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == null || Json.eq(o, "subjectId", subjectId)));
            long now = System.currentTimeMillis();
            bans.removeIf(b -> Json.num(b, "endTime", Long.MAX_VALUE) <= now);
            if (bans.isEmpty()) {
                return Json.obj("code", 0, "message", "", "responseBody", null);
            }
            // 20002: banned this season, the body is when the ban ends (ms)
            return Json.obj("code", 20002, "message", "你已被禁赛", "responseBody",
                    (double) Json.num(bans.get(0), "endTime", 0));
        });
        // today's PK time: open from startTime to endTime (ms), pkStatus 0 hides PK, gameStatus 1 a
        // season is running; existMatch: a game of the student is not uploaded yet (status 1)
        r.get(base + "/status", req -> {
            String uid = req.var("uid");
            JsonObject cfg = store.object("pkStatus");
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            String open = cfg != null && Json.str(cfg, "openTime") != null ? Json.str(cfg, "openTime") : "00:00";
            String close = cfg != null && Json.str(cfg, "closeTime") != null ? Json.str(cfg, "closeTime") : "23:59";
            long start = today.atTime(java.time.LocalTime.parse(open)).atZone(zone).toInstant().toEpochMilli();
            long end = today.atTime(java.time.LocalTime.parse(close)).atZone(zone).toInstant().toEpochMilli() + 59_999;
            boolean exist = !store.find("pkGames", o -> Json.eq(o, "studentId", uid) && Json.num(o, "status", 0) == 1).isEmpty();
            List<JsonObject> levels = store.find("pkDanLevels", o -> true);
            return Json.obj("pkStatus", cfg == null ? 1 : Json.num(cfg, "pkStatus", 1),
                    "gameStatus", cfg == null ? 1 : Json.num(cfg, "gameStatus", 1),
                    "existMatch", exist, "startTime", start, "endTime", end, "serverTime", System.currentTimeMillis(),
                    "danLevels", Json.array(levels));
        });
        r.get(base + "/history", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            // subjectId 0 (the "all" tab) lists every subject
            boolean all = subjectId == null || "0".equals(subjectId);
            // only the games of the last 14 days (the list's end says so)
            long since = System.currentTimeMillis() - 14L * 24 * 3600 * 1000;
            List<JsonObject> list = store.find("pkGames", o -> Json.eq(o, "studentId", uid)
                    && (all || Json.eq(o, "subjectId", subjectId)) && Json.num(o, "createTime", 0) >= since);
            Json.sortDesc(list, "createTime");
            return Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20)));
        });
        r.get(base + "/games/{pkId}/result", req -> {
            String pkId = req.var("pkId");
            JsonObject g = store.find("pkGames", o -> Json.eq(o, "pkId", pkId) && Json.eq(o, "studentId", req.var("uid")))
                    .stream().findFirst().orElse(store.findOne("pkGames", "pkId", pkId));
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
            // the words of PK battles are tags too: their word and meaning
            for (JsonObject w : store.find("pkMatchQuestions", o -> questions.stream().anyMatch(q -> Json.eq(q, "tagCode",
                    Json.str(o, "tagCode"))))) {
                JsonObject d = w.has("tagDescription") && w.get("tagDescription").isJsonObject()
                        ? w.getAsJsonObject("tagDescription") : new JsonObject();
                tags.add(Json.obj("tagCode", Json.str(w, "tagCode"), "tagName", Json.str(w, "tagName"),
                        "tagDescription", Json.str(d, "cnDefinition")));
            }
            return Json.obj("pkQuestionInfoDtoList", Json.array(questions), "tagDtoList", Json.array(tags));
        });
        r.get("/api/v1/pk/words/{tagCode}", req -> {
            JsonObject w = store.findOne("pkWords", "tagCode", req.var("tagCode"));
            if (w == null) {
                throw new Router.ApiError(404, "单词不存在");
            }
            return w;
        });
        // the PK home: the chosen head and badge, the seasons, and the PK configuration (titles to
        // show while matching, the picture table, the dan levels)
        r.get(base + "/home", req -> {
            String uid = req.var("uid");
            JsonObject head = store.findOne("pkHeads", "studentId", uid);
            com.google.gson.JsonArray heads = new com.google.gson.JsonArray();
            com.google.gson.JsonArray honors = new com.google.gson.JsonArray();
            if (head != null && Json.str(head, "headImg") != null) {
                heads.add(Json.str(head, "headImg"));
            }
            if (head != null && Json.str(head, "honorImg") != null) {
                honors.add(Json.str(head, "honorImg"));
            }
            List<JsonObject> seasons = store.find("pkSeasons", o -> true);
            long now = System.currentTimeMillis();
            long current = 0;
            for (JsonObject season : seasons) {
                if (Json.num(season, "startTime", 0) <= now && now < Json.num(season, "endTime", Long.MAX_VALUE)) {
                    current = Json.num(season, "season", 0);
                }
            }
            com.google.gson.JsonArray pictures = pictures("headList");
            for (com.google.gson.JsonElement e : pictures("honorList")) {
                pictures.add(e);
            }
            return Json.obj("headImg", heads, "honorImg", honors, "season", current,
                    "seasonDtoList", Json.array(seasons), "titleList", Json.array(store.find("pkTitles", o -> true)),
                    "pictureList", pictures, "danLevels", Json.array(store.find("pkDanLevels", o -> true)));
        });
        // the head portraits to choose from ({picture: [...]}); the badges are the honour pictures
        r.get(base + "/pictures", req -> Json.obj("picture", pictures("headList")));
        r.get("/api/v1/pk/picture/student/{uid}/honor/all", req -> Json.obj("picture", pictures("honorList")));
        // the chosen head portrait and badge
        r.post(base + "/head", req -> {
            JsonObject body = req.bodyObject();
            JsonObject change = Json.obj("studentId", req.var("uid"), "headImg", Json.str(body, "headImg"),
                    "honorImg", Json.str(body, "honorImg"));
            store.upsert("pkHeads", o -> Json.eq(o, "studentId", req.var("uid")), change);
            return change;
        });
        // honours of the student by subject: a battle badge per level whose wins are reached, and the
        // dan level badges up to the student's stars
        r.get(base + "/honors", req -> {
            String uid = req.var("uid");
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            List<JsonObject> levels = store.find("pkDanLevels", o -> true);
            for (JsonObject subject : store.find("pkSubjects", o -> true)) {
                String sid = Json.str(subject, "subjectId");
                List<JsonObject> games = store.find("pkGames", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "subjectId", sid));
                long won = games.stream().filter(g -> Json.num(g, "result", 0) == 1).count();
                long star = Math.max(0, won - (games.size() - won));
                com.google.gson.JsonArray badges = new com.google.gson.JsonArray();
                int[] conditions = {1, 5, 10, 20};
                for (int i = 0; i < conditions.length; i++) {
                    badges.add(Json.obj("honorLevel", i + 1, "condition", conditions[i], "honorName", (i + 1) + "级成就",
                            "url", "", "type", won >= conditions[i] ? 1 : 0));
                }
                com.google.gson.JsonArray dans = new com.google.gson.JsonArray();
                for (JsonObject level : levels) {
                    dans.add(Json.obj("honorName", Json.str(level, "danLevelName"), "url", Json.str(level, "imgUrl"),
                            "type", star >= Json.num(level, "minLevel", 0) ? 1 : 0));
                }
                out.add(Json.obj("subjectId", Json.num(subject, "subjectId", 0), "subjectPkHonorDtoList", badges,
                        "danImgDtoList", dans));
            }
            return out;
        });
        // milestones of the season: the games won per subject
        r.get(base + "/milestones", req -> {
            String uid = req.var("uid");
            com.google.gson.JsonArray out = new com.google.gson.JsonArray();
            for (JsonObject subject : store.find("pkSubjects", o -> true)) {
                String sid = Json.str(subject, "subjectId");
                long won = store.find("pkGames", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "subjectId", sid)
                        && Json.num(o, "result", 0) == 1).size();
                out.add(Json.obj("subjectId", Json.num(subject, "subjectId", 0), "subjectName", Json.str(subject, "titleName"),
                        "milestoneCount", won));
            }
            return out;
        });
        // a robot game (人机) of the subject: the student against a robot that gets about half right
        r.post(base + "/robot/games", req -> {
            String uid = req.var("uid");
            JsonObject body = req.bodyObject();
            String subjectId = Json.str(body, "subjectId");
            List<JsonObject> questions = store.find("pkMatchQuestions", o -> Json.eq(o, "subjectId", subjectId));
            if (questions.isEmpty()) {
                return Json.obj("robotFail", true);
            }
            JsonObject user = store.findOne("users", "studentId", uid);
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            users.add(Json.obj("userId", Long.parseLong(uid), "userName", user == null ? null : Json.str(user, "studentName"),
                    "schoolName", user == null ? null : Json.str(user, "schoolName")));
            users.add(Json.obj("userId", 0, "userName", "旗鼓相当的对手", "title", "旗鼓相当的对手"));
            long now = System.currentTimeMillis();
            return Json.obj("robotFail", false, "pkId", "robot" + store.nextId(), "robotPk", true,
                    "pkPattern", Json.num(body, "pkType", 1), "subjectId", Json.num(body, "subjectId", 0),
                    "users", users, "questions", Json.array(questions), "createTime", now,
                    "endTime", now + 15 * 60 * 1000L, "robotRightCount", Math.max(1, questions.size() / 2));
        });
        // ranks computed from the stored games: stars (a won game +1, a lost one -1, never below 0)
        // or net wins, within the class, the grade (school), or the platform; 3 and 5 keep the top 100
        r.get(base + "/rank", req -> {
            String uid = req.var("uid");
            int rankType = req.intParam("rankType", 1);
            int filterType = req.intParam("filterType", 1);
            String classId = req.param("classId");
            JsonObject me = store.findOne("users", "studentId", uid);
            java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonObject u : store.find("users", o -> true)) {
                String sid = Json.str(u, "studentId");
                if (filterType == 1 && classId != null && !Json.eq(u, "classId", classId)) {
                    continue;
                }
                if (filterType == 1 && classId == null && me != null && !Json.eq(u, "classId", Json.str(me, "classId"))) {
                    continue;
                }
                if ((filterType == 2 || filterType == 3) && me != null && !Json.eq(u, "schoolId", Json.str(me, "schoolId"))) {
                    continue;
                }
                rows.put(sid, Json.obj("studentId", sid, "studentName", Json.str(u, "studentName"),
                        "schoolName", Json.str(u, "schoolName"), "star", 0, "gameCount", 0, "victoryCount", 0));
            }
            List<JsonObject> played = store.find("pkGames", o -> true);
            Json.sortDesc(played, "createTime");
            java.util.Collections.reverse(played); // stars count in the order the games were played
            for (JsonObject g : played) {
                JsonObject row = rows.get(Json.str(g, "studentId"));
                if (row == null) {
                    continue;
                }
                boolean won = Json.num(g, "result", 0) == 1;
                row.addProperty("gameCount", Json.num(row, "gameCount", 0) + 1);
                row.addProperty("victoryCount", Json.num(row, "victoryCount", 0) + (won ? 1 : -1));
                row.addProperty("star", Math.max(0, Json.num(row, "star", 0) + (won ? 1 : -1)));
            }
            List<JsonObject> list = new java.util.ArrayList<>(rows.values());
            Json.sortDesc(list, rankType == 1 ? "star" : "victoryCount");
            List<JsonObject> levels = store.find("pkDanLevels", o -> true);
            Json.sortDesc(levels, "minLevel");
            JsonObject self = null;
            for (int i = 0; i < list.size(); i++) {
                JsonObject row = list.get(i);
                row.addProperty("rank", i + 1);
                long star = Json.num(row, "star", 0);
                for (JsonObject level : levels) {
                    if (star >= Json.num(level, "minLevel", 0)) {
                        row.add("danLevelImg", level);
                        break;
                    }
                }
                if (uid.equals(Json.str(row, "studentId"))) {
                    self = row;
                }
            }
            if (filterType == 3 || filterType == 5) {
                list = new java.util.ArrayList<>(list.subList(0, Math.min(100, list.size())));
            }
            return Json.obj("list", Json.array(Json.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))),
                    "self", self, "total", list.size(), "danLevels", Json.array(store.find("pkDanLevels", o -> true)));
        });
        // a finished game as the app keeps it (PkStudentGameBean): kept per student and pk with its
        // summary (score 10 a right answer, the rival's score, result 1 won / 2 draw / 0 lost) and its
        // questions for the question list; answers the pkId
        r.post(base + "/games", req -> {
            String uid = req.var("uid");
            JsonObject game = req.bodyObject();
            game.addProperty("studentId", uid);
            if (!game.has("createTime")) {
                game.addProperty("createTime", System.currentTimeMillis());
            }
            String pkId = Json.str(game, "pkId") != null ? Json.str(game, "pkId") : "pk" + store.nextId();
            game.addProperty("pkId", pkId);
            game.addProperty("gameId", pkId + "-" + uid);
            com.google.gson.JsonArray questions = game.has("questions") && game.get("questions").isJsonArray()
                    ? game.getAsJsonArray("questions") : new com.google.gson.JsonArray();
            int right = 0;
            for (com.google.gson.JsonElement q : questions) {
                if (q.isJsonObject() && Json.num(q.getAsJsonObject(), "right", 0) == 1) {
                    right++;
                }
            }
            int score = right * 10;
            boolean robot = game.has("robotPk") && game.get("robotPk").getAsBoolean();
            Integer rivalScore = null;
            if (robot) {
                rivalScore = (int) Json.num(game, "robotRightCount", 0) * 10;
            } else {
                JsonObject rival = store.find("pkGames", o -> Json.eq(o, "pkId", pkId) && !Json.eq(o, "studentId", uid))
                        .stream().findFirst().orElse(null);
                if (rival != null) {
                    rivalScore = (int) Json.num(rival, "score", 0);
                    // the rival's record learns this score now
                    int rs = rivalScore;
                    store.upsert("pkGames", o -> Json.eq(o, "pkId", pkId) && Json.eq(o, "studentId", Json.str(rival, "studentId")),
                            Json.obj("rivalScore", score, "result", rs > score ? 1 : rs == score ? 2 : 0));
                }
            }
            game.addProperty("score", score);
            game.addProperty("rivalScore", rivalScore == null ? 0 : rivalScore);
            game.addProperty("result", rivalScore == null || score > rivalScore ? 1 : score == rivalScore ? 2 : 0);
            if (game.has("users") && game.get("users").isJsonArray()) {
                for (com.google.gson.JsonElement u : game.getAsJsonArray("users")) {
                    if (u.isJsonObject() && !uid.equals(Json.str(u.getAsJsonObject(), "userId"))) {
                        String title = Json.str(u.getAsJsonObject(), "title");
                        game.addProperty("rivalName", title != null ? title : Json.str(u.getAsJsonObject(), "userName"));
                    }
                }
            }
            String gameId = Json.str(game, "gameId");
            store.remove("pkQuestions", o -> Json.eq(o, "gameId", gameId));
            for (com.google.gson.JsonElement q : questions) {
                if (q.isJsonObject()) {
                    JsonObject qo = q.getAsJsonObject();
                    store.insert("pkQuestions", Json.obj("gameId", gameId, "questionId", Json.str(qo, "questionId"),
                            "tagCode", Json.str(qo, "tagCode"), "right", Json.num(qo, "right", 0),
                            "studentAnswer", Json.str(qo, "studentAnswer"), "useTime", Json.num(qo, "timeConsuming", 0)), "id");
                }
            }
            game.remove("questions");
            game.remove("pkQuestionDtoList");
            store.upsert("pkGames", o -> Json.eq(o, "pkId", pkId) && Json.eq(o, "studentId", uid), game);
            return pkId;
        });
    }

    /** The pictures of one list of pkPictures (headList, honorList) as {imgId, url, description}. */
    private com.google.gson.JsonArray pictures(String list) {
        JsonObject all = store.object("pkPictures");
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        if (all != null && all.has(list) && all.get(list).isJsonArray()) {
            for (com.google.gson.JsonElement e : all.getAsJsonArray(list)) {
                out.add(e);
            }
        }
        return out;
    }
}
