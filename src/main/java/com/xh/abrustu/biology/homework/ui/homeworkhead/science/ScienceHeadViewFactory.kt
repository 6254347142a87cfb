/*
 * Maps homeworkType from the extras to a head view: 1 and 5 give the daily head, 2 and 6 the pick
 * head, 7 a daily head with an unclickable range, and any other value, including a missing key,
 * gives null.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.biology.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.biology.homework.ui.homeworkhead.HomeworkHeadView

class ScienceHeadViewFactory: HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        return when(extras.getInt("homeworkType")) {
            1, 5 -> SciDailyHead(context, extras)
            2, 6 -> SciPickHead(context, extras)
            7 -> SciDailyHead(context, extras, false)
            else -> null
        }
    }
}
