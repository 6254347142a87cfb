/*
 * Supplies the question shown when previewing text size and persists the chosen size type in
 * preferences. Without a usable book and question id, it parses a bundled raw JSON sample with
 * Gson. Otherwise it loads the real question through a science or English exercise model and sets
 * its scene and client types to 0.
 */
package com.xh.abrustu.physics.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.mine.model.IQuestionViewTextSizeSettingModel;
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
    public QTQuestion getSampleQuestion(Activity activity) {
        String questionStr = getRawResourceString(activity);
        QTQuestion question = null;
        // If the resource is empty or cannot be read, the string is empty and question stays null,
        // so callers must handle null.
        if (!TextUtils.isEmpty(questionStr)) {
            Gson gson = new Gson();
            question = gson.fromJson(questionStr, QTQuestion.class);
        }
        return question;
    }

    @Override
    public QTQuestion getSampleQuestion(Activity activity, String bookId, String questionId) {
        IDoExerciseModel model = null;
        // Science and knowledge books share the science model; any other book id leaves model null
        // and falls back to the bundled sample.
        if (BookUtil.isScience(bookId) || BookUtil.isKnowledge(bookId)) {
            model = new DoScienceExerciseModel(bookId);
        } else if (BookUtil.isEnglish(bookId)) {
            model = new DoEnglishExerciseModel(bookId);
        }
        // Example: an English bookId with an empty questionId still builds a
        // DoEnglishExerciseModel, but this check returns the bundled sample.
        if (model == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(questionId)) {
            return getSampleQuestion(activity);
        }
        // The result is used without a null check, so getOneQuestion must find questionId.
        QTQuestion question = model.getOneQuestion(questionId, false);
        question.setSceneType(0);
        question.setClientType(0);
        return question;
    }

    private String getRawResourceString(Activity activity) {
        StringBuilder result = new StringBuilder();
        String line;
        // Try-with-resources closes both streams, and the reader decodes with the platform default
        // charset.
        try (InputStream inputStream = activity.getResources().openRawResource(R.raw.question_sample);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            while ((line = bufferedReader.readLine()) != null) {
                // Line separators are dropped, so the returned text is the whole resource joined
                // into one line.
                result.append(line);
            }
        } catch (IOException e) {
            // On IOException, whatever was read so far is returned.
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public void saveQuestionViewTextSize(int textSizeType) {
        // The type is stored as given, with no range check; getCachedQuestionViewTextSizeType
        // reads the same preference back.
        PreferenceUtil.setQuestionViewTextSizeType(textSizeType);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        return PreferenceUtil.getQuestionViewTextSizeType();
    }
}
