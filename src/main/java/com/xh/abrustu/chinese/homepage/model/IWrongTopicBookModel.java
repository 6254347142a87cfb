/*
 * Contract that returns the revised questions of one learning book.
 */
package com.xh.abrustu.chinese.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongTopicBookModel {

    List<QuestionBean> getRevisedQuestions(String learnBookId);

}
