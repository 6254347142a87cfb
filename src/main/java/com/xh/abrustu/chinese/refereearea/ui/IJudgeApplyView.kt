package com.xh.abrustu.chinese.refereearea.ui

import com.xh.common.base.IBasicView

/**
 * 提交裁判申请接口
 */
interface IJudgeApplyView : IBasicView {
    /**
     * 绑定规则和宣誓的文本数据
     */
    fun bindTextData(
        rules: String,
        swear: String
    )

    /**
     * 更新录音时长
     */
    fun updateRecordTime(seconds: Long)

    /**
     * 完成录音功能
     */
    fun stopRecord()

    /**
     * 关闭Activity
     */
    fun exit()
}
