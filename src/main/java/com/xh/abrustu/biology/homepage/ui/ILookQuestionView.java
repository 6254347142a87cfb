package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

public interface ILookQuestionView extends IBasicView {
    /**
     * Ids in showAnswerIdList start with answers visible. A HashSet, so repeated ids collapse.
     */
    void refreshPage(List<QuestionBean> data, HashSet<String> showAnswerIdList);

    void showReplaceSuccess();

    void initTitle(String bookSubName, String chapterName);

    void showPlayer(String answerId);

    void showTipDialog(String message);

    void clickOnShowDraft(String questionId);

    void jump2Player(String query_question_id, String query_answer_id);
}
