/*
 * Extends the wrong-question list model with a getter whose question may be null.
 */
package com.xh.abrustu.physics.homepage.model

import com.xh.common.db.questionBean.QuestionBean

interface IWholeSubjectWrongQuestionModel:ISubjectWrongQuestionListModel{
    fun getQuestionBean(): QuestionBean?
}
