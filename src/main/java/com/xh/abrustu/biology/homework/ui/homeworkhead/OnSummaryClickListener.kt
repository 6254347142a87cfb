/*
 * Receives a header's download-button and homework-range clicks through
 * HomeworkHeadView.clickListener.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead

interface OnSummaryClickListener {
    fun onDownloadBtnClick()
    fun onHomeworkAssignRangeClick()
}
