/*
 * Callbacks for a paged list of wrong or collected questions, with tip and question-change
 * dialogs, draft display, and redraw notices.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {

    void refreshPage(List<QuestionBean> adapterList);

    void loadMoreEnd();

    void refreshPageMore(List<QuestionBean> adapterList);

    void showTipDialog(String message);

    void clickOnShowDraft(String questionId);

    void notifyPage();

    void notifyAllData();

    /**
     * Returns the adapter's current list so the presenter can read back what the view shows.
     */
    List<QuestionBean> getAdapterData();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);
}
