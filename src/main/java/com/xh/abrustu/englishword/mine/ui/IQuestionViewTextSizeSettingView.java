/*
 * Contract for a text-size settings screen that previews a question at a given size.
 */
package com.xh.abrustu.englishword.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingView extends IBasicView {
    void showQuestion(QTQuestion question);
    void initUI(int textSize);
}
