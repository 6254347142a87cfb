/*
 * Supplies the question shown when previewing question text size, and stores the chosen size type
 * through PreferenceUtil. The three-argument lookup picks a science or English exercise model by
 * book id and reads one question of the given game from it. When no model fits, or either id is
 * empty, it falls back to a sample parsed from a bundled raw JSON resource.
 */
package com.xh.abrustu.englishword.mine.model.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.abrustu.englishword.mine.model.IQuestionViewTextSizeSettingModel;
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
     * 读取本地示例资源，反序列化为QTQuestion对象，并返回
     */
    @Override
    public QTQuestion getSampleQuestion(Activity activity) {
        String content = getRawResourceString(activity);
        Gson gson = new Gson();
        // Stays null when the resource text is empty, so callers may receive null.
        QTQuestion question = null;
        if(!TextUtils.isEmpty(content)){
            question = gson.fromJson(content, QTQuestion.class);
        }
        return question;
    }

    /**
     * 从数据库获取题目，无法获取时返回本地示例题目
     */
    @Override
    public QTQuestion getSampleQuestion(Activity activity, String bookId, String gameId) {
        IDoExerciseModel doExerciseModel = null;
        // 理化 或 知识库
        if(BookUtil.isScience(bookId) || BookUtil.isKnowledge(bookId)){
            doExerciseModel = new DoScienceExerciseModel(bookId);
        }else if(BookUtil.isEnglish(bookId)){
            doExerciseModel = new DoEnglishExerciseModel(bookId);
        }
        // The ids are checked only after the model is built, so a model may be created and then
        // unused when gameId is empty.
        if(doExerciseModel == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(gameId)){
            return getSampleQuestion(activity);//本地资源
        }

        // The returned question is used without a null check in the next two lines.
        QTQuestion qtQuestion = doExerciseModel.getOneQuestion(gameId, false);
        //sceneType、clientType置为0
        qtQuestion.setSceneType(0);
        qtQuestion.setClientType(0);
        return qtQuestion;
    }

    private String getRawResourceString(Activity activity){
        StringBuilder stringBuilder = new StringBuilder();
        //读取raw资源
        try(InputStream inputStream = activity.getResources().openRawResource(R.raw.question_sample);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))){
            String line;
            while ((line = bufferedReader.readLine()) != null){
                // readLine strips line terminators, so the lines are joined with nothing between
                // them.
                stringBuilder.append(line);
            }
        }catch (IOException e){
            // After an IOException, the text read so far is still returned. If nothing was read,
            // the result is empty and getSampleQuestion returns null.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    @Override
    public void saveQuestionViewTextSize(int textSizeType) {
        // The value is stored exactly as given, with no range check here.
        PreferenceUtil.setQuestionViewTextSizeType(textSizeType);
    }

    @Override
    public int getCachedQuestionViewTextSizeType() {
        return PreferenceUtil.getQuestionViewTextSizeType();
    }
}
