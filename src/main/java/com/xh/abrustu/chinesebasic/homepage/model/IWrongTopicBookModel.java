package com.xh.abrustu.chinesebasic.homepage.model;

import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

/**
 * Wrong questions are looked up per book, scoped by learnBookId.
 */
public interface IWrongTopicBookModel {

    /**
     * 获取某书所有的错题
     *
     * @param learnBookId            书本ID
     * @return                  返回错题列表数据
     */
    List<QuestionBean> getRevisedQuestions(String learnBookId);

}
