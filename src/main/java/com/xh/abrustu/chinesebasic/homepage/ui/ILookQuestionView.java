/*
 * Callbacks for a read-only question screen: show the question list, open drafts, confirm a
 * replacement, play media or jump to a player, show tips and set the title.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView{
    /**
     * noReplacedQuestions is a HashSet of String ids passed alongside the list.
     */
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);
    void clickOnShowDraft(String questionId);
    void showReplaceSuccess();
    void showPlayer(String url);
    void showTipDialog(String tip);
    void jump2Player(String path, String lectureId);
    void initTitle(String typeName, String ancientName);
}
