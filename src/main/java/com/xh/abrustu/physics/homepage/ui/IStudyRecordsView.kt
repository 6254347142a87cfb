/*
 * Defines the view side of the practice-record list: the presenter pushes summary figures,
 * refreshed pages, appended load-more pages, upload results and a tips dialog through these
 * callbacks.
 */
package com.xh.abrustu.physics.homepage.ui

import com.xh.common.base.IBasicView
import com.xh.common.bean.StudyRecordBean

/**
 * 练习记录页
 */
interface IStudyRecordsView : IBasicView{
    fun setRecordStartTime(timeOnline: Long, count: Int)    //设置练习数据。
    fun hideRecordStartTime()   //隐藏练习数据
    fun onRefreshComplete() //刷新完成
    fun onLoadMoreFailed()  //加载更多失败
    fun setDataList(studyRecordList: List<StudyRecordBean>) //设置新的数据
    fun addDataList(data: List<StudyRecordBean>) //添加加载更多的数据
    fun onUploadSuccess()   //上传成功
    fun onUploadFailed()    //上传失败
    fun showTipsDialog()    //弹框提示
}
