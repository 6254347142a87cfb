/*
 * Adds a nullable question-bean getter to the wrong-question list model.
 */
package com.xh.abrustu.chinese.homepage.model

import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionModel : ISubjectWrongQuestionListModel {
    fun getQuestionBean(): QuestionBean?
}
