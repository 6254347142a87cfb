/*
 * Callbacks for a paged topic list: a first page with the ids of unreplaced questions, appended
 * pages and an end signal, player and dialog launchers, and draft display.
 */
package com.xh.abrustu.chinese.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.chinese.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView {
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);

    void refreshPageMore(List<QuestionBean> list);

    void loadMoreEnd();

    void jump2Player(String path, String lectureId);

    void showPlayer(String url);

    void showTipDialog(String tip);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);

    void clickOnShowDraft(String questionId);

    void notifyPage();

    /**
     * These two give the presenter the view's adapter and child FragmentManager so it can work on
     * them directly.
     */
    TopicAdapter getAdapter();

    FragmentManager getChildManager();

}
