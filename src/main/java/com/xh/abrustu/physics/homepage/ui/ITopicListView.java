/*
 * View contract for a paged question list. It takes pages, draft and player actions, tips and a
 * question-change prompt, and it hands out its child FragmentManager and TopicAdapter for callers
 * to use directly.
 */
package com.xh.abrustu.physics.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.physics.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView {
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);

    void clickOnShowDraft(String questionId);

    void showPlayer(String url);

    void jump2Player(String path, String lectureId);

    void showTipDialog(String tip);

    void notifyPage();

    void refreshPageMore(List<QuestionBean> list);

    void loadMoreEnd();

    /**
     * The name suggests the view decides whether to show anything for the given random questions.
     */
    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);

    FragmentManager getChildManager();

    TopicAdapter getAdapter();


}
