/*
 * Callbacks a homework header fires for its assign-range and download clicks.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead

interface OnSummaryClickListener {

    fun onHomeworkAssignRangeClick()

    fun onDownloadBtnClick()
}
