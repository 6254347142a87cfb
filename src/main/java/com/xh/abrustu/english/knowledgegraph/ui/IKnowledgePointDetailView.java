/*
 * A view contract for a knowledge point detail screen. refreshPage takes the point's detail
 * together with its question list, and the other methods toggle refreshing, report question
 * errors, and open media players or drafts.
 */
package com.xh.abrustu.english.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IKnowledgePointDetailView extends IBasicView {
    void refreshPage(KnowledgePointDetailBean detailBean, List<QuestionBean> questionBeanList);

    void showRefreshLayout();

    void hideRefreshLayout();

    void jump2Player(String mediaUrl, String title, int languageType);

    void showQuestionError(String message);

    void showPlayer(String media);

    void clickOnShowDraft(String url);
}
