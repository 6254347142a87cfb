/*
 * Wrong-question collection contract over QuestionBean rows with paged refresh; getAdapterData
 * returns the view's current rows, and showQuestionChangeDialogIfNeed takes a list and leaves the
 * choice to show to the view.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {
    void refreshPage(List<QuestionBean> adapterList);

    void refreshPageMore(List<QuestionBean> adapterList);

    void notifyPage();

    void notifyAllData();

    void loadMoreEnd();

    void clickOnShowDraft(String questionId);

    void showTipDialog(String message);

    List<QuestionBean> getAdapterData();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);
}
