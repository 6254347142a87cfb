package com.xh.abrustu.biology.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.biology.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Topic list contract. getChildManager and getAdapter expose view internals to the presenter.
 */
public interface ITopicListView extends IBasicView {

    /**
     * Ids in showAnswerIdList start with answers visible.
     */
    void refreshPage(List<QuestionBean> data, HashSet<String> showAnswerIdList);

    void refreshPageMore(List<QuestionBean> data);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> data);

    void showPlayer(String answerId);

    void showTipDialog(String message);

    void clickOnShowDraft(String questionId);

    void jump2Player(String query_question_id, String query_answer_id);

    /**
     * Called once no further page exists, to stop paging.
     */
    void loadMoreEnd();

    FragmentManager getChildManager();

    TopicAdapter getAdapter();

    void notifyPage();
}
