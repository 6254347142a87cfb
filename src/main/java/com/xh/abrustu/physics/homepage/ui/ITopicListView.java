package com.xh.abrustu.physics.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.physics.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Paged topic list. getChildManager and getAdapter let the presenter act on the view's fragment
 * manager and adapter directly.
 */
public interface ITopicListView extends IBasicView {
    void refreshPage(List<QuestionBean> questions, HashSet<String> submitList);

    void clickOnShowDraft(String questionId);

    void showPlayer(String videoUrl);

    void jump2Player(String questionId, String audioUrl);

    void showTipDialog(String message);

    void notifyPage();

    void refreshPageMore(List<QuestionBean> questions);

    void loadMoreEnd();

    void showQuestionChangeDialogIfNeed(List<QuestionBean> questions);

    FragmentManager getChildManager();

    TopicAdapter getAdapter();


}
