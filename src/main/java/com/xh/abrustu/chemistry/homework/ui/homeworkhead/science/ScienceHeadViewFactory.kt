/*
 * Maps the homeworkType in extras to a science header: daily headers for types 1, 5 and 7, and
 * pick headers for types 2 and 6.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HomeworkHeadView

class ScienceHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        return when (extras.getInt("homeworkType")) {
            1 -> {
                SciDailyHead(context, extras)
            }
            2 -> {
                SciPickHead(context, extras)
            }
            5 -> {
                SciDailyHead(context, extras)
            }
            6 -> {
                SciPickHead(context, extras)
            }
            7 -> {
                // Type 7 turns off the range tap listener.
                SciDailyHead(context, extras, false)
            }
            else -> {
                // Callers must handle null. A missing key reads as 0 and also lands here.
                null
            }
        }
    }
}
