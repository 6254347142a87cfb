/*
 * Callbacks for a paged topic list: replace or append questions, end loading, refresh, open
 * drafts, play media, show tips and offer a question-change dialog.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.chinesebasic.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView{
    /**
     * noReplacedQuestions is a set of String ids handed over together with the list.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);
    /**
     * Appends a page; unlike refreshPage, it carries no set of unreplaced ids.
     */
    void refreshPageMore(List<QuestionBean> list);
    void loadMoreEnd();
    void clickOnShowDraft(String questionId);
    void notifyPage();
    void showPlayer(String url);
    void showTipDialog(String tip);
    /**
     * The view decides from the given questions whether the dialog is shown.
     */
    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);
    void jump2Player(String path, String lectureId);
    /**
     * Exposes the child FragmentManager and the TopicAdapter so callers can reach them directly.
     */
    FragmentManager getChildManager();
    TopicAdapter getAdapter();
}
