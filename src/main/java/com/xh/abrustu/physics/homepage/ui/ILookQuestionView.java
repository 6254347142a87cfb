package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Same question callbacks as ITopicListView, plus replace success and a two-part title, but no
 * paging.
 */
public interface ILookQuestionView extends IBasicView {
    void refreshPage(List<QuestionBean> questions, HashSet<String> submitList);

    void clickOnShowDraft(String questionId);

    void showPlayer(String videoUrl);

    void jump2Player(String questionId, String audioUrl);

    void showTipDialog(String message);

    void showReplaceSuccess();

    void initTitle(String watchOtherTitle, String watchOtherTitle1);
}
