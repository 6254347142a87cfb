package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Question viewer contract. aboutId is the set of ids passed along with the list.
 */
public interface ILookQuestionView extends IBasicView {

    void showPlayer(String url);

    void refreshPage(List<QuestionBean> list, HashSet<String> aboutId);

    void clickOnShowDraft(String questionId);

    /**
     * The previous voice url is passed so the player can take it into account.
     */
    void jump2Player(String questionId, String prevVoiceUrl);

    void showTipDialog(String message);

    void initTitle(String bookName, String title);

    void showReplaceSuccess();
}
