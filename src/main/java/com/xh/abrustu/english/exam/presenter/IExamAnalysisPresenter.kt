/*
 * Presenter contract for exam analysis, adding an exam-list request.
 */
package com.xh.abrustu.english.exam.presenter

import com.xh.common.base.IBasePresenter

interface IExamAnalysisPresenter : IBasePresenter{

    fun requestExams()
}
