/*
 * Callbacks a teacher-answer presenter drives: initUI switches the two note entries on or off, and
 * refreshData supplies the questions and their answers.
 */
package com.xh.abrustu.chemistry.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IExcellentAnswerView : IBasicView {

    /** 初始化界面 */
    fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean)

    /** 刷新数据 */
    fun refreshData(qtQuestionList: MutableList<QuestionBean>?, answerList: MutableList<ExcellentAnswerBean>)

}
