/*
 * View contract for the study-records screen: replacing and appending list data, refresh and
 * load-more outcomes, a start-time summary that can be hidden, a tips dialog and upload results.
 */
package com.xh.abrustu.chinese.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.bean.StudyRecordBean

interface IStudyRecordsView : IBasicView {

    fun setDataList(
        studyRecordList: List<StudyRecordBean>
    )

    fun setRecordStartTime(timeOnline: Long, count: Int)

    fun hideRecordStartTime()

    fun onRefreshComplete()

    fun onLoadMoreFailed()

    fun addDataList(data: List<StudyRecordBean>)

    fun showTipsDialog()

    fun onUploadSuccess()

    fun onUploadFailed()
}
