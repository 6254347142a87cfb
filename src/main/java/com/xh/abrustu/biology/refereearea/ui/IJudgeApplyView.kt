/*
 * View contract for judge application: shows text, tracks record time, stops recording, exits.
 */
package com.xh.abrustu.biology.refereearea.ui

import com.xh.common.base.IBasicView

interface IJudgeApplyView : IBasicView {
    fun bindTextData(rules: String, swear: String)

    fun updateRecordTime(seconds: Long)

    fun stopRecord()

    fun exit()
}
