/*
 * Callbacks a study-records presenter uses to drive its screen: a header summary, refresh and
 * load-more state, replacing or appending records, a tip dialog, and the upload result.
 */
package com.xh.abrustu.chemistry.homepage.ui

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
