package com.xh.abrustu.english.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

/**
 * 描述：错题本的Model层
 */
public interface IWrongTopicBookModel {

    /**
     * One learnBookId yields a list, not a single question.
     */
    List<QuestionBean> getRevisedQuestions(String learnBookId);
}
