/*
 * Reads the header fields shared by concrete homework header views from the extras Bundle once, at
 * construction. Initializers and the init block run top to bottom, so tagText is normalized and
 * deadLineText built before subclass code runs.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead

import android.content.Context
import android.os.Bundle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 封装公共属性等
 */
abstract class AbstractHeadView(
        val context: Context, val extras: Bundle
) : HomeworkHeadView {

    protected val teacherName = extras.getString("teacherName", "")
    protected val bookName = extras.getString("bookName", "")

    override var clickListener: OnSummaryClickListener? = null

    protected var tagText = extras.getString("tagtext")

    protected val openStatus = extras.getBoolean("openStatus")
    /**
     * 是否免除学科作业
     */
    protected val exempt = extras.getBoolean("exempt")

    protected val status = extras.getInt("status")
    /**
     * 作业要求
     */
    protected val accuracyDemand = with(extras.getDouble("accuracy")) {
        // 0.0, also the result when the key is absent, means 无要求; otherwise the value is
        // truncated, so 85.7 gives 85%.
        if (this == 0.0) "无要求" else "${this.toInt()}%"
    }

    init {
        // Strips colons and spaces, then expands 错题, so 错题: 5 becomes 错题最多5.
        if (!tagText.isNullOrEmpty()) {
            tagText = tagText?.replace(":", "")?.replace(" ", "")
            if (tagText?.contains("错题")==true){
                tagText = tagText?.replace("错题","错题最多")
            }
        }

    }


    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val calendar = Calendar.getInstance()
    /**
     * Must stay below dateFormat, weekDays and calendar, which it reads during construction.
     */
    protected val deadLineText = buildDeadLineText()

    //拼接截止日期文本
    private fun buildDeadLineText(): String {
        val str = with(extras.getLong("endTime")) {
            if (this == 0L) "" else {
                val date = Date(this)
                calendar.time = date
                val index = calendar.get(Calendar.DAY_OF_WEEK)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index - 1 maps into weekDays starting
                // at 周日.
                String.format("%s ( %s )", dateFormat.format(date), weekDays[index - 1])
            }
        }
        return str
    }




}
