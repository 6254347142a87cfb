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
 * The student's games and books as the home page's screens see them: the finished games of a
 * book (or of a subject's knowledge strengthening) after a time, an uploaded game (kept with its
 * questions), the study records (paged, newest first, with when they start and how many), a
 * book's statistics for its detail page, and a subject's shelves (books in use 2, not in use 3,
 * history 1) with the pinned books. Collections: historyGames, historyEnglishGames (studentId,
 * serverId, bookId, subjectId,
 * createTime, strengthen, questions...), userBooks, books, bookTops {studentId, subjectId, bookId}.
 */
public class QuestionModule implements Module {

    private static boolean mine(JsonObject o, String uid) {
        return !o.has("studentId") || Json.eq(o, "studentId", uid);
    }

    @Override
    public void register(Router r, DataStore store) {
        // Finished games after businessStartTime: of a book, or of a subject's strengthening.
        r.get("/api/v1/games/{uid}/finish/games", req -> finished(store, req, "historyGames"));
        r.get("/api/v1/games/{uid}/finish/english/games", req -> finished(store, req, "historyEnglishGames"));
        r.post("/api/v1/games/{uid}/game", req -> upload(store, req, "historyGames"));
        r.post("/api/v1/games/{uid}/english/game", req -> upload(store, req, "historyEnglishGames"));
        r.get("/api/v1/games/{uid}/study/records", req -> {
            String uid = req.var("uid");
            List<JsonObject> games = store.find("historyGames", o -> mine(o, uid));
            Json.sortDesc(games, "createTime");
            long start = Long.MAX_VALUE;
            for (JsonObject g : games) {
                start = Math.min(start, Json.num(g, "createTime", Long.MAX_VALUE));
            }
            JsonObject out = new JsonObject();
            out.addProperty("startTime", games.isEmpty() ? 0 : start);
            out.addProperty("count", games.size());
            out.add("records", Json.array(Json.page(games, req.intParam("pageIndex", 1), req.intParam("pageSize", 20))));
            return out;
        });
        r.get("/api/v1/games/{uid}/homework/{homeworkId}/localIds", req -> {
            String uid = req.var("uid");
            JsonArray ids = new JsonArray();
            for (JsonObject g : store.find("historyGames", o -> mine(o, uid) && Json.eq(o, "homeWorkId", req.var("homeworkId")))) {
                if (g.has("localId")) {
                    ids.add(g.get("localId"));
                }
            }
            return ids;
        });
        // A book's statistics for the student: the book with the student's own numbers.
        r.get("/api/v1/books/{bookId}/user/{uid}/statistics", req -> {
            String uid = req.var("uid");
            String bookId = req.var("bookId");
            if (store.findOne("books", "bookId", bookId) == null) {
                throw new Router.ApiError(404, "没有此书!");
            }
            // the fields of the app's shelf row, which the app keeps over it (as in the downloaded
            // books' list: its version, how many questions the book holds, the student's ranks)
            List<JsonObject> mine = store.find("userBooks", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "bookId", bookId));
            JsonObject book = BookModule.shelfBook(store, uid, mine.isEmpty() ? Json.obj("bookId", bookId) : mine.get(0));
            int done = 0;
            int right = 0;
            double score = 0;
            for (JsonObject g : store.find("historyGames", o -> mine(o, uid) && Json.eq(o, "bookId", bookId))) {
                done += (int) Json.num(g, "questionCount", 0);
                right += (int) Json.num(g, "questionRight", 0);
                score += Json.dbl(g, "score", 0);
            }
            if (!book.has("questionWas")) {
                book.addProperty("questionWas", done);
            }
            if (!book.has("questionRight")) {
                book.addProperty("questionRight", right);
            }
            if (!book.has("totalScore")) {
                book.addProperty("totalScore", score);
            }
            return book;
        });
        // A subject's shelf with that status, its pinned books and the counts of the shelves.
        r.get("/api/v1/bookCity/user/{uid}/subjects/{subjectId}/books", req -> {
            String uid = req.var("uid");
            String subjectId = req.var("subjectId");
            String status = req.param("status");
            int common = 0;
            int uncommon = 0;
            JsonArray books = new JsonArray();
            for (JsonObject ub : store.find("userBooks", o -> Json.eq(o, "studentId", uid))) {
                // the fields of the downloaded books' list, which the app keeps over the same rows
                JsonObject merged = BookModule.shelfBook(store, uid, ub);
                if (!Json.eq(merged, "subjectId", subjectId) && !Json.eq(merged, "subject", subjectId)) {
                    continue;
                }
                long s = Json.num(merged, "status", 2);
                if (s == 2) {
                    common++;
                } else if (s == 3) {
                    uncommon++;
                }
                if (status == null || String.valueOf(s).equals(status)) {
                    books.add(merged);
                }
            }
            Set<String> tops = new HashSet<>();
            JsonArray topBooks = new JsonArray();
            for (JsonObject t : store.find("bookTops", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "subjectId", subjectId))) {
                tops.add(Json.str(t, "bookId"));
            }
            for (JsonElement e : books) {
                if (tops.contains(Json.str(e.getAsJsonObject(), "bookId"))) {
                    topBooks.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("bookStudentResponseList", books);
            out.add("topBookDtoList", topBooks);
            out.addProperty("commonlyBookCount", common);
            out.addProperty("unCommonlyBookCount", uncommon);
            return out;
        });
        // Pins (type 2) or unpins (type 1) a book on a subject's shelf.
        r.post("/api/v1/bookCity/user/{uid}/subjects/{subjectId}/tops", req -> {
            String uid = req.var("uid");
            String subjectId = req.var("subjectId");
            JsonObject body = req.bodyObject();
            String bookId = Json.str(body, "bookId");
            store.remove("bookTops", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "subjectId", subjectId) && Json.eq(o, "bookId", bookId));
            if (Json.num(body, "type", 2) == 2) {
                store.insert("bookTops", Json.obj("studentId", uid, "subjectId", subjectId, "bookId", bookId), null);
            }
            return true;
        });
    }

    private static JsonArray finished(DataStore store, Router.Req req, String collection) {
        String uid = req.var("uid");
        String bookId = req.param("bookId");
        String subjectId = req.param("subjectId");
        boolean strengthen = req.intParam("strengthen", 0) == 1;
        long since = req.longParam("businessStartTime", 0);
        List<JsonObject> list = store.find(collection, o -> mine(o, uid)
                && (bookId == null || bookId.isEmpty() || Json.eq(o, "bookId", bookId))
                && (subjectId == null || subjectId.isEmpty() || Json.eq(o, "subjectId", subjectId))
                && (!strengthen || Json.num(o, "strengthen", 0) == 1)
                && Json.num(o, "createTime", 0) > since);
        Json.sortDesc(list, "createTime");
        return Json.array(Json.page(list, 1, req.intParam("pageSize", 0)));
    }

    /** Keeps an uploaded game (a game uploaded again replaces the old one); answers its server id. */
    private static Object upload(DataStore store, Router.Req req, String collection) {
        String uid = req.var("uid");
        JsonObject game = req.bodyObject();
        game.addProperty("studentId", uid);
        game.addProperty("status", 5);
        game.remove("kId");
        String serverId = Json.str(game, "serverId");
        if (serverId == null || serverId.isEmpty()) {
            serverId = "g" + store.nextId();
            game.addProperty("serverId", serverId);
        }
        String id = serverId;
        if (!game.has("gameId")) {
            game.addProperty("gameId", id);
        }
        List<JsonObject> old = new ArrayList<>(store.find(collection, o -> Json.eq(o, "serverId", id)));
        if (old.isEmpty()) {
            store.insert(collection, game, null);
        } else {
            store.upsert(collection, o -> Json.eq(o, "serverId", id), game);
        }
        return Json.obj("serverId", id);
    }
}
