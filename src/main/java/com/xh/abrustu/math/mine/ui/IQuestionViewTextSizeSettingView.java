/*
 * Contract for previewing a question while text size is chosen; initUI receives the current size.
 */
package com.xh.abrustu.math.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingView extends IBasicView {
    void showQuestion(QTQuestion qtQuestion);
    void initUI(int currentTextSize);
}
