/*
 * Contract for the knowledge-point detail page: the presenter delivers the detail bean with its
 * question list and reports question errors as text. It also asks the view to open or show a
 * player, toggle refreshing, or open a draft by id.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

/**
 *  知识点详情
 */

public interface IKnowledgePointDetailView extends IBasicView {
    void refreshPage(KnowledgePointDetailBean bean, List<QuestionBean> list);

    void jump2Player(String playerId, String playerUrl,int gameBelong);

    void showRefreshLayout();

    void hideRefreshLayout();

    void showQuestionError(String info);

    void showPlayer(String playerUrl);

    void clickOnShowDraft(String mdId);
}
