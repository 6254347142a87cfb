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
     * noReplacedQuestions holds the ids, as strings, of questions not replaced by their revision.
     */
    void refreshPage(List<QuestionBean> adapterList, HashSet<String> noReplacedQuestions);
    void jump2Player(String path, String lectureId);
    void showTipDialog(String tip);

    void initTitle(String typeName, String ancientName);

    void showPlayer(String url);

    void showReplaceSuccess();

    /**
     * Receives a question id.
     */
    void clickOnShowDraft(String questionId);
}
