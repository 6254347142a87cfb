/*
 * Supplies a sample question for previewing text size, either from a given book and question or a
 * bundled default, and stores the chosen size type.
 */
package com.xh.abrustu.chemistry.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {

    QTQuestion getSampleQuestion(Activity activity,String bookType,String questionId);

    QTQuestion getSampleQuestion(Activity activity);

    void saveQuestionViewTextSize(int type);

    int getCachedQuestionViewTextSizeType();
}
