package com.xh.abrustu.physics.homework.ui.homeworkhead

/**
 * 作业摘要点击事件监听
 */
interface OnSummaryClickListener {

    /**
     * 作业摘要区域下载按钮点击事件
     */
    fun onDownloadBtnClick()

    /**
     * 作业摘要区域作业范围点击事件
     */
    fun onHomeworkAssignRangeClick()
}
