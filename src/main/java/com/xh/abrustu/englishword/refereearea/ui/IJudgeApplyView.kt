package com.xh.abrustu.englishword.refereearea.ui

import com.xh.common.base.IBasicView

interface IJudgeApplyView : IBasicView {

    /**
     * Receives the current recording time in milliseconds.
     */
    fun updateRecordTime(currentMilliseconds: Long)
    fun stopRecord()
    fun exit()
    fun bindTextData(rules:String, swear:String)
}
