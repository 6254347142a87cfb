package com.xh.common.util;

import android.text.TextUtils;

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
        return joinQuestionTypeNames(questionTypes);
    }

    static String joinQuestionTypeNames(List<Integer> questionTypes) {
        StringBuilder sb = new StringBuilder();
        if (questionTypes == null) {
            return "";
        }
        for (Integer type : questionTypes) {
            if (type == null) {
                continue;
            }
            String name = QuestionTypeMap.getQuestionTypeName(type);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
