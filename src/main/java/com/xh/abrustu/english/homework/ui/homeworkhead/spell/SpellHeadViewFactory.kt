/*
 * Maps the homeworkType value in a Bundle to the matching spell header, passing the same context
 * and extras through, and returns null for any code it does not know.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.english.homework.ui.homeworkhead.HomeworkHeadView

class SpellHeadViewFactory: HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2061)
        // Picks the head view by the homework type code
        val homeworkHead: HomeworkHeadView? = when (extras.getInt("homeworkType")) {
            // Four codes, 2, 5, 6 and 7, all share SpellPickHead.
            2,
            5,
            6,
            7 ->{
                SpellPickHead(context, extras)
            }
            1 -> {
                SpellDailyHead(context, extras)
            }
            4 -> {
                SpellAdvanceTaskHead(context, extras)
            }
            else -> {
                // A missing key reads as 0 and lands here, so callers must handle a null header.
                null
            }
        }
        AppMethodBeat.o(2061)
        return homeworkHead
    }
}
