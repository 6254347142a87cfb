/*
 * Provides the question shown in the text-size preview and stores the chosen size type through
 * PreferenceUtil. A preview comes from a real book question, loaded through a subject-specific
 * exercise model, or from a sample question read as JSON from the question_sample raw resource and
 * parsed with Gson. The raw sample is the fallback whenever no book question can be chosen. The
 * stored size type is an int written and read back through the same preference.
 */
package com.xh.abrustu.biology.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.mine.model.IQuestionViewTextSizeSettingModel;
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
        AppMethodBeat.i(6046);
        String strContent = getRawResourceString(activity);
        QTQuestion sampleQuestion = null;
        // Empty resource text, including a read that failed before its first line, yields null
        // instead of a parsed question.
        if (!TextUtils.isEmpty(strContent)) {
            sampleQuestion = new Gson().fromJson(strContent, QTQuestion.class);
        }
        AppMethodBeat.o(6046);
        return sampleQuestion;
    }

    @Override
    public QTQuestion getSampleQuestion(Activity activity, String bookId, String qId) {
        AppMethodBeat.i(6047);
        IDoExerciseModel iDoExerciseModel = null;
        // Science and knowledge books share DoScienceExerciseModel, and English books use
        // DoEnglishExerciseModel. Any other book id leaves the model null and falls through to the
        // raw sample.
        if (BookUtil.isScience(bookId) || BookUtil.isKnowledge(bookId)) {
            iDoExerciseModel = new DoScienceExerciseModel(bookId);
        } else if (BookUtil.isEnglish(bookId)) {
            iDoExerciseModel = new DoEnglishExerciseModel(bookId);
        }
        QTQuestion qtQuestion = null;
        // A book question is used only when a model was chosen and both ids are non-empty;
        // otherwise the raw sample is returned.
        if (iDoExerciseModel != null && !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(qId)) {
            qtQuestion = iDoExerciseModel.getOneQuestion(qId, false);
            // Scene type and client type are both reset to 0 on the loaded question before it is
            // returned.
            qtQuestion.setSceneType(0);
            qtQuestion.setClientType(0);
            AppMethodBeat.o(6047);
            return qtQuestion;
        }
        QTQuestion sampleQuestion = getSampleQuestion(activity);
        AppMethodBeat.o(6047);
        return sampleQuestion;
    }

    private String getRawResourceString(Activity activity) {
        AppMethodBeat.i(6048);
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader and the stream even when reading fails. An
        // IOException is printed, and whatever was read up to that point is returned.
        try (InputStream is = activity.getResources().openRawResource(R.raw.question_sample);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with nothing between them.
                // Gson still parses the result, since whitespace between JSON tokens carries no
                // meaning.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String s = builder.toString();
        AppMethodBeat.o(6048);
        return s;
    }

    @Override
    public void saveQuestionViewTextSize(int target) {
        AppMethodBeat.i(6049);
        // Stores the int as given, with no range check.
        PreferenceUtil.setQuestionViewTextSizeType(target);
        AppMethodBeat.o(6049);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        AppMethodBeat.i(6050);
        int questionViewTextSizeType = PreferenceUtil.getQuestionViewTextSizeType();
        AppMethodBeat.o(6050);
        return questionViewTextSizeType;
    }
}
