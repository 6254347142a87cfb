/*
 * Presenter contract that adds one exam-list request to the base presenter.
 */
package com.xh.abrustu.chinese.exam.presenter

import com.xh.common.base.IBasePresenter

/**
 * FileName: IExamAnalysisPresenter
 */
interface IExamAnalysisPresenter : IBasePresenter {
    fun requestExams()
}
