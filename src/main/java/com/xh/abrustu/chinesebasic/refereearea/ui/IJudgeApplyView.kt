package com.xh.abrustu.chinesebasic.refereearea.ui

import com.xh.common.base.IBasicView

/**
 * 裁判申请
 *
 */
interface IJudgeApplyView : IBasicView {
    /**
     * 绑定文本信息
     */
    fun bindTextData(rules:String,swear:String)
    /**
     * 更新录音计时
     */
    fun updateRecordTime(seconds: Long)
    /**
     * 停止录音
     */
    fun stopRecord()
    /**
     * 关闭
     */
    fun exit()
}
