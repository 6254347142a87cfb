/*
 * Base class for homework header views. In init it reads the homework's fields from the Bundle and
 * prepares display strings for subclasses: the accuracy requirement, a cleaned tag text, and a
 * deadline with its weekday. Subclasses provide the view itself and the update methods.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractHeadView(context: Context, extras: Bundle) : HomeworkHeadView {

    val context: Context
    val extras: Bundle

    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    /**
     * Indexed by DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
     */
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val calendar = Calendar.getInstance()

    protected val teacherName: String
    protected val bookName: String
    protected var tagText: String?
    protected val openStatus: Boolean
    protected val exempt: Boolean
    protected val status: Int
    protected val deadLineText: String
    protected val accuracyDemand: String

    init {
        this.context = context
        this.extras = extras

        teacherName = extras.getString("teacherName", "")
        bookName = extras.getString("bookName", "")
        tagText = extras.getString("tagtext")
        openStatus = extras.getBoolean("openStatus")
        exempt = extras.getBoolean("exempt")
        status = extras.getInt("status")

        val accuracy = extras.getDouble("accuracy")
        // Zero means there is no requirement. Any other value is truncated, not rounded, so 85.9
        // gives "85%".
        accuracyDemand = if (accuracy == 0.0) {
            "无要求"
        } else {
            "${accuracy.toInt()}%"
        }

        when {
            tagText.isNullOrEmpty() -> {

            }
            else -> {
                // Colons and spaces are stripped, then every occurrence of 错题 is replaced with
                // 错题最多. For example, "错题 : 3" becomes "错题3" and then "错题最多3".
                tagText = tagText?.replace(":", "")?.replace(" ", "")
                if (tagText != null && tagText!!.contains("错题")) {
                    tagText = tagText?.replace("错题", "错题最多")
                }
            }
        }

        val endTime = extras.getLong("endTime")
        // A missing endTime reads as 0 and gives empty text. A Wednesday deadline has DAY_OF_WEEK
        // 4, which picks index 3 (周三).
        if (endTime != 0L) {
            val deadLine = Date(endTime)
            calendar.time = deadLine
            val dayIndex = calendar.get(Calendar.DAY_OF_WEEK)
            deadLineText =
                String.format(
                    "%s ( %s )",
                    dateFormat.format(deadLine),
                    weekDays[dayIndex - 1]
                )
        } else {
            deadLineText = ""
        }
    }

    override var clickListener: OnSummaryClickListener? = null

}
