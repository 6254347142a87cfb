/*
 * Picks the art homework header from the homeworkType extra. Values 1, 5 and 7 get ArtDailyHead,
 * with 7 built with a non-clickable range; 2 and 6 get ArtPickHead; any other value returns null.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.art

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.physics.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.physics.homework.ui.homeworkhead.HomeworkHeadView

class ArtHeadViewFactory: HeadViewFactory{
    override fun getHeadView(context: Context, extras: Bundle):HomeworkHeadView? {
        return when (extras.getInt("homeworkType")){
            1 -> ArtDailyHead(context, extras)
            2 -> ArtPickHead(context, extras)
            5 -> ArtDailyHead(context, extras)
            6 -> ArtPickHead(context, extras)
            7 -> ArtDailyHead(context, extras,false)
            else -> null
        }
    }
}
