/*
 * Base for subject-specific homework headers: reads the homework fields from the extras Bundle
 * once at construction and turns three into display text, leaving the view to subclasses.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractHeadView(val context: Context, val extras: Bundle) : HomeworkHeadView {
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val calendar = Calendar.getInstance()

    protected val teacherName: String = extras.getString("teacherName", "")
    protected val bookName: String = extras.getString("bookName", "")
    protected var tagText: String? = extras.getString("tagtext")
    protected val openStatus: Boolean = extras.getBoolean("openStatus")
    protected val exempt: Boolean = extras.getBoolean("exempt")

    protected val status = extras.getInt("status")
    /**
     * 0.0, also returned for a missing key, shows the no-requirement text; other values are
     * truncated, so 85.7 gives "85%".
     */
    protected val accuracyDemand = extras.getDouble("accuracy")
        .let { if (it == 0.0) "无要求" else "${it.toInt()}%" }

    protected val deadLineText: String

    override var clickListener: OnSummaryClickListener? = null

    init {
        if (!tagText.isNullOrEmpty()) {
            // Strips colons and spaces, then widens the label, so "错题: 5" becomes "错题5", then
            // "错题最多5".
            tagText = tagText?.replace(":", "")?.replace(" ","")
            if (tagText != null && tagText!!.contains("错题")) {
                tagText = tagText!!.replace("错题", "错题最多")
            }
        }
        deadLineText = extras.getLong("endTime")
            .let {
                if (it == 0L) ""
                else {
                    val date = Date(it)
                    calendar.time = date
                    // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes weekDays;
                    // an endTime of 0 yields an empty string.
                    val dayIndex = calendar.get(Calendar.DAY_OF_WEEK)
                    String.format("%s ( %s )", dateFormat.format(date), weekDays[dayIndex - 1])
                }
            }
    }
}
