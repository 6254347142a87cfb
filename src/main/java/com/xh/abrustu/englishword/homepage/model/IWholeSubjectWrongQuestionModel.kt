/*
 * Extends the wrong-question list model with a nullable question getter.
 */
package com.xh.abrustu.englishword.homepage.model

import com.xh.common.db.questionBean.QuestionBean

/**
 * 错题记录的列表页面Model层定义
 */
interface IWholeSubjectWrongQuestionModel:ISubjectWrongQuestionListModel {

    fun getQuestionBean(): QuestionBean?

}
