/*
 * Contract for a homework summary header: its view, a click callback and refresh methods.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead

import android.view.View

/**
 * 创建页签数据视图
 */
interface HomeworkHeadView {
    fun getView(): View

    var clickListener: OnSummaryClickListener?

    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)

    fun updateHomeworkRange()
}
