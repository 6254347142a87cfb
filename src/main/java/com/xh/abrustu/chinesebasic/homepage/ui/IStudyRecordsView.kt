/*
 * Callbacks a study-records presenter uses to drive its screen: the summary header, refresh and
 * paging state, list contents, a tips dialog and upload results.
 */
package com.xh.abrustu.chinesebasic.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.bean.StudyRecordBean

interface IStudyRecordsView : IBasicView {
    fun setRecordStartTime(timeOnline: Long, count: Int)
    fun hideRecordStartTime()
    fun onRefreshComplete()
    fun onLoadMoreFailed()
    fun setDataList(studyRecordList: List<StudyRecordBean>)
    fun addDataList(data: List<StudyRecordBean>)
    fun showTipsDialog()
    fun onUploadSuccess()
    fun onUploadFailed()
}
