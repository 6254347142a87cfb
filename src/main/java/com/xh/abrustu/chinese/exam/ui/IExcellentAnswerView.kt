/*
 * Lets a presenter toggle the two note buttons and hand questions with their excellent answers to
 * the view.
 */
package com.xh.abrustu.chinese.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IExcellentAnswerView : IBasicView {
    fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean)

    fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>)
}
