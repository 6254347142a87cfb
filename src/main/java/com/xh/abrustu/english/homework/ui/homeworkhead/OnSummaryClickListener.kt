/*
 * Receives clicks on a summary head's download button and assign-range item.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead

interface OnSummaryClickListener {
    fun onDownloadBtnClick()
    fun onHomeworkAssignRangeClick()
}
