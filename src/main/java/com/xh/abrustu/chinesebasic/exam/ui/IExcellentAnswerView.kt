/*
 * Callbacks a presenter uses to switch the two notes entries on or off and to hand over the
 * question and answer lists for display.
 */
package com.xh.abrustu.chinesebasic.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IExcellentAnswerView: IBasicView {

    fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean)

    fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>)

}
