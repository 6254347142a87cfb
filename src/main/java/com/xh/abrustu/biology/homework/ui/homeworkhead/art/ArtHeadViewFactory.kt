/*
 * Chooses the art header by the homeworkType in extras. Types 1 and 5 get ArtDailyHead, 2 and 6
 * get ArtPickHead, and 7 gets ArtDailyHead with range clicks turned off. Any other value returns
 * null, so callers must cope with having no header.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.biology.homework.ui.homeworkhead.HomeworkHeadView

/**
 * 不同作业类型对应的数据展示Item
 */
class ArtHeadViewFactory : HeadViewFactory {
    override fun getHeadView(
            context: Context,
            extras: Bundle
    ): HomeworkHeadView? {
        AppMethodBeat.i(2012);
        // Bundle.getInt returns 0 for a missing key, and 0 falls through to the null branch.
        val homeworkType = extras.getInt("homeworkType")
        val view = when (homeworkType) {
            1, 5 -> ArtDailyHead(context, extras)
            2, 6 -> ArtPickHead(context, extras)
            7 -> ArtDailyHead(context, extras, false)
            else -> null
        }
        AppMethodBeat.o(2012);
        return view
    }


}
