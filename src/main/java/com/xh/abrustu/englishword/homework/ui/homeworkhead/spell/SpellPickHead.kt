/*
 * Builds the header view for a spell-pick homework from the launch extras and from fields
 * inherited from AbstractHeadView. The layout is inflated once when the object is created. The
 * init block then wires the download button to clickListener, fills the practice demands, info
 * rows and status label, and may hide the wrong-question redo row. The two overrides change the
 * same inflated views later: one sets the download button's visibility and label, and the other
 * sets the range text.
 */
package com.xh.abrustu.englishword.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.abrustu.math.R.id
import com.xh.abrustu.englishword.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

class SpellPickHead(context: Context, extras: Bundle)
    : AbstractHeadView(context, extras) {

    /**
     * Inflated with no parent, so no root layout params apply; this property is declared above the
     * init block, so Kotlin sets it before init runs.
     */
    private val mContentView: View = LayoutInflater.from(context).inflate(R.layout.layout_spell_pick, null, false)

    /**
     * Every step below writes into mContentView, which is why they can only run after the property
     * above is set.
     */
    init {
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener {
            // With the safe call, a tap does nothing while clickListener is null.
            clickListener?.onDownloadBtnClick()
        }
        setPracticeDemands()
        initData()
        hideRedoOption()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun setPracticeDemands() {
        // Bundle.getInt returns 0 for a missing key, so an absent timeLong shows 0 seconds in the
        // text.
        val duration = extras.getInt("timeLong")
        val type = extras.getInt("type")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")
        // The same type test picks both the per-letter or per-character prefix and the util that
        // formats the question types; for example, duration 5 with a spell-words type gives the
        // per-letter 5-second prefix.
        val demands = if (BookUtil.isSpellWords(type)) {
            "每个字母${duration}秒，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
        } else {
            "每个字${duration}秒，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
        }
        mContentView.findViewById<TextView>(id.tv_practice_demand).text = demands
    }

    private fun initData() {
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand

        // Defaults to true, so the "on" text shows unless the extras explicitly pass false.
        val ifRedo = extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)
        val enableRedoText = if (ifRedo) "打开" else "关闭"
        mContentView.findViewById<TextView>(id.tv_wrong_question_redo).text = enableRedoText

        //作业状态
        val statusStr = when {
            status == 1 -> "已删除"
            exempt -> "已免做"
            !openStatus -> "已关闭"
            else -> null
        }
        // The status view is only ever made visible here, so with a null result it keeps its
        // layout default.
        if (!statusStr.isNullOrEmpty()) {
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(id.tv_homework_status).text = statusStr
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 being true hides the button, and index 1 picks the update label over the
        // download label; the array needs at least two elements.
        mContentView.findViewById<TextView>(id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val homeworkType = extras.getInt("homeworkType")

        // For type 7, a missing homeworkName prints as "null" in the template; other types show
        // the count, for example questionCount 20 yields the 20-word text.
        val homeworkRange = if (homeworkType == 7) {
            "${extras.getString("homeworkName")}的错题"
        } else {
            "指定${extras.getInt("questionCount")}词"
        }
        mContentView.findViewById<TextView>(id.tv_homework_range).text = homeworkRange
    }

    fun hideRedoOption() {
        val homeworkType = extras.getInt("homeworkType")
        // Any value other than 2, including 0 from a missing key, counts as normal.
        val isNormalHomeworkType = extras.getInt("sourceHomeworkType") != 2
        if (homeworkType == 7 && isNormalHomeworkType) {
            // Hides the whole parent row, not just the text; the cast requires the TextView's
            // parent to be a LinearLayout.
            val wrongQuestionLayout = mContentView.findViewById<TextView>(id.tv_wrong_question_redo).parent as LinearLayout
            wrongQuestionLayout.visibility = View.GONE
        }
    }
}
