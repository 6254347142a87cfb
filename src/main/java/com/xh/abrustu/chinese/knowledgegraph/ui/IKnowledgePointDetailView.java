/*
 * View contract for a knowledge-point detail screen. It shows the detail bean together with its
 * question list, drives a refresh spinner, and handles draft, video-player and error callbacks
 * from the presenter.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IKnowledgePointDetailView extends IBasicView {

    void refreshPage(KnowledgePointDetailBean knowledgePointDetailBean, List<QuestionBean> questionsBeanLst);

    void showRefreshLayout();

    void hideRefreshLayout();
    void clickOnShowDraft(String videoName);
    void showQuestionError(String errMsg);
    void showPlayer(String videoUrl);
    void jump2Player(String videoID, String videoTitle, int position);
}
