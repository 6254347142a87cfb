/*
 * View contract for a paged list of collected wrong questions. getAdapterData returns the view's
 * current question list so the presenter can read it back alongside the refresh and notify calls.
 */
package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {
    List<QuestionBean> getAdapterData();

    void refreshPage(List<QuestionBean> adapterList);

    void notifyPage();

    void notifyAllData();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);

    void loadMoreEnd();

    void refreshPageMore(List<QuestionBean> adapterList);

    void clickOnShowDraft(String questionId);

    void showTipDialog(String message);
}
