/*
 * Declares the view callbacks for judge applying: binding the rules and swear texts, exiting,
 * stopping recording and updating the recording time in seconds.
 */
package com.xh.abrustu.chemistry.refereearea.ui

import com.xh.common.base.IBasicView

interface IJudgeApplyView : IBasicView {
    /**
     * 绑定规则
     */
    fun bindTextData(rules: String, swear: String)

    /**
     * 退出
     */
    fun exit()

    /**
     * 停止录音
     */
    fun stopRecord()

    /**
     * 更新录音时间
     */
    fun updateRecordTime(seconds: Long)
}
