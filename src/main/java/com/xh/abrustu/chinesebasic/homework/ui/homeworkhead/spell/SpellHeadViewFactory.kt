/*
 * Chooses which spelling header to build from the "homeworkType" extra and passes the same context
 * and extras to that header.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HomeworkHeadView

class SpellHeadViewFactory :
        HeadViewFactory {

    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        val homeworkType = extras.getInt("homeworkType")

        var result : HomeworkHeadView? = null
        // Types 2, 5, 6 and 7 all build SpellPickHead. Any other value, including a missing key
        // read as 0, returns null, which callers must handle.
        when (homeworkType) {
            1 -> result = SpellDailyHead(context, extras)
            2,
            5,
            6,
            7 -> result = SpellPickHead(context, extras)
            4 -> result = SpellAdvanceTaskHead(context, extras)
        }

        return result
    }

}
