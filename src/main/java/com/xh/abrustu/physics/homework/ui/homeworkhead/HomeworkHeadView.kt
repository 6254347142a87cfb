/*
 * Contract for a homework summary header: supplies its view, refreshes download and range state,
 * and holds a click listener.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead

import android.view.View

/**
 * 作业上面头部信息接口
 *
 */
interface HomeworkHeadView {

    /**
     *获取当前的View
     **/
    fun getView(): View

    fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>)

    /**
     * 更新作业范围
     * */
    fun updateHomeworkRange()

    /**
     * 点击事件监听
     * */
    var clickListener: OnSummaryClickListener?
}
