/*
 * Contract for the question text size setting screen, which shows a sample question and sets up
 * its controls from a default size.
 */
package com.xh.abrustu.biology.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

/**
 * 题目文字大小设置
 *
 */
public interface IQuestionViewTextSizeSettingView extends IBasicView {

    void showQuestion(QTQuestion question);

    void initUI(int defaultTextSize);
}
