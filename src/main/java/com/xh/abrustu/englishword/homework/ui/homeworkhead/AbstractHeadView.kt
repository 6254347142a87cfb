/*
 * Base for homework head views that reads homework fields from the Bundle once at construction and
 * turns them into display strings for subclasses. Missing string keys default to empty, missing
 * numbers and booleans to zero or false.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractHeadView(val context: Context, val extras: Bundle) : HomeworkHeadView {
    override var clickListener: OnSummaryClickListener? = null
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers Sunday 1 through Saturday 7.
     */
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六");

    private val calendar = Calendar.getInstance()

    protected val teacherName: String = extras.getString("teacherName", "")
    protected val bookName: String = extras.getString("bookName", "")
    protected var tagText: String? = extras.getString("tagtext")
    protected val openStatus = extras.getBoolean("openStatus")
    protected val exempt = extras.getBoolean("exempt")
    protected val status = extras.getInt("status")
    /**
     * 0.0 or a missing key shows no requirement; otherwise the value is truncated, so 85.9 becomes
     * "85%".
     */
    protected val accuracyDemand: String = if (extras.getDouble("accuracy") == 0.0) "无要求" else {
        "${extras.getDouble("accuracy").toInt()}%"
    }
    protected val deadLineText: String

    init {
        // Strips colons and spaces, then widens 错题 to 错题最多, e.g. "错题 :" becomes "错题最多".
        if (!tagText.isNullOrEmpty()) {
            tagText = tagText?.replace(":", "")
            tagText = tagText?.replace(" ", "")
            if(tagText?.contains("错题")==true){
                tagText = tagText?.replace("错题", "错题最多")
            }
        }

        // endTime is epoch milliseconds; 0 or missing gives empty text, else e.g. "03-05 14:30 (
        // 周三 )".
        deadLineText = if (extras.getLong("endTime") != 0L) {
            val date = Date(extras.getLong("endTime"))
            calendar.time = date
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            String.format("%s ( %s )", dateFormat.format(date), weekDays[dayOfWeek - 1])
        } else {
            ""
        }
    }
}
