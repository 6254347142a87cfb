/*
 * Contract for a homework header: it supplies its view, takes a summary click listener, and
 * refreshes its range and download button on request.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead

import android.view.View

interface HomeworkHeadView {
    fun getView(): View
    var clickListener: OnSummaryClickListener?
    fun updateHomeworkRange()
    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)
}
