/*
 * Extends the wrong-question list contract with one accessor for a nullable QuestionBean.
 */
package com.xh.abrustu.biology.homepage.model

import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionModel: ISubjectWrongQuestionListModel {
    fun getQuestionBean(): QuestionBean?
}
