/*
 * Picks the art header from the homeworkType extra. Types 1 and 5 get ArtDailyHead with a
 * clickable range, 7 gets ArtDailyHead with the range click off, and 2 and 6 get ArtPickHead. Any
 * other value, including a missing extra (read as 0), returns null.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.english.homework.ui.homeworkhead.HomeworkHeadView

class ArtHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2017)
        val view = when (extras.getInt("homeworkType")) {
            1, 5 -> ArtDailyHead(context, extras)
            2, 6 -> ArtPickHead(context, extras)
            7 -> ArtDailyHead(context, extras, false)
            else -> null
        }
        AppMethodBeat.o(2017)
        return view
    }
}
