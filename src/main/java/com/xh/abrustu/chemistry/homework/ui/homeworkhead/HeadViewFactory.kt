/*
 * Implementations return a subject's head view, or null when none applies.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

/**
 * 科目页签数据创建者
 */
interface HeadViewFactory {
    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?
}
