/*
 * Lets a presenter set up the text-size screen with a progress value and show a QTQuestion.
 */
package com.xh.abrustu.physics.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

/**
 * 题目文字大小设置
 *
 */
public interface IQuestionViewTextSizeSettingView extends IBasicView {

    void initUI(int progress);

    void showQuestion(QTQuestion question);

}
