/*
 * Contract for a homework head: its view, a click listener, and refresh calls.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead

import android.view.View

interface HomeworkHeadView {
    var clickListener: OnSummaryClickListener?
    fun getView(): View
    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)
    fun updateHomeworkRange()
}
