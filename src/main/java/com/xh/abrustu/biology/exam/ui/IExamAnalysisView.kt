/*
 * Callbacks a presenter uses to show exam results, an empty state or the subject name, or to lock
 * subject choice.
 */
package com.xh.abrustu.biology.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView : IBasicView {

    fun refreshExams(dataList: List<ExamAnalysisBean>)

    fun showEmptyView()

    fun setSubjectName(subjectName: String)

    fun forbidSubjectFilter()

}
