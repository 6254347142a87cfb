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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared services: the micro-service list, micro lectures, file upload and download, catalog tags
 * and reports of wrong tags, book types, question contents and their knowledge nodes, and the web
 * pages (help center, knowledge node), a question's micro lectures and the questions picked for an
 * exercise. Uploaded files go to the folder named by {@code xh.server.files} (default a temporary
 * folder). Collections: microLectures, tags, wrongTagReports, books, questions, tagRelations,
 * helpTopics.
 */
public class CommonModule implements Module {
    private static final String[] SERVICES = {"SA101010", "SB103011", "SB103008", "SB103012", "SB103007",
            "SB103010", "SB103015"};

    private static Path filesDir() throws java.io.IOException {
        String dir = System.getProperty("xh.server.files");
        Path p = dir == null ? Paths.get(System.getProperty("java.io.tmpdir"), "xh-stub-files") : Paths.get(dir);
        Files.createDirectories(p);
        return p;
    }

    /** The ids asked for: a JSON array body, else the "ids" parameters. */
    static Set<String> ids(Router.Req req, String field) {
        Set<String> ids = new HashSet<>();
        JsonElement body = req.body();
        JsonArray array = null;
        if (body != null && body.isJsonArray()) {
            array = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject() && body.getAsJsonObject().has(field)
                && body.getAsJsonObject().get(field).isJsonArray()) {
            array = body.getAsJsonObject().getAsJsonArray(field);
        }
        if (array != null) {
            for (JsonElement e : array) {
                ids.add(e.getAsString());
            }
        }
        ids.addAll(req.params(field));
        return ids;
    }

