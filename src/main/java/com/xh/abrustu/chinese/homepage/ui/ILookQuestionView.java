/*
 * Callbacks for a question-viewing page: it lists questions with the ids of those not replaced,
 * opens a player by path or URL, sets the title, and shows dialogs and drafts.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView {
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);

    void jump2Player(String path, String lectureId);

    void showPlayer(String url);

    void initTitle(String typeName, String ancientName);

    void showReplaceSuccess();

    void showTipDialog(String tip);

    void clickOnShowDraft(String questionId);
}
