/*
 * Picks the science homework header from the homeworkType int in extras. It returns null for any
 * other type, so callers must handle having no header.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HomeworkHeadView

class ScienceHeadViewFactory :
    HeadViewFactory {

    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2048)
        // A missing key reads as 0, which falls to the else branch and yields null.
        val homeworkType = extras.getInt("homeworkType")
        val homeworkHeadView: HomeworkHeadView?
        homeworkHeadView = when (homeworkType) {
            1, 5 -> SciDailyHead(context, extras) /*每日练习*/
            2, 6 -> SciPickHead(context, extras) /*指定练习*/
            // Type 7 uses the daily header with range clicks off, matching the fixed label its
            // updateHomeworkRange shows.
            7 -> SciDailyHead(context, extras, false)
            else -> null
        }
        val component: HomeworkHeadView? = homeworkHeadView
        AppMethodBeat.o(2048)
        return component
    }
}
