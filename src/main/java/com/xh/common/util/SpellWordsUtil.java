package com.xh.common.util;

import com.xh.common.constants.QuestionTypeMap;

import java.util.List;

/**
 * Helpers of the word spelling books.
 */
public class SpellWordsUtil {

    private SpellWordsUtil() {
    }

    /**
     * The names of the question types joined by "、" (unknown types left out).
     */
    public static String getQuestionTypeString(List<Integer> questionTypes) {
        return QuestionTypeMap.joinQuestionTypeNames(questionTypes);
    }
}
