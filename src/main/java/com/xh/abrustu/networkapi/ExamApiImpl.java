package com.xh.abrustu.networkapi;

import com.xh.common.listener.AbstractOnApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Exam API: an exam's analysis, the capture games of it, the teacher's notes and the transcripts.
 */
public class ExamApiImpl extends BaseBrushApiImpl {
    private static volatile ExamApiImpl instance;

    public static ExamApiImpl getExamApi() {
        if (instance == null) {
            synchronized (ExamApiImpl.class) {
                if (instance == null) {
                    instance = new ExamApiImpl();
                }
            }
        }
        return instance;
    }

    private String base() {
        return "/api/v1/exam/user/" + getUserId();
    }

    public <T> void examInfo(String examId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base() + "/exams/" + examId, null, listener);
    }

    /** The capture games of an exam (of one question when questionId is not empty) of the given type. */
    public <T> void getStudentGameList(String examId, String questionId, int type, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("questionId", questionId);
        params.put("type", type);
        getRequest(SERVICE_PLATFORM, base() + "/exams/" + examId + "/games", params, listener);
    }

    /** The student's exam transcripts of a subject. */
    public <T> void getStudentGameList(int subjectId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        getRequest(SERVICE_PLATFORM, base() + "/transcripts", params, listener);
    }

    public <T> void getTeacherNotes(String examId, String questionId, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest(SERVICE_PLATFORM, base() + "/exams/" + examId + "/questions/" + questionId + "/notes", null, listener);
    }

    /** Downloads a teacher's note file by its name to the local path. */
    public void downloadNote(String name, String localPath, AbstractOnApiListener<String> listener) {
        download("/api/v1/exam/notes/" + name, localPath, listener);
    }
}
