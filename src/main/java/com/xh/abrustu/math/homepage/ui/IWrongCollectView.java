/*
 * Declares a wrong-question collection list's callbacks for paging, redraws, tip and
 * question-change dialogs, and draft display. It also lets a caller read back the adapter's
 * current questions.
 */
package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongCollectView extends IBasicView {
    void refreshPage(List<QuestionBean> adapterList);
    void refreshPageMore(List<QuestionBean> adapterList);
    void loadMoreEnd();
    void notifyPage();
    void notifyAllData();
    void showTipDialog(String message);
    List<QuestionBean> getAdapterData();
    void showQuestionChangeDialogIfNeed(List<QuestionBean> questionBeanList);

    void clickOnShowDraft(String questionId);
}
