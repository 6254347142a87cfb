package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * Question viewer contract. noReplacedQuestions is the set of ids passed along with the list.
 */
public interface ILookQuestionView extends IBasicView {

    void showPlayer(String url);

    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);

    void clickOnShowDraft(String questionId);

    /**
     * The lecture id is passed so the player can key its played-once record.
     */
    void jump2Player(String path, String lectureId);

    void showTipDialog(String tip);

    void initTitle(String typeName, String ancientName);

    void showReplaceSuccess();
}
