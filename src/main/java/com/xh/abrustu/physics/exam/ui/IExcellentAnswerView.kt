/*
 * Callbacks through which a presenter chooses which note entries appear and hands over the
 * question and excellent answer lists to display.
 */
package com.xh.abrustu.physics.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IExcellentAnswerView : IBasicView {

    fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean)

    fun refreshData(qtQuestionList: MutableList<QuestionBean?>?, answerList: MutableList<ExcellentAnswerBean>)

}
