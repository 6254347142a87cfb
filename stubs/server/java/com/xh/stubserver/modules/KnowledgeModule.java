package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.util.List;

/**
 * Knowledge graph (depth study): the tree by subject, grade and book version, the tree of one book,
 * and a knowledge point's notes. Collections: knowledgeNodes {nodeId, parentId, subjectId, grade,
 * bookVersion, bookId, ...}, knowledgeNotes {nodeId, ...}.
 */
public class KnowledgeModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/depthStudy/knowledge/tree", req -> {
            String subject = req.param("subjectId");
            String grade = req.param("grade");
            String version = req.param("bookVersion");
            List<JsonObject> nodes = store.find("knowledgeNodes", o -> (subject == null || Json.eq(o, "subjectId", subject))
                    && (grade == null || Json.eq(o, "grade", grade))
                    && (version == null || Json.eq(o, "bookVersion", version)));
            return Json.obj("nodeList", Json.array(nodes), "updateTime", System.currentTimeMillis());
        });
        r.get("/api/v1/depthStudy/book/knowledge/tree", req -> {
            String bookId = req.param("bookId");
            List<JsonObject> nodes = store.find("knowledgeNodes", o -> Json.eq(o, "bookId", bookId));
            return Json.obj("bookId", bookId, "nodeList", Json.array(nodes), "updateTime", System.currentTimeMillis());
        });
        r.get("/api/v1/depthStudy/knowledge/{nodeId}/notes", req -> {
            String nodeId = req.var("nodeId");
            return Json.array(store.find("knowledgeNotes", o -> Json.eq(o, "nodeId", nodeId)));
        });
    }
}
