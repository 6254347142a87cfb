/*
 * Callbacks a presenter uses to drive the study records screen: header summary, list refresh and
 * paging, a tip dialog, and upload results.
 */
package com.xh.abrustu.englishword.homepage.ui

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
