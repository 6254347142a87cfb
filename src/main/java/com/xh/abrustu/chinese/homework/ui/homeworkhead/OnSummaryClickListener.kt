/*
 * Callback for clicks on the download button and the assignment range.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead

interface OnSummaryClickListener{

    fun onDownloadBtnClick()

    fun onHomeworkAssignRangeClick()

}
