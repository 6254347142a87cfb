/*
 * Callbacks for a text-size settings screen, which previews a question and starts from the latest
 * size.
 */
package com.xh.abrustu.chinesebasic.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingView extends IBasicView {

    void showQuestion(QTQuestion question);

    void initUI(int latestQuestionTextSize);

}
