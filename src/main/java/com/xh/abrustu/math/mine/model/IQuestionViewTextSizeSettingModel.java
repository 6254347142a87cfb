/*
 * Contract for fetching a sample question and saving or reading the chosen question text size
 * type.
 */
package com.xh.abrustu.math.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {
    QTQuestion getSampleQuestion(Activity context);
    QTQuestion getSampleQuestion(Activity context, String bookId, String questionId);
    void saveQuestionViewTextSize(int textSizeType);
    int getCachedQuestionViewTextSizeType();
}
