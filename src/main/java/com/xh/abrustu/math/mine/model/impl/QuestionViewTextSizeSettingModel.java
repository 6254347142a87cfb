/*
 * Supplies a sample question for the text-size setting screen and stores the chosen size type
 * through PreferenceUtil. The three-argument form prefers a real question from a science,
 * knowledge or English exercise model, chosen by the bookId. Otherwise, or when either id is
 * empty, it falls back to the bundled question_sample raw JSON, which Gson parses into a
 * QTQuestion.
 */
package com.xh.abrustu.math.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.common.doexercise.model.IDoExerciseModel;
import com.xh.common.doexercise.model.impl.DoEnglishExerciseModel;
import com.xh.common.doexercise.model.impl.DoScienceExerciseModel;
import com.xh.common.util.BookUtil;
import com.xh.common.util.PreferenceUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class QuestionViewTextSizeSettingModel implements IQuestionViewTextSizeSettingModel {
    @Override
    public QTQuestion getSampleQuestion(Activity context) {
        // Stays null when the raw resource reads as an empty string, for example after an
        // IOException.
        QTQuestion questionBean = null;
        String data = getRawResourceString(context);
        if (!TextUtils.isEmpty(data)) {
            questionBean = new Gson().fromJson(data, QTQuestion.class);
        }
        return questionBean;
    }

    @Override
    public QTQuestion getSampleQuestion(Activity context, String bookId, String questionId) {
        IDoExerciseModel noticeExerciseModel = null;
        // Books that BookUtil classes as none of these leave the model null and use the bundled
        // sample.
        if (BookUtil.isScience(bookId) || BookUtil.isKnowledge(bookId)) {
            noticeExerciseModel = new DoScienceExerciseModel(bookId);
        } else if (BookUtil.isEnglish(bookId)) {
            noticeExerciseModel = new DoEnglishExerciseModel(bookId);
        }

        if (noticeExerciseModel != null && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(questionId)) {
            // Scene and client type are reset to 0 on the fetched question before it is returned.
            QTQuestion question = noticeExerciseModel.getOneQuestion(questionId, false);
            question.setSceneType(0);
            question.setClientType(0);
            return question;
        }

        return getSampleQuestion(context);
    }

    /**
     * Lines are joined without their line breaks, which JSON tolerates between tokens. An
     * IOException leaves whatever was read so far, possibly an empty string.
     */
    private String getRawResourceString(Activity context) {
        StringBuilder sb = new StringBuilder();
        // 打开raw资源文件，创建BufferedReader对象
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.question_sample);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            // 读取文件内容
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    public void saveQuestionViewTextSize(int textSizeType) {
        // Persisted through PreferenceUtil, so getCachedQuestionViewTextSizeType reads it back
        // later.
        PreferenceUtil.setQuestionViewTextSizeType(textSizeType);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        return PreferenceUtil.getQuestionViewTextSizeType();
    }
}
