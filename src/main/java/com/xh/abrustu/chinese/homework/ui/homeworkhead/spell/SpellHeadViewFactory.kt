/*
 * Chooses a spelling homework header class from the integer homeworkType in the extras and passes
 * the same context and Bundle on to it.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HomeworkHeadView

class SpellHeadViewFactory : HeadViewFactory {

    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        val homeworkType = extras.getInt("homeworkType")
        // Type 3, any unlisted value and a missing key, read as 0, all return null, so callers
        // must cope with having no header.
        return when (homeworkType) {
            1 -> SpellDailyHead(context, extras)
            2 -> SpellPickHead(context, extras)
            4 -> SpellAdvanceTaskHead(context, extras)
            5, 6, 7 ->
                //与PICK一致
                SpellPickHead(context, extras)
            else -> null
        }
    }
}
