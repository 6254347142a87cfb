package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * 近期做题情况页面的View
 */
public interface ILookQuestionView extends IBasicView {
    /**
     * wrongList holds question ids as strings, checked against the list for marking.
     */
    void refreshPage(List<QuestionBean> list, HashSet<String> wrongList);
    void jump2Player(String playerUrl, String questionId);
    void showTipDialog(String msg);

    void initTitle(String bookName, String url);

    void showPlayer(String questionId);

    void showReplaceSuccess();

    /**
     * Receives a question id, like showPlayer.
     */
    void clickOnShowDraft(String questionId);
}
