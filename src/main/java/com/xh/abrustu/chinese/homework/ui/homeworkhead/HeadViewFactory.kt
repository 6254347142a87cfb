/*
 * Creates the header view for a homework from its Bundle, or returns null.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

interface HeadViewFactory {

    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?

}
