/*
 * Adds questions to the wrong-question book and reads back the collected questions and the paged
 * capture records. Every call first checks for a user. It then builds its path from base(), which
 * embeds the current user id. Each call targets the service named by the literal first argument,
 * not SERVICE_PLATFORM.
 */
package com.xh.abrustu.networkapi;

import com.xh.common.listener.AbstractOnApiListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrong-question API: collecting questions, the collected questions and the capture records.
 */
public class WrongQuestionApiImpl extends BaseBrushApiImpl {
    private static volatile WrongQuestionApiImpl instance;

    public static WrongQuestionApiImpl getWrongQuestionApi() {
        if (instance == null) {
            synchronized (WrongQuestionApiImpl.class) {
                if (instance == null) {
                    instance = new WrongQuestionApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Evaluated on each call, so every path carries the user id current at that moment rather than
     * one cached earlier.
     */
    private String base() {
        return "/api/v1/wrong/user/" + getUserId();
    }

    /** Collects a question (params: questionId, subjectId, ...); the answer is the new record's id. */
    public <T> void doNewCollect(Object params, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        // Collecting is the only POST here; params is handed to postRequest unchanged, so its
        // shape is up to the caller.
        postRequest("SB103010", base() + "/collect", params, listener);
    }

    public <T> void getCollectQuestions(AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        getRequest("SB103010", base() + "/collects", null, listener);
    }

    /** One page (from 1) of the wrong-question capture records. */
    public <T> void wrongQuestionRecordList(int pageIndex, AbstractOnApiListener<T> listener) {
        if (!checkUserNotEmpty()) {
            noUser(listener);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 20; callers choose only the page index, so page 2 asks for the
        // second block of 20 records.
        params.put("pageSize", 20);
        getRequest("SB103010", base() + "/capture/records", params, listener);
    }
}
