package com.xh.common.managers;

import com.xh.common.module.ModuleConfigManager;

/**
 * Which wrong-question book the student uses.
 */
public class WrongQuestionManager {

    private WrongQuestionManager() {
    }

    /**
     * Whether the school has opened the wrong-question book application (module), so questions
     * are collected into it and it is opened from the subject page.
     */
    public static boolean checkApplication() {
        return ModuleConfigManager.getInstance().isWrongBookOpen();
    }

    /**
     * Whether questions are collected through the new flow (the "wrongQuestionNewFlow" switch of
     * the configuration; off when not sent).
     */
    public static boolean checkIsNew() {
        String value = PaperDBManager.read(PaperDBManager.KEY_WRONG_QUESTION_NEW_FLOW);
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
