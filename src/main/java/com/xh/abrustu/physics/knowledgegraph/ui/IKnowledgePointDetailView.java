/*
 * Declares what a knowledge-point detail screen must render: the point's data with its question
 * list, question errors, player prompts, and navigation to the player with a game id, title and
 * answer time. It also covers the refresh spinner and a draft view fed with a string.
 */
package com.xh.abrustu.physics.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IKnowledgePointDetailView extends IBasicView {

    void refreshPage(KnowledgePointDetailBean bean, List<QuestionBean> list);

    void showQuestionError(String message);

    void showPlayer(String msg);

    void jump2Player(String gameId, String gameTitle, int answerTime);

    void showRefreshLayout();

    void hideRefreshLayout();

    void clickOnShowDraft(String data);
}
