/*
 * Declares a single query returning a list of QuestionBean for a learnBookId.
 */
package com.xh.abrustu.biology.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongTopicBookModel {

    List<QuestionBean> getRevisedQuestions(String learnBookId);
}
