/*
 * Callbacks a presenter uses to push exam results, an empty state, a subject name or a locked
 * subject filter onto its screen.
 */
package com.xh.abrustu.chinesebasic.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView : IBasicView{

    fun refreshExams(dataList: List<ExamAnalysisBean>)

    fun showEmptyView()

    fun setSubjectName(subjectName:String)

    fun forbidSubjectFilter()
}
