/*
 * Picks the header from the homeworkType int in extras: 1 and 5 give SciDailyHead, 2 and 6 give
 * SciPickHead, and 7 gives SciDailyHead without range clicks.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chinese.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HomeworkHeadView

class ScienceHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? =
            when (extras.getInt("homeworkType")) {
                1 -> {
                    SciDailyHead(context, extras)
                }
                5 -> {
                    SciDailyHead(context, extras)
                }
                2 -> {
                    SciPickHead(context, extras)
                }
                6 -> {
                    SciPickHead(context, extras)
                }
                // Type 7 also makes SciDailyHead.updateHomeworkRange show the wrong-question
                // label.
                7 -> {
                    SciDailyHead(context, extras, false)
                }
                else -> {
                    // Any other value, including a missing key read as 0, yields no header.
                    null
                }
            }

}
