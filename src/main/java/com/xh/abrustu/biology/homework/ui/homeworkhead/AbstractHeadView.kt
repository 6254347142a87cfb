/*
 * Base for homework header views: it reads the homework's fields once from the extras Bundle at
 * construction and turns some into display strings for subclasses. Missing keys fall back to empty
 * strings, false, 0 or null.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractHeadView(val context: Context, val extras: Bundle) : HomeworkHeadView {

    protected val teacherName: String = extras.getString("teacherName", "")
    protected val bookName: String = extras.getString("bookName", "")
    protected var tagText: String? = extras.getString("tagtext")
    protected val openStatus: Boolean = extras.getBoolean("openStatus")
    protected val exempt: Boolean = extras.getBoolean("exempt")
    protected val accuracyDemand: String
    protected val deadLineText: String
    protected val status: Int = extras.getInt("status")
    override var clickListener: OnSummaryClickListener? = null
    /**
     * dateFormat, weekDays and calendar are declared above init because init uses them and Kotlin
     * runs initializers in declaration order.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val calendar: Calendar = Calendar.getInstance()

    init {
        val accuracyDouble = extras.getDouble("accuracy")
        // 0.0, also the value for a missing key, means no requirement; other values are truncated,
        // e.g. 85.6 gives "85%".
        accuracyDemand = if (accuracyDouble == 0.0) "无要求" else "${accuracyDouble.toInt()}%"
        if (!tagText.isNullOrEmpty()) {
            // Only ASCII colons and spaces are removed, e.g. "错题: 3" becomes "错题3" and then
            // "错题最多3".
            tagText = tagText?.replace(":", "")
            tagText = tagText?.replace(" ", "")
            if (tagText?.contains("错题") == true) {
                tagText = tagText?.replace("错题", "错题最多")
            }
        }
        val endTime = extras.getLong("endTime")
        if (endTime != 0L) {
            val deadLineDate = Date(endTime)
            calendar.time = deadLineDate
            val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekDay - 1 indexes weekDays; date and
            // weekday use the default time zone.
            deadLineText = String.format("%s ( %s )", dateFormat.format(deadLineDate), weekDays[weekDay - 1])
        } else {
            deadLineText = ""
        }
    }
}
