/*
 * Callbacks through which a presenter fills an exam analysis screen, shows its empty state, and
 * sets or locks the subject filter.
 */
package com.xh.abrustu.physics.exam.ui

import com.xh.abrustu.chinese.exam.bean.ExamAnalysisBean
import com.xh.common.base.IBasicView

interface IExamAnalysisView : IBasicView {

    fun refreshExams(dataList: MutableList<ExamAnalysisBean>)

    fun showEmptyView()

    fun setSubjectName(subjectName: String)

    fun forbidSubjectFilter()

}
