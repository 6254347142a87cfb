/*
 * View contract for a paged topic list backed by a TopicAdapter and a child FragmentManager. It
 * has calls for the first page, further pages, draft display, tips, media playback and a
 * question-change dialog.
 */
package com.xh.abrustu.english.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.english.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView {

    TopicAdapter getAdapter();

    void notifyPage();

    FragmentManager getChildManager();

    /**
     * noReplacedQuestions is a HashSet of strings, so it holds no duplicates and has no order.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);

    void refreshPageMore(List<QuestionBean> list);

    void loadMoreEnd();

    void clickOnShowDraft(String questionId);

    void showTipDialog(String tip);

    void showPlayer(String url);

    void jump2Player(String path, String lectureId);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);
}
