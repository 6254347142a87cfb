/*
 * Reads the homework summary extras once, at construction, and turns them into display values for
 * concrete head views: teacher and book names, a cleaned tag text, status flags, an accuracy
 * demand string and a deadline string.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractHeadView(
    val context: Context, val extras: Bundle
) : HomeworkHeadView {

    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    override var clickListener: OnSummaryClickListener? = null

    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val calendar = Calendar.getInstance()

    protected val teacherName: String = extras.getString("teacherName", "")
    protected val bookName: String = extras.getString("bookName", "")
    protected var tagText = extras.getString("tagtext")
    protected val openStatus = extras.getBoolean("openStatus")

    protected val exempt = extras.getBoolean("exempt")
    protected val status = extras.getInt("status")

    protected val accuracyDemand: String

    init {
        val accuracyValue = extras.getDouble("accuracy")
        // 0.0, including a missing key, gives the no-requirement text; any other value is
        // truncated, so 85.7 gives "85%".
        accuracyDemand = if (accuracyValue == 0.0) {
            "无要求"
        } else {
            "${accuracyValue.toInt()}%"
        }

        if (!tagText.isNullOrEmpty()) {
            // Colons and spaces go first, so "错题: 5" becomes "错题5" and then "错题最多5".
            tagText = tagText?.replace(":", "")?.replace(" ", "")
            if (tagText?.contains("错题") == true) {
                tagText = tagText?.replace("错题", "错题最多")
            }
        }
    }

    protected val deadLineText: String

    init {
        val endTime = extras.getLong("endTime")
        var text = ""
        if (endTime != 0L) {
            val date = Date(endTime)
            calendar.time = date
            // DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 indexes weekDays; an endTime
            // of 0 leaves the text empty.
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            text = String.format("%s ( %s )", dateFormat.format(date), weekDays[dayOfWeek - 1])
        }
        deadLineText = text
    }
}
