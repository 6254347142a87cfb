package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView {
    /**
     * Ids of questions not replaced by their revision. A HashSet, so repeated ids collapse.
     */
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);

    void showReplaceSuccess();

    void initTitle(String typeName, String ancientName);

    void showPlayer(String url);

    void showTipDialog(String tip);

    void clickOnShowDraft(String questionId);

    void jump2Player(String path, String lectureId);
}
