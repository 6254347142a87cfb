/*
 * Chooses the science homework header implementation from the homeworkType int in the Bundle, and
 * returns null for any type it does not handle.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.physics.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.physics.homework.ui.homeworkhead.HomeworkHeadView

class ScienceHeadViewFactory : HeadViewFactory {

    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        // A missing homeworkType key reads as 0 and falls through to the null branch.
        return when (extras.getInt("homeworkType")) {
            1, 5 -> SciDailyHead(context, extras)
            2, 6 -> SciPickHead(context, extras)
            //错题作业,作业范围不可点击
            7 -> SciDailyHead(context, extras, false)
            else -> null
        }
    }
}