    private static boolean contains(JsonObject o, String field, String value) {
        if (value == null || !o.has(field) || !o.get(field).isJsonArray()) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(field)) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The micro lectures of a question: those naming it or its knowledge tag. */
    static List<JsonObject> lecturesOf(DataStore store, String questionId) {
        JsonObject q = store.findOne("questions", "questionId", questionId);
        String tagCode = q == null ? null : Json.str(q, "tagCode");
        return store.find("microLectures", o -> contains(o, "questionIds", questionId)
                || (tagCode != null && contains(o, "tagCodes", tagCode)));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/microservices", req -> {
            JsonArray list = new JsonArray();
            for (String id : SERVICES) {
                list.add(Json.obj("serviceId", id, "url", req.baseUrl()));
            }
            return list;
        });
        r.get("/api/v1/micro/lectures", req -> {
            String subjectId = req.param("subjectId");
            return Json.array(store.find("microLectures",
                    o -> subjectId == null || Json.eq(o, "subjectId", subjectId)));
        });
        r.post("/api/v1/files", req -> {
            String name = req.param("name");
            String safe = store.nextId() + "_" + (name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.write(filesDir().resolve(safe), req.bodyBytes);
            return Json.obj("url", req.baseUrl() + "/files/" + safe);
        });
        r.get("/files/{name}", req -> {
            Path p = filesDir().resolve(req.var("name").replaceAll("[/\\\\]", "_"));
            if (!Files.exists(p)) {
                return new Router.Raw(404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
            }
            return new Router.Raw(200, "application/octet-stream", Files.readAllBytes(p));
        });
        r.post("/api/v1/tags/wrong", req -> {
            store.insert("wrongTagReports", req.bodyObject(), "reportId");
            return true;
        });
        r.get("/api/v1/tags/{tagCode}", req -> {
            JsonObject tag = store.findOne("tags", "tagCode", req.var("tagCode"));
            if (tag == null) {
                throw new Router.ApiError(404, "标签不存在");
            }
            return tag;
        });
        // Types of the books asked for: [{bookId, bookType}].
        r.post("/api/v1/books/types", req -> {
            Set<String> ids = ids(req, "bookIds");
            JsonArray list = new JsonArray();
            for (JsonObject b : store.find("books", o -> ids.contains(Json.str(o, "bookId")))) {
                list.add(Json.obj("bookId", Json.str(b, "bookId"), "bookType", Json.num(b, "bookType", 0)));
            }
            return Json.obj("bookTypeList", list);
        });
        r.post("/api/v1/questions/content", req -> {
            Set<String> ids = ids(req, "questionIdList");
            List<JsonObject> found = store.find("questions", o -> ids.contains(Json.str(o, "questionId")));
            for (JsonObject q : found) {
                // As the app keeps a question: its content is the stem, its answer the description.
                if (!q.has("questionContent")) {
                    q.addProperty("questionContent", Json.str(q, "content"));
                }
                if (!q.has("description")) {
                    q.addProperty("description", Json.str(q, "answer"));
                }
                if (!q.has("answerFiles") && q.has("answer")) {
                    JsonArray answers = new JsonArray(); // the answers by blank
                    answers.add(Json.str(q, "answer"));
                    q.add("answerFiles", answers);
                }
            }
            return Json.array(found);
        });
        r.post("/api/v1/questions/nodes", req -> {
            Set<String> ids = ids(req, "questionIds");
            return Json.array(store.find("tagRelations", o -> ids.contains(Json.str(o, "questionId"))));
        });
        // The micro lectures of a question: those naming it or its knowledge tag.
        r.get("/api/v1/questions/{id}/lectures", req -> {
            String questionId = req.var("id");
            JsonArray list = new JsonArray();
            for (JsonObject m : lecturesOf(store, questionId)) {
                String url = Json.str(m, "videoUrl");
                url = url == null || url.isEmpty() ? req.baseUrl() + "/h5/lecture/" + Json.str(m, "id")
                        : url.startsWith("/") ? req.baseUrl() + url : url; // a path: a file of data/lectures
                list.add(Json.obj("lectureId", Json.str(m, "id"), "lectureName", Json.str(m, "title"),
                        "lectureUrl", url, "url", url, "duration", Json.num(m, "duration", 0)));
            }
            return list;
        });
        // A lecture's video file: data/lectures/<name> (folder xh.server.lectures).
        r.get("/lectures/{name}", req -> {
            Path dir = Paths.get(System.getProperty("xh.server.lectures", "stubs/server/data/lectures"));
            Path p = dir.resolve(req.var("name").replaceAll("[^A-Za-z0-9._-]", "_"));
            if (!Files.isRegularFile(p)) {
                return new Router.Raw(404, "text/plain", "no lecture".getBytes(StandardCharsets.UTF_8));
            }
            return new Router.Raw(200, "video/mp4", Files.readAllBytes(p));
        });
        // Questions picked for an exercise (SA101012): those that tagRelations relate to the knowledge
        // points asked for (type 2, nodeList), else the book's; at most rules.selectCount (default 10),
        // in random order.
        r.post("/api/v1/question/user/{uid}/select", req -> {
            JsonObject body = req.bodyObject();
            Set<String> nodes = new HashSet<>();
            if (body.has("nodeList") && body.get("nodeList").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("nodeList")) {
                    nodes.add(e.getAsString());
                }
            }
            String bookId = Json.str(body, "bookId");
            boolean byNode = Json.num(body, "type", 1) == 2 && !nodes.isEmpty();
            Set<String> related = new HashSet<>();
            for (JsonObject rel : store.find("tagRelations", o -> o.has("nodeIds"))) {
                for (JsonElement e : rel.getAsJsonArray("nodeIds")) {
                    if (nodes.contains(e.getAsString())) {
                        related.add(Json.str(rel, "questionId"));
                    }
                }
            }
            List<JsonObject> found = store.find("questions", o -> byNode ? related.contains(Json.str(o, "questionId"))
                    : bookId == null || bookId.isEmpty() || Json.eq(o, "bookId", bookId));
            Collections.shuffle(found);
            int max = (int) Json.num(store.object("rules"), "selectCount", 10);
            JsonArray questions = new JsonArray();
            for (JsonObject q : found.subList(0, Math.min(max, found.size()))) {
                questions.add(ExamModule.paperQuestion(q)); // with its type and its answers by blank
            }
            return Json.obj("questions", questions);
        });
        // The help center: its topics (collection helpTopics {title, content}) on one page.
        r.get("/h5/help/index.html", req -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>帮助中心</title></head><body>"
                    + "<h2>帮助中心</h2>");
            for (JsonObject t : store.find("helpTopics", o -> true)) {
                html.append("<h4>").append(escape(Json.str(t, "title"))).append("</h4><p>")
                        .append(escape(Json.str(t, "content"))).append("</p>");
            }
            html.append("</body></html>");
            return new Router.Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        // A knowledge point's page: the name of the node (knowledgeNodes) the query's tagCode names, and its notes.
        r.get("/h5/knowledge/node", req -> {
            String nodeId = req.param("tagCode");
            JsonObject node = store.findOne("knowledgeNodes", "nodeId", nodeId);
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h2>")
                    .append(escape(node == null ? null : Json.str(node, "name"))).append("</h2>");
            for (JsonObject n : store.find("knowledgeNotes", o -> Json.eq(o, "nodeId", nodeId))) {
                html.append("<p>").append(escape(Json.str(n, "noteContent"))).append("</p>");
            }
            html.append("</body></html>");
            return new Router.Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        r.get("/h5/{page*}", req -> {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + req.var("page")
                    + "</h3><p>" + req.query + "</p></body></html>";
            return new Router.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}
