/*
 * Declares one query, returning revised questions for a learn book id.
 */
package com.xh.abrustu.physics.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongTopicBookModel {

    List<QuestionBean> getRevisedQuestions(String learnBookId);
}
