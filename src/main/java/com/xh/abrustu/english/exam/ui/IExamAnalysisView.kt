/*
 * View contract for an exam-analysis screen: fill the exam list, show an empty state, and set or
 * lock the subject filter.
 */
package com.xh.abrustu.english.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView : IBasicView {
    fun refreshExams(dataList: List<ExamAnalysisBean>)
    fun showEmptyView()
    fun setSubjectName(subjectName: String)
    fun forbidSubjectFilter()
}
