/*
 * Declares the callbacks a study-records view offers its presenter: start-time summary, refresh
 * and load-more results, full or appended record lists, a tips dialog and upload outcomes.
 */
package com.xh.abrustu.biology.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.bean.StudyRecordBean

interface IStudyRecordsView: IBasicView {
    fun setRecordStartTime(timeOnline: Long, count: Int)

    fun hideRecordStartTime()

    fun onRefreshComplete()

    fun onLoadMoreFailed()

    fun setDataList(studyRecordList: List<StudyRecordBean>)

    fun addDataList(data: List<StudyRecordBean>)

    fun showTipsDialog()
    /**
     * 上传成功
     */
    fun onUploadSuccess()

    /**
     * 上传失败
     */
    fun onUploadFailed()
}
