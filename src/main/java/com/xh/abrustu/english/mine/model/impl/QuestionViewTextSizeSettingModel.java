/*
 * Builds a question for previewing text size and stores the chosen size type through
 * PreferenceUtil. With a book and question id it loads the real question through the exercise
 * model that fits the book's subject. Otherwise, or when no model fits, it parses a bundled raw
 * JSON sample with Gson.
 */
package com.xh.abrustu.english.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.mine.model.IQuestionViewTextSizeSettingModel;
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
    public QTQuestion getSampleQuestion(Activity activity) {
        AppMethodBeat.i(6094);
        QTQuestion question = null;
        String json = getRawResourceString(activity);
        // An empty string, as when nothing could be read from the resource, returns null instead
        // of being parsed.
        if (!TextUtils.isEmpty(json)) {
            question = new Gson().fromJson(json, QTQuestion.class);
        }
        AppMethodBeat.o(6094);
        return question;
    }

    @Override
    public QTQuestion getSampleQuestion(Activity activity, String bookId, String topicId) {
        AppMethodBeat.i(6095);
        QTQuestion question = null;
        IDoExerciseModel doExerciseModel = null;
        // The science-or-knowledge check runs first, so a book matching both it and English gets
        // the science model; a book matching neither leaves the model null and falls back to the
        // bundled sample.
        if (BookUtil.isScience(bookId) || BookUtil.isKnowledge(bookId)) {
            doExerciseModel = new DoScienceExerciseModel(bookId);
        } else if (BookUtil.isEnglish(bookId)) {
            doExerciseModel = new DoEnglishExerciseModel(bookId);
        }
        if (doExerciseModel == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(topicId)) {
            question = getSampleQuestion(activity);
        } else {
            question = doExerciseModel.getOneQuestion(topicId, false);
            question.setSceneType(0);
            question.setClientType(0);
        }
        AppMethodBeat.o(6095);
        return question;
    }

    private String getRawResourceString(Activity activity) {
        AppMethodBeat.i(6096);
        StringBuilder result = new StringBuilder();
        try (InputStream is = activity.getResources().openRawResource(R.raw.question_sample);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line = "";
            // readLine strips line breaks, so the sample's lines are joined with nothing between
            // them, which JSON tolerates as long as no string value spans lines. On IOException
            // the text read so far is returned.
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonString = result.toString();
        AppMethodBeat.o(6096);
        return jsonString;
    }

    @Override
    public void saveQuestionViewTextSize(int textSizeType) {
        AppMethodBeat.i(6097);
        PreferenceUtil.setQuestionViewTextSizeType(textSizeType);
        AppMethodBeat.o(6097);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        AppMethodBeat.i(6098);
        int type = PreferenceUtil.getQuestionViewTextSizeType();
        AppMethodBeat.o(6098);
        return type;
    }
}
