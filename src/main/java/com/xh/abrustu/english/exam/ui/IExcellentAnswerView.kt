/*
 * View contract for an excellent-answer screen: choose which note buttons appear, then fill the
 * list with questions and their answers.
 */
package com.xh.abrustu.english.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IExcellentAnswerView : IBasicView {
    fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean)
    fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>)

}
