/*
 * View contract for a knowledge-point detail screen: it renders the point with its questions,
 * toggles the refresh spinner, plays or opens video, shows a draft image and reports
 * question-loading errors.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IKnowledgePointDetailView extends IBasicView {

    void refreshPage(KnowledgePointDetailBean knowledgePointDetailBean, List<QuestionBean> questionBeans);

    void showRefreshLayout();

    void hideRefreshLayout();

    void showPlayer(String videoUrl);

    void jump2Player(String knowledgeId, String levelTag,int entryType);

    void clickOnShowDraft(String shotDraft);

    void showQuestionError(String msg);
}
