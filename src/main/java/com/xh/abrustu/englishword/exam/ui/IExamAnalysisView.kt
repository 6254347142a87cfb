/*
 * Declares what an exam-analysis presenter can ask its screen to do: show exams or an empty state,
 * show a subject name, or lock subject filtering.
 */
package com.xh.abrustu.englishword.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView:IBasicView {

    fun refreshExams(dataList:MutableList<ExamAnalysisBean>)

    fun showEmptyView()

    fun forbidSubjectFilter()

    fun setSubjectName(subjectName: String)

}
