/*
 * View contract for a paged list of collected wrong questions. It handles draft clicks,
 * question-change dialogs and tip messages.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {
    void refreshPage(List<QuestionBean> adapterList);

    void refreshPageMore(List<QuestionBean> adapterList);

    void clickOnShowDraft(String questionId);

    void loadMoreEnd();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);

    void notifyPage();

    void showTipDialog(String message);

    void notifyAllData();

    /**
     * Returns the questions the adapter holds, so a caller can read the current list back.
     */
    List<QuestionBean> getAdapterData();
}
