package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView {
    /**
     * noReplacedQuestions holds the ids of questions not replaced by their revision.
     */
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);

    void showTipDialog(String tip);

    void jump2Player(String path, String lectureId);

    void showPlayer(String url);

    void clickOnShowDraft(String questionId);

    void showReplaceSuccess();

    /**
     * Sets the title from a type name and an ancient name.
     */
    void initTitle(String typeName,String ancientName);
}
