package com.xh.common.util;

import android.text.TextUtils;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Student answers of questions that come from cloud homework, where an answer is kept either as
 * results JSON (as elsewhere) or as plain replies separated by "|" (one per answer, in order).
 */
public class YunzuoyeTopicUtil {

    private YunzuoyeTopicUtil() {
    }

    public static void recoverStudentAnswerDataForYunzuoye(QTQuestion question, String studentAnswer) {
        if (question == null || question.getQTQuestionEntity() == null) {
            return;
        }
        List<QTResultEntity> results;
        String answer = studentAnswer == null ? "" : studentAnswer.trim();
        if (answer.startsWith("[") || answer.startsWith("{")) {
            results = TopicUtil.getRecoverStudentAnswerData(answer);
        } else {
            results = new ArrayList<>();
            if (!TextUtils.isEmpty(answer)) {
                String[] replies = answer.split("\\|", -1);
                for (int i = 0; i < replies.length; i++) {
                    results.add(new QTResultEntity(i, replies[i]));
                }
            }
        }
        question.getQTQuestionEntity().clearResults();
        question.getQTQuestionEntity().setResultDataList(results);
    }
}
