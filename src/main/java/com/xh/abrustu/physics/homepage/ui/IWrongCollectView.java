/*
 * View contract for a paged question list with draft, tip and question-change prompts;
 * getAdapterData returns the list it currently shows.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {
    void refreshPage(List<QuestionBean> adapterList);

    void clickOnShowDraft(String questionId);

    void showTipDialog(String message);

    void notifyPage();

    void refreshPageMore(List<QuestionBean> adapterList);

    void loadMoreEnd();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);

    void notifyAllData();

    List<QuestionBean> getAdapterData();
}
