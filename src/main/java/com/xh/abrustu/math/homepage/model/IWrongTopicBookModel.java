package com.xh.abrustu.math.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongTopicBookModel {

    /**
     * Returns the revised questions for the book given by learnBookId.
     */
    List<QuestionBean> getRevisedQuestions(String learnBookId);
}
