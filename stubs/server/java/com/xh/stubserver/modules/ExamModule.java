package com.xh.stubserver.modules;

import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Exams: an exam's analysis, its capture games (of one question or all, by type), the
 * transcripts of a subject, the teacher's notes of a question and the note files.
 * Collections: exams {examId, studentId, ...}, examGames, transcripts, teacherNotes.
 */
public class ExamModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        r.get("/api/v1/exam/user/{uid}/exams/{examId}", req -> {
            JsonObject exam = store.findOne("exams", "examId", req.var("examId"));
            if (exam == null) {
                throw new Router.ApiError(404, "考试不存在");
            }
            return exam;
        });
        r.get("/api/v1/exam/user/{uid}/exams/{examId}/games", req -> {
            String uid = req.var("uid");
            String examId = req.var("examId");
            String questionId = req.param("questionId");
            String type = req.param("type");
            List<JsonObject> list = store.find("examGames", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "examId", examId)
                    && (questionId == null || questionId.isEmpty() || Json.eq(o, "questionId", questionId))
                    && (type == null || Json.eq(o, "type", type)));
            Json.sortDesc(list, "createTime");
            return Json.array(list);
        });
        r.get("/api/v1/exam/user/{uid}/transcripts", req -> {
            String uid = req.var("uid");
            String subjectId = req.param("subjectId");
            List<JsonObject> list = store.find("transcripts", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == null || Json.eq(o, "subjectId", subjectId)));
            Json.sortDesc(list, "createTime");
            return Json.array(list);
        });
        r.get("/api/v1/exam/user/{uid}/exams/{examId}/questions/{questionId}/notes", req -> {
            String examId = req.var("examId");
            String questionId = req.var("questionId");
            return Json.array(store.find("teacherNotes", o -> Json.eq(o, "examId", examId)
                    && Json.eq(o, "questionId", questionId)));
        });
        r.get("/api/v1/exam/notes/{name}", req -> {
            JsonObject note = store.findOne("teacherNotes", "noteName", req.var("name"));
            if (note == null) {
                return new Router.Raw(404, "text/plain", "no note".getBytes(StandardCharsets.UTF_8));
            }
            String text = String.valueOf(Json.str(note, "noteContent"));
            return new Router.Raw(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        });
    }
}
