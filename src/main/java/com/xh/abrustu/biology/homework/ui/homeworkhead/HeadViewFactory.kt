/*
 * Builds a homework header view from a context and extras Bundle; implementations may return null.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

interface HeadViewFactory {
    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?
}
