/*
 * Chooses a header implementation from the integer homeworkType in the extras, passing the same
 * context and extras through unchanged.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.biology.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.biology.homework.ui.homeworkhead.HomeworkHeadView

class SpellHeadViewFactory: HeadViewFactory {

    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        // A missing key reads as 0 and falls to else, as do 3 and anything above 7. Callers must
        // therefore handle a null header.
        return when (extras.getInt("homeworkType")) {
            1 -> SpellDailyHead(context, extras)  //每日作业
            2 -> SpellPickHead(context, extras)  //闯关-任务卷
            4 -> SpellAdvanceTaskHead(context, extras) //闯关-目标卷
            // Types 5, 6 and 7 reuse the same class as type 2.
            5, 6, 7 -> SpellPickHead(
                context,
                extras
            ) //预闯关-任务卷
            else -> null
        }
    }
}
