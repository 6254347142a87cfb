/*
 * Homework summary head: its view, download button state, click callbacks and range refresh.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead

import android.view.View

interface HomeworkHeadView {
    fun getView(): View
    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)
    var clickListener: OnSummaryClickListener?
    fun updateHomeworkRange()
}
