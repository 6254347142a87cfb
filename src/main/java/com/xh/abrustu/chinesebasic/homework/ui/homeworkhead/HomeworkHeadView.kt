/*
 * Contract for a homework header: its root view, summary click listener, download button state and
 * range refresh.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead

import android.view.View

/**
 * .Description:
 * 作业头部行为接口，不同科目有不同的头信息显示，但是基本行为一致
 *
 */
interface HomeworkHeadView {

    fun getView(): View

    var clickListener: OnSummaryClickListener?

    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)

    fun updateHomeworkRange()
}
