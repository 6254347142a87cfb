package com.xh.abrustu.physics.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

/**
 * Supplies a sample question for previewing text size, and stores or reads the chosen text size
 * type.
 */
public interface IQuestionViewTextSizeSettingModel {

    QTQuestion getSampleQuestion(Activity activity);

    QTQuestion getSampleQuestion(Activity activity, String bookId,String questionId);

    void saveQuestionViewTextSize(int textSizeType);

    int getCachedQuestionViewTextSizeType();
}
