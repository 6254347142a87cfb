package com.xh.common.rules;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.common.managers.PaperDBManager;

/**
 * Scoring rules of a book, from the book's configuration kept under
 * "STUDENT_BOOK_CONFIG_" + bookId (a JSON object).
 */
public class ScoreLevelRule {

    public static final String KEY_STUDENT_BOOK_CONFIG = "STUDENT_BOOK_CONFIG_";
    /** points of one question when the book's configuration does not say */
    private static final int DEFAULT_SINGLE_PROBLEM_SCORE = 5;

    private ScoreLevelRule() {
    }

    /**
     * The book's configuration, null when it has not been received.
     */
    public static JsonObject getRenewStudentBookConfig(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        String json = PaperDBManager.read(KEY_STUDENT_BOOK_CONFIG + bookId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Points of one question of the book ("singleProblemScore" of its configuration).
     */
    public static int getSingleProblemScore(String bookId) {
        JsonObject config = getRenewStudentBookConfig(bookId);
        if (config != null) {
            JsonElement score = config.get("singleProblemScore");
            try {
                if (score != null && !score.isJsonNull()) {
                    return score.getAsInt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DEFAULT_SINGLE_PROBLEM_SCORE;
    }
}
