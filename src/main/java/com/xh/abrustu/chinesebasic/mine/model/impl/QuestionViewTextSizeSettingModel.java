/*
 * Provides sample questions for the text-size settings preview and persists the chosen size
 * through PreferenceUtil. A sample is either parsed with Gson from the question_sample raw
 * resource or loaded through the matching exercise model, which happens for a science, knowledge
 * or English book when both ids are given. Any other case falls back to the raw-resource sample.
 */
package com.xh.abrustu.chinesebasic.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.model.IQuestionViewTextSizeSettingModel;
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

    /**
     * 默认的题目示例样本
     */
    @Override
    public QTQuestion getSampleQuestion(Activity activity) {
        AppMethodBeat.i(6028);
        String sampleQuestionString = getRawResourceString(activity);
        // Stays null when the resource text is empty, so callers can receive null.
        QTQuestion qtQuestion = null;
        if (!TextUtils.isEmpty(sampleQuestionString)) {
            Gson gson = new Gson();
            qtQuestion = gson.fromJson(sampleQuestionString, QTQuestion.class);
        }
        AppMethodBeat.o(6028);
        return qtQuestion;
    }

    /**
     * 获取一道题的样本
     */
    @Override
    public QTQuestion getSampleQuestion(Activity activity, String bookId, String questionId) {
        AppMethodBeat.i(6029);
        QTQuestion question;
        IDoExerciseModel doExerciseModel = null;
        // Science and knowledge books share DoScienceExerciseModel; books matching none of the
        // checks leave the model null and get the default sample.
        if (BookUtil.isScience(bookId) || BookUtil.isKnowledge(bookId)) {
            doExerciseModel = new DoScienceExerciseModel(bookId);
        } else if (BookUtil.isEnglish(bookId)) {
            doExerciseModel = new DoEnglishExerciseModel(bookId);
        }
        if (doExerciseModel == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(questionId)) {
            question = getSampleQuestion(activity);
        } else {
            question = doExerciseModel.getOneQuestion(questionId, false);
            // Scene and client type are reset to 0 on the loaded question before it is returned.
            question.setSceneType(0);
            question.setClientType(0);
        }
        AppMethodBeat.o(6029);
        return question;
    }

    private String getRawResourceString(Activity activity) {
        AppMethodBeat.i(6030);
        StringBuilder text = new StringBuilder();
        // Example: the lines { and "a":1} are joined with no separator into {"a":1}, since
        // readLine drops line breaks; an IOException is printed and whatever was read so far is
        // returned.
        try (InputStream is = activity.getResources().openRawResource(R.raw.question_sample);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {

            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                text.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6030);
        return text.toString();
    }

    @Override
    public void saveQuestionViewTextSize(int pxSize) {
        AppMethodBeat.i(6031);
        // Stores the value as given; getCachedQuestionViewTextSizeType reads the setting back
        // through PreferenceUtil.
        PreferenceUtil.setQuestionViewTextSizeType(pxSize);
        AppMethodBeat.o(6031);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        AppMethodBeat.i(6032);
        int log = PreferenceUtil.getQuestionViewTextSizeType();
        AppMethodBeat.o(6032);
        return log;
    }
}
