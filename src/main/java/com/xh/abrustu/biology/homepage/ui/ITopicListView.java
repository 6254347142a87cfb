/*
 * View contract for a paged question list. It can offer a question-change dialog for a set of
 * random questions, plays media by URL or by path with a lecture id, and opens drafts by question
 * id. getChildManager and getAdapter hand the presenter the view's child FragmentManager and
 * TopicAdapter.
 */
package com.xh.abrustu.biology.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.biology.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView {

    /**
     * Ids in noReplacedQuestions are of questions not replaced by their revision.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);

    void refreshPageMore(List<QuestionBean> list);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);

    void showPlayer(String url);

    void showTipDialog(String tip);

    void clickOnShowDraft(String questionId);

    void jump2Player(String path, String lectureId);

    void loadMoreEnd();

    FragmentManager getChildManager();

    TopicAdapter getAdapter();

    void notifyPage();
}
