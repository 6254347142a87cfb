/*
 * View callbacks a presenter can call to exit, bind two text strings, show a record time in
 * seconds and stop recording.
 */
package com.xh.abrustu.physics.refereearea.ui

import com.xh.common.base.IBasicView

interface IJudgeApplyView : IBasicView {

    fun exit()

    fun bindTextData(rules: String, swear: String)

    fun updateRecordTime(seconds: Long)

    fun stopRecord()
}
