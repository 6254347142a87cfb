/*
 * Callbacks for the download button and the homework range entry.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead

interface OnSummaryClickListener {
    fun onDownloadBtnClick()

    fun onHomeworkAssignRangeClick()
}
