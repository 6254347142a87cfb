/*
 * Adds a non-null QuestionBean getter to the wrong-question list model.
 */
package com.xh.abrustu.english.homepage.model

import com.xh.common.db.questionBean.QuestionBean

/**
 * 一科错题题目展示页面的model，接口
 */
interface IWholeSubjectWrongQuestionModel : ISubjectWrongQuestionListModel {
    fun getQuestionBean():QuestionBean
}
