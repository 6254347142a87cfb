/*
 * View contract for viewing questions: it takes the question list with a set of ids not replaced,
 * draft and player actions, tips, replace success and the title.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView {
    /**
     * noReplacedQuestions is a set of string ids passed alongside the list the view renders.
     */
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);

    void clickOnShowDraft(String questionId);

    void showPlayer(String url);

    void jump2Player(String path, String lectureId);

    void showTipDialog(String tip);

    void showReplaceSuccess();

    void initTitle(String typeName, String ancientName);
}
