/*
 * Supplies a sample question for previewing text size, either a default one or a chosen book
 * question, and stores and reads the chosen size setting.
 */
package com.xh.abrustu.chinesebasic.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {
    QTQuestion getSampleQuestion(Activity activity);

    QTQuestion getSampleQuestion(Activity activity, String bookId, String questionId);

    void saveQuestionViewTextSize(int pxSize);

    int getCachedQuestionViewTextSizeType();
}
