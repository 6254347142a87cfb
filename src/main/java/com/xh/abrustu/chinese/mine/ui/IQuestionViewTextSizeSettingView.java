/*
 * Contract for a question font-size settings screen: initUI receives the index of the selected
 * size item, and showQuestion renders a QTQuestion.
 */
package com.xh.abrustu.chinese.mine.ui;

import com.xh.common.base.IBasicView;
import com.xh.questiontype.bean.QTQuestion;

public interface IQuestionViewTextSizeSettingView extends IBasicView {

    /**
     * 初始化试题字体Item
     * @param currentIndex 当前选中Item索引
     */
    void initUI(int currentIndex);

    /**
     * 展示试题
     * @param question
     */
    void showQuestion(QTQuestion question);

}
