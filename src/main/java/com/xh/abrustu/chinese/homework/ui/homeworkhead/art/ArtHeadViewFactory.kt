/*
 * Chooses the art header from the homeworkType in the extras. Types 1 and 5 get the daily header,
 * 2 and 6 the pick header, and 7 the daily header with a non-clickable range; any other type gets
 * null.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HomeworkHeadView

class ArtHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2032)
        val headView = when (extras.getInt("homeworkType")) {
            1, 5 -> {
                ArtDailyHead(context, extras)
            }
            2, 6 -> {
                ArtPickHead(context, extras)
            }
            7 -> {
                ArtDailyHead(context, extras, false)
            }
            else -> {
                null
            }
        }
        AppMethodBeat.o(2032)
        return headView
    }
}
