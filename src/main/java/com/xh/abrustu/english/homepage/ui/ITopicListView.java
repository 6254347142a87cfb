package com.xh.abrustu.english.homepage.ui;

import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.english.homepage.adapter.TopicAdapter;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Topic list view. Unlike most views here, it hands its adapter and child FragmentManager to the
 * presenter.
 */
public interface ITopicListView extends IBasicView {

    TopicAdapter getAdapter();

    void notifyPage();

    FragmentManager getChildManager();

    /**
     * The HashSet holds unique strings with no order, passed along with the question list.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> hashSet);

    void refreshPageMore(List<QuestionBean> list);

    void loadMoreEnd();

    void clickOnShowDraft(String visibilityId);

    void showTipDialog(String tip);

    void showPlayer(String accessoryId);

    void jump2Player(String attendDetailId, String questionAttendId);

    void showQuestionChangeDialogIfNeed(List<QuestionBean> list);
}
