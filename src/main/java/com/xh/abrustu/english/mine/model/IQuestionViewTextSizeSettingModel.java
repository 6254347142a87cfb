/*
 * Supplies a sample question for previewing text size, optionally picked by book and question id,
 * and saves or reads the chosen size type.
 */
package com.xh.abrustu.english.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {
    QTQuestion getSampleQuestion(Activity activity);

    QTQuestion getSampleQuestion(Activity activity, String bookId, String questionId);

    void saveQuestionViewTextSize(int textSizeType);

    int getCachedQuestionViewTextSizeType();
}
