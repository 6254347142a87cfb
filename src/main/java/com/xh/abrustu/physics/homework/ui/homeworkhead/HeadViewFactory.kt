/*
 * Creates a homework header view from context and extras, or null.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

interface HeadViewFactory {

    fun getHeadView(context: Context, extras: Bundle): HomeworkHeadView?

}
