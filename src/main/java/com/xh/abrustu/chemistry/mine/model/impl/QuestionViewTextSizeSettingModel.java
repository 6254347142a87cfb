/*
 * Provides the sample question shown when previewing question text size, and persists the chosen
 * size type through PreferenceUtil. When both the book type and the question id are present, a
 * specific question is loaded through the exercise model matching the book type. Otherwise, or for
 * a book type that is neither science, knowledge nor English, the fallback parses a bundled JSON
 * question resource with Gson. Reading that resource joins its lines without separators, so line
 * breaks are dropped rather than turned into spaces.
 */
package com.xh.abrustu.chemistry.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.chemistry.mine.model.IQuestionViewTextSizeSettingModel;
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

public class QuestionViewTextSizeSettingModel implements IQuestionViewTextSizeSettingModel {

    @Override
    public QTQuestion getSampleQuestion(Activity activity, String baseBookType, String questionId) {

        IDoExerciseModel doExerciseModel = null;
        // Science and knowledge books share the science exercise model; any other type leaves the
        // model null and falls through to the bundled sample.
        if (BookUtil.isScience(baseBookType) || BookUtil.isKnowledge(baseBookType)) {
            doExerciseModel = new DoScienceExerciseModel(baseBookType);
        } else if (BookUtil.isEnglish(baseBookType)) {
            doExerciseModel = new DoEnglishExerciseModel(baseBookType);
        }

        if (doExerciseModel != null && !TextUtils.isEmpty(baseBookType) && !TextUtils.isEmpty(questionId)) {
            // The result of getOneQuestion is used without a null check, so it must return a
            // question for this id.
            QTQuestion qtQuestion = doExerciseModel.getOneQuestion(questionId, false);
            qtQuestion.setSceneType(0);
            qtQuestion.setClientType(0);
            return qtQuestion;
        }
        return getSampleQuestion(activity);
    }

    @Override
    public QTQuestion getSampleQuestion(Activity activity) {
        String rawResourceString = getRawResourceString(activity);
        QTQuestion question = null;
        // If reading fails before any line is read, the string is empty and null is returned
        // instead of a parsed question.
        if (!TextUtils.isEmpty(rawResourceString)) {
            question = new Gson().fromJson(rawResourceString, QTQuestion.class);
        }
        return question;
    }

    private String getRawResourceString(Activity activity) {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes both the reader and the stream even when reading fails.
        try (InputStream is = activity.getResources().openRawResource(R.raw.question_sample);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // Errors are only printed; whatever was read before the failure is still returned and
            // parsed.
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    public void saveQuestionViewTextSize(int type) {
        // The type is stored as given, with no range check here.
        PreferenceUtil.setQuestionViewTextSizeType(type);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        return PreferenceUtil.getQuestionViewTextSizeType();
    }
}
