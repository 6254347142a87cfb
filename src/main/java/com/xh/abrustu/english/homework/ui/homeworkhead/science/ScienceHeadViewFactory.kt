/*
 * Chooses which header view a science homework gets from the "homeworkType" value in the extras,
 * passing context and extras through unchanged. Types 1 and 5 get the daily header, 2 and 6 the
 * question-count header, and 7 the daily header with a non-clickable range. Any other value,
 * including a missing key read as 0, returns null.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.english.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.english.homework.ui.homeworkhead.HomeworkHeadView

class ScienceHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        AppMethodBeat.i(2034)
        when (extras.getInt("homeworkType")) {
            //运算
            1 -> {
                // Each branch closes the trace marker before returning so it stays paired with the
                // opening call.
                AppMethodBeat.o(2034)
                return SciDailyHead(context, extras)
            }
            //精准
            2 -> {
                AppMethodBeat.o(2034)
                return SciPickHead(context, extras)
            }
            //考试
            5 -> {
                AppMethodBeat.o(2034)
                return SciDailyHead(context, extras)
            }
            //挑战
            6 -> {
                AppMethodBeat.o(2034)
                return SciPickHead(context, extras)
            }
            //错题  -- 使用日常的头部---更改文案
            7 -> {
                AppMethodBeat.o(2034)
                return SciDailyHead(context, extras, false)
            }
        }
        AppMethodBeat.o(2034)
        return null
    }
}
