/*
 * Builds a homework header from a context and extras Bundle; may return null.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

interface HeadViewFactory {
    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?
}
