/*
 * Extends the wrong-question list model with a getter for a nullable question.
 */
package com.xh.abrustu.chinesebasic.homepage.model

import com.xh.common.db.questionBean.QuestionBean

/**
 * 描述：专项列表HomepageModel
 */
interface IWholeSubjectWrongQuestionModel : ISubjectWrongQuestionListModel {
    fun getQuestionBean(): QuestionBean?
}
