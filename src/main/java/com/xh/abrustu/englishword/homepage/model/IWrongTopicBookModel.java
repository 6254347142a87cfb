/*
 * Single-method contract that looks up question records for one learn-book id.
 */
package com.xh.abrustu.englishword.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

public interface IWrongTopicBookModel {

    /**
     * 获取已经被更改为对的题目
     */
    List<QuestionBean> getRevisedQuestions(String learnBookId);

}
