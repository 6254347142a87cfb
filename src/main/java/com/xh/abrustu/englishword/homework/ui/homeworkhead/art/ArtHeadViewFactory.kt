/*
 * Picks the art homework header for a homework type read from the extras. Types 1, 5 and 7 use the
 * daily layout, with the range left unclickable for 7. Types 2 and 6 use the pick layout, and any
 * other type gives null.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.englishword.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HomeworkHeadView

class ArtHeadViewFactory :HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        val homeworkType = extras.getInt("homeworkType")
        return when (homeworkType) {
            //日常作业/自主练习，复读机
            1, 5 -> {
                //日常作业基本信息组合
                ArtDailyHead(context, extras)
            }
            //选篇作业
            2 -> {
                ArtPickHead(context, extras)
            }
            //挑战模式
            6 -> {
                ArtPickHead(context, extras)
            }
            7 -> {
                ArtDailyHead(context, extras, isRangeClickable = false)
            }
            else -> {
                // Covers unknown types and a missing key, since Bundle.getInt returns 0 when the
                // key is absent.
                null
            }


        }
    }
}
