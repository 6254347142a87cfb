/*
 * Callbacks an exam analysis presenter drives: show exams or an empty state, and set or lock the
 * subject filter.
 */
package com.xh.abrustu.chemistry.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView : IBasicView {

    fun refreshExams(dataList: MutableList<ExamAnalysisBean>)

    fun showEmptyView()

    fun setSubjectName(subjectName: String)

    fun forbidSubjectFilter()

}
