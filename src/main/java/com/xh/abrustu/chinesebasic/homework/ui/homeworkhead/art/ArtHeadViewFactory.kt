/*
 * Maps the homeworkType extra to a header view: types 1, 5 and 7 get ArtDailyHead, with range taps
 * turned off for 7; types 2 and 6 get ArtPickHead; any other value, including a missing key read
 * as 0, returns null.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HomeworkHeadView

class ArtHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        return when (extras.getInt("homeworkType")) {
            1 -> ArtDailyHead(context, extras)
            2 -> ArtPickHead(context, extras)
            5 -> ArtDailyHead(context, extras)
            6 -> ArtPickHead(context, extras)
            7 -> ArtDailyHead(context, extras, false)
            else -> null
        }
    }
}
