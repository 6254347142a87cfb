package com.xh.stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xh.stubserver.DataStore;
import com.xh.stubserver.Json;
import com.xh.stubserver.Module;
import com.xh.stubserver.Router;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Exams: the student's exams (of a subject) as the exam analysis lists them, an exam's analysis,
 * its questions with the student's answers and the answer-sheet images, its capture games (of one
 * question or all, by type), the excellent answers of a question, the transcripts of a subject,
 * the teacher's notes of a question and the note files.
 * Collections: exams {examId, studentId, subjectId, ...}, examQuestions {examId, studentId,
 * questionInfoDtoList, imageDtoList}, excellentAnswers {examId, questionId, ...}, examGames,
 * transcripts, teacherNotes.
 */
public class ExamModule implements Module {
    @Override
    public void register(Router r, DataStore store) {
        // SA101010: the exams of the student, newest first; subjectId -1 (or none) for all.
        r.get("/api/v1/exam/user/{uid}/exams", req -> {
            String uid = req.var("uid");
            int subjectId = req.intParam("subjectId", -1);
            List<JsonObject> list = store.find("exams", o -> Json.eq(o, "studentId", uid)
                    && (subjectId == -1 || Json.eq(o, "subjectId", subjectId)));
            Json.sortDesc(list, "examTime");
            JsonArray result = new JsonArray();
            for (JsonObject exam : list) {
                result.add(Json.obj(
                        "examId", Json.str(exam, "examId"),
                        "examName", Json.str(exam, "examName"),
                        "subjectId", Json.num(exam, "subjectId", 0),
                        "examTime", Json.num(exam, "examTime", 0),
                        "score", Json.dbl(exam, "score", 0),
                        "maxScore", Json.dbl(exam, "maxScore", 100),
                        "classRank", Json.num(exam, "classRank", 0),
                        "consolidate", Json.num(exam, "consolidateStatus", 0),
                        "wrongQuestionCountDef", Json.num(exam, "wrongQuestionCount", 0),
                        "captureCountWrongQuestionDef", Json.num(exam, "captureCountWrongQuestion", 0),
                        "captureSuccessCountDef", Json.num(exam, "captureSuccessCount", 0)));
            }
            return result;
        });
        // SA101013: the questions of an exam with the student's answers, their content, and the
        // answer-sheet images; an exam without answers gives empty lists. With a book (a practice paper asked
        // for), the paper's questions instead.
        r.post("/api/v1/exam/user/{uid}/questions", req -> {
            String uid = req.var("uid");
            String examId = Json.str(req.bodyObject(), "examId");
            if (examId == null || examId.isEmpty()) {
                examId = req.param("examId");
            }
            String wantedExam = examId;
            if (examId == null || examId.isEmpty()) {
                throw new Router.ApiError(400, "缺少考试");
            }
            JsonObject body = req.bodyObject();
            if (body.has("bookId")) {
                // A paper for practising the exam: the questions on the knowledge points asked for
                // (nodeList), or, for a mock test, on the exam's analysed knowledge points.
                java.util.Set<String> nodes = new java.util.HashSet<>();
                JsonArray asked = body.has("nodeList") && body.get("nodeList").isJsonArray() ? body.getAsJsonArray("nodeList") : new JsonArray();
                JsonObject exam = store.findOne("exams", "examId", examId);
                JsonArray analysed = exam != null && exam.has("nodeAnalyzeDtoList") ? exam.getAsJsonArray("nodeAnalyzeDtoList") : new JsonArray();
                for (com.google.gson.JsonElement e : asked.size() > 0 ? asked : analysed) {
                    nodes.add(e.isJsonObject() ? Json.str(e.getAsJsonObject(), "nodeId") : e.getAsString());
                }
                JsonArray paper = new JsonArray();
                for (JsonObject relation : store.find("tagRelations", o -> o.has("nodeIds"))) {
                    boolean hit = false;
                    for (com.google.gson.JsonElement node : relation.getAsJsonArray("nodeIds")) {
                        hit |= nodes.contains(node.getAsString());
                    }
                    JsonObject q = hit ? store.findOne("questions", "questionId", Json.str(relation, "questionId")) : null;
                    if (q != null) {
                        paper.add(paperQuestion(q));
                    }
                }
                return Json.obj("examId", examId, "questions", paper);
            }
            JsonObject questions = null;
            for (JsonObject found : store.find("examQuestions", o -> Json.eq(o, "examId", wantedExam) && Json.eq(o, "studentId", uid))) {
                questions = found;
            }
            JsonObject result = Json.obj("examId", examId);
            result.add("questionInfoDtoList", questions != null && questions.has("questionInfoDtoList")
                    ? questions.get("questionInfoDtoList") : new JsonArray());
            result.add("imageDtoList", questions != null && questions.has("imageDtoList")
                    ? questions.get("imageDtoList") : new JsonArray());
            // the content of the answered questions, in the paper's shape
            JsonArray contents = new JsonArray();
            for (com.google.gson.JsonElement e : result.getAsJsonArray("questionInfoDtoList")) {
                JsonObject q = store.findOne("questions", "questionId", Json.str(e.getAsJsonObject(), "questionId"));
                if (q != null) {
                    contents.add(paperQuestion(q));
                }
            }
            result.add("questions", contents);
            return result;
        });
        // The excellent answers of a question of the exam that the teachers picked.
        r.get("/api/v1/exam/question/user/{uid}/exam/{examId}/teacherAnswerGood", req -> {
            String examId = req.var("examId");
            String questionId = req.param("questionId");
            return Json.array(store.find("excellentAnswers", o -> Json.eq(o, "examId", examId)
                    && (questionId == null || questionId.isEmpty() || Json.eq(o, "questionId", questionId))));
        });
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
            // The exam's games the student uploaded (examCaptureType: 1 a capture, 2 a test), as
            // rows of the list: the score got of the full score, all right "成功" (0) else "继续加油" (1).
            for (JsonObject game : store.find("games", o -> Json.eq(o, "studentId", uid) && Json.eq(o, "examId", examId)
                    && (questionId == null || questionId.isEmpty() || Json.eq(o, "examWrongQuestionId", questionId))
                    && (type == null || Json.eq(o, "examCaptureType", type)))) {
                long count = Json.num(game, "questionCount", 0);
                long right = Json.num(game, "newQuestionRight", Json.num(game, "questionRight", 0));
                list.add(Json.obj("gameId", Json.str(game, "gameId"), "examId", examId,
                        "type", Json.num(game, "examCaptureType", 0), "examCaptureType", Json.num(game, "examCaptureType", 0),
                        "subjectId", Json.num(game, "subjectId", 0), "bookId", Json.str(game, "bookId"),
                        "createTime", Json.num(game, "createTime", 0), "timeConsuming", Json.num(game, "timeConsuming", 0),
                        "examScore", Json.dbl(game, "examScore", 100), "testExamScore", Json.dbl(game, "score", 0),
                        "status", count > 0 && right == count ? 0 : 1, "gameStatus", 1,
                        "showAccuracy", count == 0 ? "-" : right * 100 / count + "%"));
            }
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
            // A note as the app reads it: its title (the teacher) and the names of its files.
            JsonArray result = new JsonArray();
            for (JsonObject note : store.find("teacherNotes", o -> Json.eq(o, "examId", examId)
                    && Json.eq(o, "questionId", questionId))) {
                JsonArray files = new JsonArray();
                files.add(Json.str(note, "noteName"));
                String title = Json.str(note, "teacherName");
                result.add(Json.obj("noteId", Json.str(note, "noteId"),
                        "noteName", title == null ? Json.str(note, "noteName") : title,
                        "noteContent", files));
            }
            return result;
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

    /** A question of the data as a paper's question (the app's judge question). */
    static JsonObject paperQuestion(JsonObject q) {
        JsonArray answers = new JsonArray();
        answers.add(Json.str(q, "answer"));
        return Json.obj("questionId", Json.str(q, "questionId"), "questionContent", Json.str(q, "content"),
                "description", Json.str(q, "answer"), "answerFiles", answers,
                "questionSystemType", Json.num(q, "questionSystemType", 0),
                "difficulty", Json.num(q, "difficulty", 1), "source", 1);
    }
}
