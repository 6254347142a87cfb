/*
 * Knowledge point detail view contract: the presenter pushes the point bean with its questions,
 * reports question errors, turns refreshing on or off, and asks for video playback or a draft by
 * URL.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IKnowledgePointDetailView extends IBasicView {
    void refreshPage(KnowledgePointDetailBean bean, List<QuestionBean> questionBeans);

    void showRefreshLayout();

    void hideRefreshLayout();

    void showQuestionError(String errorMessage);

    void jump2Player(String videoUrl, String partName, int knowledgeGraphPointId);

    void showPlayer(String videoUrl);
    void clickOnShowDraft(String url);
}
