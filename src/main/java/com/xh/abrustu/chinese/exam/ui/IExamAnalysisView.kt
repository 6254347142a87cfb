/*
 * Lets a presenter push exams, an empty state, a subject name or a filter lock to the view.
 */
package com.xh.abrustu.chinese.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView : IBasicView {
    fun refreshExams(dataList: List<ExamAnalysisBean>)

    fun showEmptyView()

    fun setSubjectName(subjectName: String)

    fun forbidSubjectFilter()
}
