/*
 * View contract for a paged list of QuestionBean items. A presenter can read the current items
 * through getAdapterData, then refresh, append or notify the list and show draft, tip and
 * question-change prompts.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {

    List<QuestionBean> getAdapterData();

    void notifyPage();

    void notifyAllData();

    void refreshPageMore(List<QuestionBean> adapterList);

    void loadMoreEnd();

    void refreshPage(List<QuestionBean> adapterList);

    void clickOnShowDraft(String questionId);

    void showTipDialog(String message);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);
}
