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
     * The noReplacedQuestions ids arrive as a HashSet, so they hold no duplicates and have no order.
     */
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);

    void showPlayer(String url);

    void initTitle(String typeName, String ancientName);

    void clickOnShowDraft(String questionId);

    void showReplaceSuccess();

    void showTipDialog(String tip);

    void jump2Player(String path, String lectureId);

}
