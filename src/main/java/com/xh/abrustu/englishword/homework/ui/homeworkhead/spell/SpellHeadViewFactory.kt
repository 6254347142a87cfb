/*
 * Chooses the spelling header view for a homework from the homeworkType in the extras. Types 2, 5,
 * 6 and 7 share SpellPickHead; 1 and 4 get their own heads.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HomeworkHeadView

class SpellHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2084)
        // getInt yields 0 for a missing key, so a missing type, 3, or any unlisted value returns
        // null and the caller gets no header.
        val view = when (extras.getInt("homeworkType")) {
            1 -> {
                SpellDailyHead(context, extras)
            }
            2 -> {
                SpellPickHead(context, extras)
            }
            4 -> {
                SpellAdvanceTaskHead(context, extras)
            }
            5, 6, 7 -> {
                SpellPickHead(context, extras)
            }
            else -> null
        }
        AppMethodBeat.o(2084)
        return view
    }
}
