/*
 * Contract for the text-size setting: it supplies a sample question to preview and stores or reads
 * the chosen size type.
 */
package com.xh.abrustu.chinese.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {

    QTQuestion getSampleQuestion( Activity activity);

    QTQuestion getSampleQuestion( Activity activity, String bookID, String questionID);

    void saveQuestionViewTextSize(int type);

    int getCachedQuestionViewTextSizeType();
}
