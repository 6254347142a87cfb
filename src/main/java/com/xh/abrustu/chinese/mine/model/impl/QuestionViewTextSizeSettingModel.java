/*
 * Supplies a question for previewing text sizes and stores the chosen size type through
 * PreferenceUtil. The preview is parsed with Gson from a bundled raw JSON resource. For a science,
 * knowledge or English book with both ids given, it is instead loaded through the matching
 * exercise model.
 */
package com.xh.abrustu.chinese.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.mine.model.IQuestionViewTextSizeSettingModel;
import com.xh.abrustu.math.R;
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

public class QuestionViewTextSizeSettingModel implements IQuestionViewTextSizeSettingModel{

    @Override
    public QTQuestion getSampleQuestion(Activity activity) {
        String rawString = getRawResourceString(activity);
        QTQuestion question = null;
        // An empty string leaves the result null; getRawResourceString returns one when reading
        // fails before any line is read.
        if (!TextUtils.isEmpty(rawString)) {
            question = new Gson().fromJson(rawString, QTQuestion.class);
        }
        return question;
    }

    @Override
    public QTQuestion getSampleQuestion(Activity activity, String bookID, String questionID) {
        IDoExerciseModel model = null;
        // Science and knowledge books share DoScienceExerciseModel; any other book type leaves
        // model null, so the bundled sample is used.
        if (BookUtil.isScience(bookID) || BookUtil.isKnowledge(bookID)) {
            model = new DoScienceExerciseModel(bookID);
        } else if (BookUtil.isEnglish(bookID)) {
            model = new DoEnglishExerciseModel(bookID);
        }

        if (null == model || TextUtils.isEmpty(bookID) || TextUtils.isEmpty(questionID)) {
            return getSampleQuestion(activity);
        } else {
            QTQuestion question = model.getOneQuestion(questionID, false);
            question.setSceneType(0);
            question.setClientType(0);
            return question;
        }
    }

    private String getRawResourceString(Activity activity) {
        StringBuilder sb = new StringBuilder();
        try (InputStream inputStream = activity.getResources().openRawResource(R.raw.question_sample);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so the resource's line breaks are dropped
                // before Gson parses it; JSON allows any whitespace between tokens, so this is
                // harmless.
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void saveQuestionViewTextSize(int type) {
        PreferenceUtil.setQuestionViewTextSizeType(type);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        return PreferenceUtil.getQuestionViewTextSizeType();
    }
}
