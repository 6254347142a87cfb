package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Question view that shares the player, draft and tip calls with ITopicListView.
 */
public interface ILookQuestionView extends IBasicView {

    /**
     * The points arrive as a HashSet, so they hold no duplicates and have no order.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> points);

    void showPlayer(String accessoryId);

    void initTitle(String bookName, String doExerciseRank);

    void clickOnShowDraft(String visibilityId);

    void showReplaceSuccess();

    void showTipDialog(String tip);

    void jump2Player(String attendDetailId, String questionAttendId);

}
