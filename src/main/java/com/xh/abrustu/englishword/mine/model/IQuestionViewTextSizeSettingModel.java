/*
 * Supplies a sample question for previewing question text size, and saves or reads the chosen text
 * size type.
 */
package com.xh.abrustu.englishword.mine.model;

import android.app.Activity;

import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingModel {
    //返回虚拟的示例题目
    QTQuestion getSampleQuestion(Activity activity);

    QTQuestion getSampleQuestion(Activity activity, String bookId, String gameId);

    void saveQuestionViewTextSize(int textSizeType);

    int getCachedQuestionViewTextSizeType();
}
