package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView {
    /**
     * collectIds holds the ids of collected questions, used to mark them in the list.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> collectIds);

    void showTipDialog(String msg);

    void jump2Player(String bookId, String type);

    void showPlayer(String videoUrl);

    void clickOnShowDraft(String questionId);

    void showReplaceSuccess();

    /**
     * Sets the title from a version and a book name.
     */
    void initTitle(String version,String bookName);
}
