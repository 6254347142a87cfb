/*
 * Two parameterless callbacks a homework head fires through its clickListener.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead

interface OnSummaryClickListener {
    fun onDownloadBtnClick()
    fun onHomeworkAssignRangeClick()
}
