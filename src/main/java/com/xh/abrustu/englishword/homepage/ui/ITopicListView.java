/*
 * refreshPage takes QuestionBean rows plus a noReplacedQuestions set like ILookQuestionView's,
 * while refreshPageMore takes rows only; getChildManager and getAdapter hand the view's
 * FragmentManager and TopicAdapter back to the caller.
 */
package com.xh.abrustu.englishword.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.englishword.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ITopicListView extends IBasicView {
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);

    void refreshPageMore(List<QuestionBean> list);

    void showTipDialog(String tip);

    void loadMoreEnd();

    void jump2Player(String path, String lectureId);

    void showPlayer(String url);

    void notifyPage();

    void clickOnShowDraft(String questionId);

    FragmentManager getChildManager();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);

    TopicAdapter getAdapter();
}
