/*
 * Chooses the spelling homework header for a Bundle from its integer homeworkType and passes the
 * same context and extras to the chosen view's constructor.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HomeworkHeadView

/**
 *      说明：作业头布局工厂类
 */

class SpellHeadViewFactory: HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        // A value of 1 gives the daily header, 4 gives the advance task header, and 2, 5, 6 and 7
        // share SpellPickHead. Type 3, a missing key (which reads as 0) or any other value returns
        // null.
        val type = extras.getInt("homeworkType")
        return when (type) {
            1 -> {
                SpellDailyHead(context, extras)
            }
            2,
            5,
            6,
            7 -> {
                SpellPickHead(context, extras)
            }
            4 -> {
                SpellAdvanceTaskHead(context, extras)
            }
            else -> {
                null
            }
        }
    }
}
