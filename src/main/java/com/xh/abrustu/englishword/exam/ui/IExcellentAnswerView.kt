/*
 * Declares what an excellent-answer presenter drives on its screen: which note entries are shown,
 * and the questions with their answers once loaded.
 */
package com.xh.abrustu.englishword.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.common.base.IBasicView
import com.xh.common.db.questionBean.QuestionBean

interface IExcellentAnswerView : IBasicView {

    /**
     * showTeacherNotes true:显示老师笔记  false:隐藏老师笔记入口
     */
    fun initUI(showTeacherNotes:Boolean,showMyNotes:Boolean)

    /**
     * The question list may be null, and the answers are passed as a separate list beside it.
     */
    fun refreshData(qtQuestionList: MutableList<QuestionBean>?,answerList:List<ExcellentAnswerBean>)

}
