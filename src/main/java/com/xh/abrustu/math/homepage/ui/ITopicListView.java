/*
 * Declares a topic list screen's callbacks for first and appended pages, end of loading, lecture
 * playback, tip and question-change dialogs, and draft display. It also exposes its child
 * FragmentManager and TopicAdapter, so a caller can work with them directly.
 */
package com.xh.abrustu.math.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.chinese.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * 近期做题情况页面的View
 */
public interface ITopicListView extends IBasicView {
    /**
     * noReplacedQuestions holds question ids; refreshPageMore takes no such set.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> noReplacedQuestions);
    void refreshPageMore(List<QuestionBean> list);
    void notifyPage();
    void jump2Player(String path, String lectureId);
    void loadMoreEnd();
    void showTipDialog(String tip);

    FragmentManager getChildManager();

    TopicAdapter getAdapter();

    void showPlayer(String url);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> randomQuestions);

    void clickOnShowDraft(String questionId);
}
