/*
 * Contract for a homework header: it supplies its view and a summary click listener, and it
 * refreshes the range and download state.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead

import android.view.View

interface HomeworkHeadView {

    fun getView(): View

    var clickListener: OnSummaryClickListener?

    fun updateHomeworkRange()

    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)

}
