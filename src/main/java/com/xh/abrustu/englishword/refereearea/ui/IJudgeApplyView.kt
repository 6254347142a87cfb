package com.xh.abrustu.englishword.refereearea.ui

import com.xh.common.base.IBasicView

interface IJudgeApplyView : IBasicView {

    /**
     * Receives the current recording time in whole seconds.
     */
    fun updateRecordTime(seconds: Long)
    fun stopRecord()
    fun exit()
    fun bindTextData(rules:String, swear:String)
}
