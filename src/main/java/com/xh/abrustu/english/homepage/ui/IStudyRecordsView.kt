/*
 * Declares the callbacks a study-records presenter uses to drive its screen: header text,
 * replacing or appending list pages, refresh and load-more states, a tips dialog and upload
 * results.
 */
package com.xh.abrustu.english.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.bean.StudyRecordBean

/**
 * 功能描述：学习记录页面UI接口
 */
interface IStudyRecordsView : IBasicView {
    //设置开始使用时间&学习次数
    fun setRecordStartTime(timeOnline: Long, count: Int)

    //设置学习记录列表
    fun setDataList(studyRecordList: List<StudyRecordBean>)

    //设置最新学习记录
    fun addDataList(data: List<StudyRecordBean>)

    fun onRefreshComplete()

    fun onLoadMoreFailed()

    //隐藏学习开始时间
    fun hideRecordStartTime()

    //显示提示弹窗
    fun showTipsDialog()

    //上传成功
    fun onUploadSuccess()

    //上传失败
    fun onUploadFailed()
}
