/*
 * View contract that shows a sample question and sets up controls from a progress value.
 */
package com.xh.abrustu.chemistry.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingView extends IBasicView {

    void showQuestion(QTQuestion question);
    void initUI(int progress);

}
