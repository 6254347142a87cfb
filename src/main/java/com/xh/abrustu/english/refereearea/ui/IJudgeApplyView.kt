/*
 * Lists the calls a presenter can make on a judge-apply screen: stop recording, update the
 * recorded seconds, exit, and bind rules and swear text.
 */
package com.xh.abrustu.english.refereearea.ui

import com.xh.common.base.IBasicView

interface IJudgeApplyView : IBasicView{
    fun stopRecord()

    fun updateRecordTime(seconds: Long)

    fun exit()

    fun bindTextData(rules: String, swear: String)

}
