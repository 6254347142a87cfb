/*
 * Creates a homework summary head view from the extras; the result may be null.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

interface HeadViewFactory {
    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?
}
