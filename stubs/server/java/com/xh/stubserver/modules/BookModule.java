package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Books: the book city and library lists (filtered by grade, subject, version, stage), the
 * teachers' books, the user's downloaded books and their status, referral, ranking and praise,
 * catalogs and their switches, word-book catalogs, high-school books, text books by region, and the
 * book package download (files under the data folder's books/), book objections. Collections:
 * books, userBooks, rankings, praises, catalogs, catalogSwitches, wordCatalogs, groupTextBooks,
 * bookObjections.
 */
public class BookModule implements Module {

    /**
     * Books passing the filters the request gives (gradeId/grade, subjectId/subject, textBookVersion,
     * stageType, and type: 0 the students' books, 1 the teachers' books; a book's "userType" says
     * whom it is for, none meaning the students). A book with "bookCity": false is not sold in
     * the book city (a shelf's book the school hands out) and passes none. When the request names
     * the school (schoolId), a book that lists "schoolIds" passes only for those schools.
     */
    static Predicate<JsonObject> bookFilter(Router.Req req) {
        String school = req.param("schoolId");
        String grade = first(req.param("gradeId"), req.param("grade"));
        String subject = first(req.param("subjectId"), req.param("subject"));
        String version = req.param("textBookVersion");
        String stage = req.param("stageType");
        String type = req.param("type");
        return o -> !Json.eq(o, "bookCity", false) && (grade == null || Json.eq(o, "gradeId", grade))
                && (subject == null || Json.eq(o, "subjectId", subject))
                && (version == null || Json.eq(o, "textBookVersion", version))
                && (stage == null || Json.eq(o, "stageType", stage))
                && (type == null || type.isEmpty() || String.valueOf(Json.num(o, "userType", 0)).equals(type))
                && (school == null || school.isEmpty() || openToSchool(o, school));
    }

    /**
     * Whether the book is open to the user: a book that lists "schoolIds" is open only to the
     * users of those schools (the user's school from "users", else from "defaultUser").
     */
    static boolean openTo(DataStore store, JsonObject book, String uid) {
        JsonObject user = store.findOne("users", "studentId", uid);
        return openToSchool(book, Json.str(user != null ? user : store.object("defaultUser"), "schoolId"));
    }

    /** Whether the book is open to the users of this school (a book listing no "schoolIds" is open to all). */
    static boolean openToSchool(JsonObject book, String school) {
        JsonElement schools = book.get("schoolIds");
        if (schools == null || !schools.isJsonArray() || schools.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement e : schools.getAsJsonArray()) {
            if (school != null && e.isJsonPrimitive() && school.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() && !"0".equals(a) ? a : (b != null && !b.isEmpty() && !"0".equals(b) ? b : null);
    }

    /**
     * The student's numbers of the book for the home shelf, unless stored: lastWeekQuestion, the
     * questions done in the student's games of the book over the last seven days, and
     * lastWeekClassRank, the student's place in the book's ranking by score (0 when not ranked),
     * which also gives classRank and thisWeekClassRank.
     */
    private static void lastWeek(DataStore store, String uid, String bookId, JsonObject book) {
        if (!book.has("lastWeekQuestion")) {
            long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            int done = 0;
            for (JsonObject g : store.find("historyGames", o -> Json.eq(o, "studentId", uid)
                    && Json.eq(o, "bookId", bookId) && Json.num(o, "createTime", 0) >= since)) {
                done += (int) Json.num(g, "questionCount", 0);
            }
            book.addProperty("lastWeekQuestion", done);
        }
        if (!book.has("lastWeekClassRank")) {
            List<JsonObject> ranking = store.find("rankings", o -> Json.eq(o, "bookId", bookId));
            Json.sortDesc(ranking, "score");
            int rank = 0;
            for (int i = 0; i < ranking.size() && rank == 0; i++) {
                rank = Json.eq(ranking.get(i), "studentId", uid) ? i + 1 : 0;
            }
            book.addProperty("lastWeekClassRank", rank);
        }
        for (String field : new String[]{"classRank", "thisWeekClassRank"}) {
            if (!book.has(field)) {
                book.add(field, book.get("lastWeekClassRank"));
            }
        }
    }

    /**
     * A book of the user's shelf (a userBooks record) as the app keeps it: the book's fields with
     * the user's status, its subject, its type (the book type) and its current version
     * (libraryBookVersion), how many questions its package holds, and the student's numbers.
     */
    static JsonObject shelfBook(DataStore store, String uid, JsonObject ub) {
        String bookId = Json.str(ub, "bookId");
        JsonObject book = store.findOne("books", "bookId", bookId);
        JsonObject merged = book == null ? new JsonObject() : book;
        for (String k : ub.keySet()) {
            if (!"type".equals(k)) {
                merged.add(k, ub.get(k));
            }
        }
        if (book != null) {
            merged.addProperty("subject", Json.num(book, "subjectId", 0));
            merged.addProperty("type", Json.num(book, "bookType", 0));
            merged.addProperty("libraryBookVersion", Json.num(book, "bookVersion", 1));
            merged.addProperty("questionCount", store.find("questions", q -> Json.eq(q, "bookId", bookId)).size());
        }
        lastWeek(store, uid, bookId, merged);
        return merged;
    }

    private static JsonArray paged(Router.Req req, List<JsonObject> list) {
        return Json.array(Json.page(list, req.intParam("pageIndex", req.intParam("page", 1)),
                req.intParam("pageSize", 0)));
    }

    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/bookCity/user/{uid}/books", req -> paged(req, store.find("books", bookFilter(req))));
        // The book city of the user's school: a book listing "schoolIds" only for those schools' users.
        r.get("/api/v1/bookCity/user/{uid}/bookCity/books", req -> {
            Predicate<JsonObject> filter = bookFilter(req);
            return paged(req, store.find("books", o -> filter.test(o) && openTo(store, o, req.var("uid"))));
        });
        r.get("/api/v1/library/user/{uid}/books", req -> paged(req, store.find("books", bookFilter(req))));
        r.get("/api/v1/highSchool/user/{uid}/books", req -> Json.array(store.find("books",
                o -> Json.num(o, "stageType", 0) == 3)));
        // Books chosen by the teachers given in teacherIdList.
        r.post("/api/v1/bookCity/user/{uid}/teacher/books", req -> {
            Set<String> teachers = CommonModule.ids(req, "teacherIdList");
            Predicate<JsonObject> filter = bookFilter(req);
            return Json.array(store.find("books", o -> filter.test(o)
                    && (teachers.isEmpty() || teachers.contains(Json.str(o, "teacherId")))));
        });
        // The book with its current version (bookVersion) when it is open to the user, else none.
        r.get("/api/v1/bookCity/user/{uid}/book/referral", req -> {
            String uid = req.var("uid");
            String bookId = req.param("bookId");
            return Json.array(store.find("books", o -> Json.eq(o, "bookId", bookId) && openTo(store, o, uid)));
        });
        // An objection to a book's tag or question; kept with the time it came.
        r.post("/api/v1/books/{bookId}/objections", req -> {
            String bookId = req.var("bookId");
            if (store.findOne("books", "bookId", bookId) == null) {
                throw new Router.ApiError(404, "没有此书!");
            }
            JsonObject objection = req.bodyObject();
            objection.addProperty("bookId", bookId);
            objection.addProperty("createTime", System.currentTimeMillis());
            store.insert("bookObjections", objection, "objectionId");
            return true;
        });
        // The user's downloaded books with the given status, changed after updateTime, as shelfBook
        // gives them.
        r.get("/api/v1/bookCity/user/{uid}/download/books", req -> {
            String uid = req.var("uid");
            String status = req.param("status");
            long since = req.longParam("updateTime", 0);
            JsonArray out = new JsonArray();
            for (JsonObject ub : store.find("userBooks", o -> Json.eq(o, "studentId", uid)
                    && (status == null || Json.eq(o, "status", status)) && Json.num(o, "updateTime", 0) >= since)) {
                out.add(shelfBook(store, uid, ub));
            }
            return out;
        });
        r.patch("/api/v1/bookCity/user/{uid}/download/books/{bookId}", req -> {
            String uid = req.var("uid");
            String bookId = req.var("bookId");
            JsonObject change = req.bodyObject();
            change.addProperty("studentId", uid);
            change.addProperty("bookId", bookId);
            change.addProperty("updateTime", System.currentTimeMillis());
            store.upsert("userBooks", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "bookId", bookId), change);
            return true;
        });
        // Ranking of a book's readers by score; praises counted from the stored praises.
        r.get("/api/v1/books/{bookId}/ranking", req -> {
            String bookId = req.var("bookId");
            List<JsonObject> list = store.find("rankings", o -> Json.eq(o, "bookId", bookId));
            Json.sortDesc(list, "score");
            int rank = 1;
            for (JsonObject o : list) {
                o.addProperty("rank", rank++);
                String sid = Json.str(o, "studentId");
                o.addProperty("praiseCount", store.find("praises", p -> Json.eq(p, "bookId", bookId)
                        && Json.eq(p, "toStudentId", sid)).size());
            }
            return Json.obj("bookId", bookId, "rankingList", paged(req, list));
        });
        r.post("/api/v1/books/ranking/praise", req -> {
            store.insert("praises", req.bodyObject(), "praiseId");
            return true;
        });
        Router.Handler catalog = req -> {
            String bookId = req.var("bookId");
            JsonObject c = store.findOne("catalogs", "bookId", bookId);
            if (c == null) {
                throw new Router.ApiError(404, "目录不存在");
            }
            long have = req.longParam("libraryBookVersion", -1);
            c.addProperty("changed", have != Json.num(c, "libraryBookVersion", 0));
            applySwitches(store, bookId, req.param("classId"), c);
            return c;
        };
        // The student's catalogue as the book pages read it: {code, message, responseBody:
        // {studentCatalog}}, an entry a catalogue with the switch stored for the class.
        r.get("/api/v1/books/{bookId}/user/{uid}/catalog", req -> {
            JsonObject body = ((JsonObject) catalog.handle(req)).deepCopy();
            JsonArray student = new JsonArray();
            for (JsonElement e : body.has("catalogs") ? body.getAsJsonArray("catalogs") : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                student.add(Json.obj("bookId", req.var("bookId"), "catalogId", Json.str(item, "catalogId"),
                        "catalogSwitch", Json.num(item, "catalogSwitch", 0)));
            }
            body.add("studentCatalog", student);
            return Json.obj("code", 0, "message", "", "responseBody", body);
        });
        r.get("/api/v1/books/{bookId}/user/{uid}/online/catalog", req -> {
            // The online catalogue also counts each catalogue's questions: the book's questions
            // whose knowledge tag (its own, else from tagRelations) hangs under the catalogue or
            // one of its sub-catalogues.
            JsonObject c = ((JsonObject) catalog.handle(req)).deepCopy();
            java.util.Map<String, String> parents = new java.util.HashMap<>();
            java.util.Map<String, String> tagCatalogs = new java.util.HashMap<>();
            java.util.Map<String, Integer> counts = new java.util.HashMap<>();
            JsonArray catalogs = c.has("catalogs") ? c.getAsJsonArray("catalogs") : new JsonArray();
            for (JsonElement e : catalogs) {
                parents.put(Json.str(e.getAsJsonObject(), "catalogId"), Json.str(e.getAsJsonObject(), "parentCatalogId"));
            }
            for (JsonElement e : c.has("tagList") ? c.getAsJsonArray("tagList") : new JsonArray()) {
                tagCatalogs.put(Json.str(e.getAsJsonObject(), "tagCode"), Json.str(e.getAsJsonObject(), "catalogId"));
            }
            for (JsonObject q : store.find("questions", o -> Json.eq(o, "bookId", req.var("bookId")))) {
                String tag = Json.str(q, "tagCode");
                JsonObject relation = tag == null ? store.findOne("tagRelations", "questionId", Json.str(q, "questionId")) : null;
                tag = relation != null ? Json.str(relation, "tagCode") : tag;
                Set<String> seen = new HashSet<>();
                for (String id = tagCatalogs.get(tag); id != null && !id.isEmpty() && seen.add(id); id = parents.get(id)) {
                    counts.merge(id, 1, Integer::sum);
                }
            }
            for (JsonElement e : catalogs) {
                JsonObject row = e.getAsJsonObject();
                row.addProperty("count", counts.getOrDefault(Json.str(row, "catalogId"), 0));
            }
            return c;
        });
        r.get("/api/v2/books/{bookId}/user/{uid}/catalogs", catalog);
        r.patch("/api/v1/books/{bookId}/catalogs/switch", req -> {
            String bookId = req.var("bookId");
            JsonObject body = req.bodyObject();
            String classId = Json.str(body, "classId");
            JsonElement list = body.get("catalogList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    String catalogId = Json.str(item, "catalogId");
                    store.upsert("catalogSwitches", o -> Json.eq(o, "bookId", bookId) && Json.eq(o, "classId", classId)
                                    && Json.eq(o, "catalogId", catalogId),
                            Json.obj("bookId", bookId, "classId", classId, "catalogId", catalogId,
                                    "catalogSwitch", Json.num(item, "catalogSwitch", 0)));
                }
            }
            return true;
        });
        // A word book's catalogue as the word catalogue screens read it: {code, message,
        // responseBody: {classId, catalogList, studentCatalog, tagList}}; code 0 for the class's
        // catalogue, 201 for the student's.
        r.get("/api/v1/words/books/{bookId}/catalogs", req -> words(store, req, 0));
        r.get("/api/v1/words/books/{bookId}/student/catalogs", req -> words(store, req, 201));
        r.get("/api/v1/bookCity/groupTextBooks", req -> {
            String province = req.param("provinceId");
            String city = req.param("cityId");
            String district = req.param("districtId");
            String stage = req.param("stageType");
            return Json.array(store.find("groupTextBooks", o -> (province == null || Json.eq(o, "provinceId", province))
                    && (city == null || Json.eq(o, "cityId", city))
                    && (district == null || Json.eq(o, "districtId", district))
                    && (stage == null || Json.eq(o, "stageType", stage))));
        });
        // The book package: data/books/<bookId> (the book's book.db, see make_books.py there), for
        // a user the book is open to; the whole package whatever fromVersion the app has.
        r.get("/api/v1/books/{bookId}/download", req -> {
            String bookId = req.var("bookId");
            JsonObject book = store.findOne("books", "bookId", bookId);
            String uid = req.param("userId");
            if (book != null && uid != null && !openTo(store, book, uid)) {
                return new Router.Raw(403, "text/plain", "not open".getBytes(StandardCharsets.UTF_8));
            }
            Path dir = Paths.get(System.getProperty("xh.server.books", "stubs/server/data/books"));
            Path file = dir.resolve(bookId.replaceAll("[^A-Za-z0-9._-]", "_"));
            if (!Files.isRegularFile(file)) {
                return new Router.Raw(404, "text/plain", "no package".getBytes(StandardCharsets.UTF_8));
            }
            return new Router.Raw(200, "application/octet-stream", Files.readAllBytes(file));
        });
    }

    private static JsonObject words(DataStore store, Router.Req req, int code) {
        String bookId = req.var("bookId");
        JsonObject c = store.findOne("wordCatalogs", "bookId", bookId);
        if (c == null) {
            c = Json.obj("bookId", bookId);
        }
        for (String list : new String[]{"catalogList", "studentCatalog", "tagList"}) {
            if (!c.has(list)) {
                c.add(list, new JsonArray());
            }
        }
        applySwitches(store, bookId, req.param("classId"), c);
        return Json.obj("code", code, "message", "", "responseBody", c);
    }

    /** Sets each catalog entry's catalogSwitch from the switches stored for the class. */
    private static void applySwitches(DataStore store, String bookId, String classId, JsonObject catalog) {
        Set<String> seen = new HashSet<>();
        for (String listName : new String[]{"catalogs", "catalogList", "studentCatalog"}) {
            JsonElement list = catalog.get(listName);
            if (list == null || !list.isJsonArray()) {
                continue;
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String id = Json.str(item, "catalogId");
                if (id == null || !seen.add(listName + id)) {
                    continue;
                }
                JsonObject sw = null;
                for (JsonObject o : store.find("catalogSwitches", o -> Json.eq(o, "bookId", bookId)
                        && Json.eq(o, "catalogId", id) && (classId == null || Json.eq(o, "classId", classId)))) {
                    sw = o;
                }
                if (sw != null) {
                    item.addProperty("catalogSwitch", Json.num(sw, "catalogSwitch", 0));
                }
            }
        }
    }
}
