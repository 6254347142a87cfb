/*
 * View contract for a paged question list. It loads pages, handles draft and player actions and
 * question-change dialogs, and exposes its child FragmentManager and TopicAdapter.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.chemistry.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView {
    /**
     * Only the first page comes with the noReplacedQuestions set, and refreshPageMore takes the
     * list alone.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);

    void refreshPageMore(List<QuestionBean> list);

    void clickOnShowDraft(String questionId);

    void loadMoreEnd();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);

    void jump2Player(String path, String lectureId);

    void showPlayer(String url);

    void notifyPage();

    void showTipDialog(String tip);

    FragmentManager getChildManager();

    TopicAdapter getAdapter();
}
