/*
 * Chooses a spelling homework header from the homeworkType int in the extras. Type 1 gives
 * SpellDailyHead and 4 gives SpellAdvanceTaskHead. Types 2, 5, 6 and 7 all share SpellPickHead.
 * Any other value returns null, including 3 and the 0 that a missing key yields, so callers must
 * handle that.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.physics.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.physics.homework.ui.homeworkhead.HomeworkHeadView

class SpellHeadViewFactory:HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        val homeworkType = extras.getInt("homeworkType")
        var homeworkHeadView: HomeworkHeadView? = null
        when(homeworkType) {
            1 -> homeworkHeadView = SpellDailyHead(context, extras)

            2 -> homeworkHeadView = SpellPickHead(context, extras)
            4 -> homeworkHeadView = SpellAdvanceTaskHead(context, extras)
            5 -> homeworkHeadView = SpellPickHead(context, extras)
            6 -> homeworkHeadView = SpellPickHead(context, extras)
            7 -> homeworkHeadView = SpellPickHead(context, extras)
        }
        return homeworkHeadView
    }
}
