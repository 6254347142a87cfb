package com.xh.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.common.chinesebasics.bean.WordsDetailBean;
import com.xh.common.constants.QuestionTypeMap;

import java.util.List;

/**
 * Helpers of the Chinese basics books.
 */
public class ChineseBasicUtil {

    private ChineseBasicUtil() {
    }

    /**
     * The names of the question types joined by "、" (unknown types left out).
     */
    public static String getQuestionTypeString(List<Integer> questionTypes) {
        return QuestionTypeMap.joinQuestionTypeNames(questionTypes);
    }

    /**
     * The word details kept as JSON in a catalog tag's description; null when there are none or
     * they cannot be read.
     */
    public static WordsDetailBean getWordsDetailBeanFromStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, WordsDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
