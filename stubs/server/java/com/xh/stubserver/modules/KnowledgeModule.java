package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Knowledge graph (depth study): the tree by subject, grade and book version, the tree of one book,
 * and a knowledge point's notes; every node carries the student's mastery.
 * <p>
 * Collections: knowledgeNodes {nodeId, parentId, subjectId, grade, bookVersion, bookId, name,
 * sort, version}, knowledgeNotes {nodeId, ...}. Mastery of a node (0..1) is computed from the
 * student's stored answers (games, and PK games with their pkQuestions): the questions linked to the node or to a node below it
 * (tagRelations {questionId, nodeIds}) that the student answered in his stored games (any object
 * in a game with a questionId and a right / isRight / correct flag), right ones over all.
 * <p>
 * Both trees answer in the envelope the app parses itself: {code: 0, message, responseBody}. The
 * subject tree sends the nodes as responseBody.changes only when something (a node or an answer)
 * is newer than the updateTime the app sent, with the newest such time as responseBody.version.
 */
public class KnowledgeModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/depthStudy/knowledge/tree", req -> {
            String subject = firstNonNull(req.param("subjectId"), req.param("subject"));
            String grade = firstNonNull(req.param("grade"), req.param("term"));
            String version = req.param("bookVersion");
            String uid = req.param("studentId");
            long since = req.longParam("updateTime", 0);
            List<JsonObject> nodes = store.find("knowledgeNodes", o -> (subject == null || Json.eq(o, "subjectId", subject))
                    && (grade == null || Json.eq(o, "grade", grade))
                    && (version == null || Json.eq(o, "bookVersion", version)));
            long latest = latestChange(store, uid, nodes);
            JsonArray changes = latest > since ? toAppNodes(store, uid, nodes, latest) : new JsonArray();
            JsonObject body = Json.obj("bookVersion", toLong(version), "version", Math.max(latest, since));
            body.add("changes", changes);
            return envelope(body);
        });
        r.get("/api/v1/depthStudy/book/knowledge/tree", req -> {
            String bookId = req.param("bookId");
            String uid = req.param("studentId");
            String subject = firstNonNull(req.param("subjectId"), req.param("subject"));
            String askedGrade = firstNonNull(req.param("grade"), req.param("term"));
            String askedVersion = req.param("bookVersion");
            List<JsonObject> ofBook = store.find("knowledgeNodes", o -> Json.eq(o, "bookId", bookId)
                    && (subject == null || Json.eq(o, "subjectId", subject)));
            Set<Long> grades = new TreeSet<>();
            Set<Long> versions = new TreeSet<>();
            for (JsonObject n : ofBook) {
                grades.add(Json.num(n, "grade", 0));
                versions.add(Json.num(n, "bookVersion", 0));
            }
            long grade = askedGrade != null ? toLong(askedGrade) : grades.isEmpty() ? 0 : grades.iterator().next();
            long version = askedVersion != null ? toLong(askedVersion) : versions.isEmpty() ? 0 : versions.iterator().next();
            List<JsonObject> nodes = new ArrayList<>();
            for (JsonObject n : ofBook) {
                if (Json.num(n, "grade", 0) == grade && Json.num(n, "bookVersion", 0) == version) {
                    nodes.add(n);
                }
            }
            long latest = latestChange(store, uid, nodes);
            JsonObject history = Json.obj("gradeId", grade, "subject", subject == null
                    ? (nodes.isEmpty() ? 0 : Json.num(nodes.get(0), "subjectId", 0)) : toLong(subject),
                    "bookVersion", version, "updateTime", latest);
            history.add("studentKnowledgeTreeDtoList", toAppNodes(store, uid, nodes, latest));
            JsonObject body = new JsonObject();
            body.add("gradeList", numbers(grades));
            body.add("bookVersion", numbers(versions));
            body.add("historyGameKnowledgeTreeResult", history);
            return envelope(body);
        });
        r.get("/api/v1/depthStudy/knowledge/{nodeId}/notes", req -> {
            String nodeId = req.var("nodeId");
            return Json.array(store.find("knowledgeNotes", o -> Json.eq(o, "nodeId", nodeId)));
        });
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }

    private static long toLong(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject envelope(JsonObject body) {
        JsonObject o = Json.obj("code", 0, "message", "ok");
        o.add("responseBody", body);
        return o;
    }

    private static JsonArray numbers(Set<Long> values) {
        JsonArray a = new JsonArray();
        for (Long v : values) {
            a.add(v);
        }
        return a;
    }

    /** The newest time a node or one of the student's games changed (0 when none says). */
    private static long latestChange(DataStore store, String uid, List<JsonObject> nodes) {
        long latest = 1;
        for (JsonObject n : nodes) {
            latest = Math.max(latest, Json.num(n, "version", 1));
        }
        for (JsonObject g : studentGames(store, uid)) {
            latest = Math.max(latest, Math.max(Json.num(g, "updateTime", 0), Json.num(g, "createTime", 0)));
        }
        return latest;
    }

    private static List<JsonObject> studentGames(DataStore store, String uid) {
        if (uid == null) {
            return new ArrayList<>();
        }
        List<JsonObject> games = store.find("games", o -> Json.eq(o, "studentId", uid));
        // a PK game's answers are kept apart from the game (pkQuestions by gameId)
        for (JsonObject pk : store.find("pkGames", o -> Json.eq(o, "studentId", uid))) {
            String gameId = Json.str(pk, "gameId");
            JsonObject g = Json.obj("gameId", gameId, "createTime", Json.num(pk, "createTime", 0));
            g.add("answers", Json.array(store.find("pkQuestions", o -> Json.eq(o, "gameId", gameId))));
            games.add(g);
        }
        return games;
    }

    /**
     * The nodes as the app stores them: id, parentId, name, level (1 for a top node), sort,
     * version and the student's mastery.
     */
    private static JsonArray toAppNodes(DataStore store, String uid, List<JsonObject> nodes, long version) {
        Map<String, JsonObject> byId = new HashMap<>();
        Map<String, List<String>> children = new HashMap<>();
        for (JsonObject n : nodes) {
            byId.put(Json.str(n, "nodeId"), n);
        }
        for (JsonObject n : nodes) {
            String parent = Json.str(n, "parentId");
            if (parent != null && byId.containsKey(parent)) {
                children.computeIfAbsent(parent, k -> new ArrayList<>()).add(Json.str(n, "nodeId"));
            }
        }
        // question -> nodes it is tagged with
        Map<String, Set<String>> questionNodes = new HashMap<>();
        for (JsonObject rel : store.find("tagRelations", o -> o.has("nodeIds"))) {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : rel.getAsJsonArray("nodeIds")) {
                ids.add(e.getAsString());
            }
            questionNodes.computeIfAbsent(Json.str(rel, "questionId"), k -> new HashSet<>()).addAll(ids);
        }
        List<JsonObject> games = studentGames(store, uid);
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonObject n : nodes) {
            String id = Json.str(n, "nodeId");
            Set<String> subtree = new HashSet<>();
            collect(id, children, subtree);
            Set<String> questions = new HashSet<>();
            for (Map.Entry<String, Set<String>> e : questionNodes.entrySet()) {
                for (String nodeId : e.getValue()) {
                    if (subtree.contains(nodeId)) {
                        questions.add(e.getKey());
                        break;
                    }
                }
            }
            int right = 0;
            int total = 0;
            if (!questions.isEmpty()) {
                for (JsonObject g : games) {
                    int[] c = countAnswers(g, questions);
                    right += c[0];
                    total += c[1];
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("parentId", byId.containsKey(Json.str(n, "parentId")) ? Json.str(n, "parentId") : "");
            a.addProperty("name", Json.str(n, "name"));
            a.addProperty("level", level(n, byId));
            a.addProperty("sort", Json.num(n, "sort", sort++));
            a.addProperty("deleted", false);
            a.addProperty("version", version);
            a.addProperty("mastery", total == 0 ? 0f : (float) right / total);
            out.add(a);
        }
        return out;
    }

    private static void collect(String id, Map<String, List<String>> children, Set<String> into) {
        if (!into.add(id)) {
            return;
        }
        for (String c : children.getOrDefault(id, new ArrayList<>())) {
            collect(c, children, into);
        }
    }

    private static int level(JsonObject n, Map<String, JsonObject> byId) {
        int level = 1;
        Set<String> seen = new HashSet<>();
        JsonObject cur = n;
        while (cur != null && seen.add(Json.str(cur, "nodeId"))) {
            JsonObject parent = byId.get(Json.str(cur, "parentId"));
            if (parent == null) {
                break;
            }
            level++;
            cur = parent;
        }
        return level;
    }

    /**
     * Right and all answers in a stored game: every object in it that has a questionId (of the
     * given set, or any when null) and says whether it was right (right, isRight or correct:
     * true/1; result: 1).
     */
    static int[] countAnswers(JsonElement game, Set<String> questionIds) {
        int[] counts = new int[2];
        visit(game, questionIds, counts);
        return counts;
    }

    private static void visit(JsonElement e, Set<String> questionIds, int[] counts) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                visit(item, questionIds, counts);
            }
            return;
        }
        JsonObject o = e.getAsJsonObject();
        String questionId = Json.str(o, "questionId");
        Boolean right = rightFlag(o);
        if (questionId != null && right != null && (questionIds == null || questionIds.contains(questionId))) {
            counts[1]++;
            if (right) {
                counts[0]++;
            }
        }
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (!entry.getValue().isJsonPrimitive()) {
                visit(entry.getValue(), questionIds, counts);
            }
        }
    }

    private static Boolean rightFlag(JsonObject o) {
        for (String f : new String[]{"right", "isRight", "correct"}) {
            String v = Json.str(o, f);
            if (v != null) {
                return "true".equalsIgnoreCase(v) || "1".equals(v);
            }
        }
        String result = Json.str(o, "result");
        return result == null ? null : "1".equals(result);
    }
}
