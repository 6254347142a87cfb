/*
 * Callbacks for a paged wrong-question collection: replace or append pages, end loading, redraw,
 * open drafts, offer question changes and show tips.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView{
    void refreshPage(List<QuestionBean> adapterList);
    void refreshPageMore(List<QuestionBean> adapterList);
    void loadMoreEnd();
    void notifyAllData();
    void notifyPage();
    void clickOnShowDraft(String questionId);
    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);
    void showTipDialog(String message);
    /**
     * Returns the adapter's current question list, so callers can read what is shown.
     */
    List<QuestionBean> getAdapterData();
}
