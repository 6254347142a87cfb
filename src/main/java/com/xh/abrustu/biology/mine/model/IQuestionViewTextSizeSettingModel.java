/*
 * Supplies a preview question, and stores or reads the chosen question text-size type.
 */
package com.xh.abrustu.biology.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {

    QTQuestion getSampleQuestion(Activity activity);

    void saveQuestionViewTextSize(int target);

    QTQuestion getSampleQuestion(Activity activity, String book, String qId);

    int getCachedQuestionViewTextSizeType();
}
