/*
 * Reads homework summary values from a Bundle once, at construction, and turns them into display
 * text for subclass head views. Missing keys fall back to an empty string, false, zero or null.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractHeadView(
    val context: Context,
    val extras: Bundle
) : HomeworkHeadView {

    /**
     * Must stay declared above deadLineText, because property initializers run top to bottom and
     * deadLineText uses it, along with weekDays and calendar.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private val calendar: Calendar = Calendar.getInstance()

    protected val teacherName: String = extras.getString("teacherName", "")

    protected val bookName: String = extras.getString("bookName", "")

    /**
     * Null or empty values pass through unchanged; otherwise, for example, "错题 :3" becomes "错题3"
     * and then "错题最多3".
     */
    protected var tagText: String? = run {
        val text = extras.getString("tagtext")
        if (text.isNullOrEmpty()) {
            text
        } else {
            val str = text?.replace(":", "")?.replace(" ", "")
            if (str?.contains("错题") == true) {
                str.replace("错题", "错题最多")
            } else str
        }
    }

    protected val openStatus: Boolean = extras.getBoolean("openStatus")

    protected val exempt: Boolean = extras.getBoolean("exempt")

    protected val status: Int = extras.getInt("status")

    /**
     * 0.0, which is also the result when the key is missing, gives "无要求"; other values are
     * truncated, so 85.9 gives "85%".
     */
    protected val accuracyDemand: String = run {
        val accuracy = extras.getDouble("accuracy")
        if ((accuracy == 0.0)) "无要求" else "${accuracy.toInt()}%"
    }

    protected val deadLineText: String = run {
        var dateText = ""
        val deadLine = extras.getLong("endTime")
        if (deadLine != 0L) {
            val date = Date(deadLine)
            calendar.time = date
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays;
            // an endTime of 0 or no endTime leaves "".
            dateText = String.format("%s ( %s )", dateFormat.format(date), weekDays[dayOfWeek - 1])
        }
        dateText
    }

    override var clickListener: OnSummaryClickListener? = null

}
