/*
 * Builds the homework head view for the given extras, or null.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

interface HeadViewFactory {
    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?
}
