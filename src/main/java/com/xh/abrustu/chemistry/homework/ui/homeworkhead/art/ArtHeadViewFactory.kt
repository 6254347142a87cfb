/*
 * Maps the homeworkType in extras to the art header view: types 1 and 5 get ArtDailyHead with a
 * clickable range, type 7 gets ArtDailyHead without range clicks, and types 2 and 6 get
 * ArtPickHead. Any other type, including a missing key, which Bundle.getInt reads as 0, returns
 * null.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HomeworkHeadView

/**
 * 获取艺术大头部控件
 */
class ArtHeadViewFactory : HeadViewFactory {

    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2031)
        var homeworkHeadView: HomeworkHeadView? = null
        val homeworkType = extras.getInt("homeworkType")
        when (homeworkType) {
            1 -> {
                //日常作业
                homeworkHeadView = ArtDailyHead(context, extras)
            }
            2 -> {
                //指定作业
                homeworkHeadView = ArtPickHead(context, extras)
            }
            5 -> {
                //自主组卷
                homeworkHeadView = ArtDailyHead(context, extras)
            }
            7 -> {
                //错题作业
                homeworkHeadView = ArtDailyHead(context, extras, false)
            }
            6 -> {
                // 外部推荐作业
                homeworkHeadView = ArtPickHead(context, extras)
            }
        }
        AppMethodBeat.o(2031)
        return homeworkHeadView
    }
}
