/*
 * View callbacks that show a QTQuestion and set up the UI for a given text-size type.
 */
package com.xh.abrustu.english.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingView extends IBasicView {
  void showQuestion(QTQuestion question);

  void initUI(int textSizeType);
}
