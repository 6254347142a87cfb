/*
 * Maps the homeworkType extra to a science header: 1 and 5 give the daily header, 2 and 6 the pick
 * header, and 7 the daily header with a non-clickable range.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.science

import android.content.Context
import android.os.Bundle

import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HeadViewFactory
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HomeworkHeadView

/**
 * @描述 理科作业头部View工厂类
 */
class ScienceHeadViewFactory : HeadViewFactory {
    override fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView? {
        var headView: HomeworkHeadView? = null
        // Any other value, including 0 from a missing key, returns null.
        when (extras.getInt("homeworkType")) {
            1,
            5 -> headView = SciDailyHead(context, extras)
            2,
            6 -> headView = SciPickHead(context, extras)
            // 错题作业
            7 -> headView = SciDailyHead(context, extras, false)
        }
        return headView
    }
}
