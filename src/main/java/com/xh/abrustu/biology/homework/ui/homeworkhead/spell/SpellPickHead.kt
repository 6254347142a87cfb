/*
 * Builds the header panel for assigning pinyin, Chinese-character and vocabulary assessments by
 * inflating one layout and filling its text views from the extras bundle and from values inherited
 * from AbstractHeadView. The init block inflates the view and wires the download button to the
 * shared click listener. It then fills the practice demands, the summary rows and the redo option,
 * in that order. Download state and the homework range are pushed in later through the two
 * overrides, which write into the same inflated view that getView returns.
 */
package com.xh.abrustu.biology.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.biology.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

/**
 *describe：布置拼音测评、汉字测评、词汇测评头部
 */
class SpellPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {
    /**
     * Assigned once in the init block; every method here looks up views inside it.
     */
    private val mContentView: View
    override fun getView(): View {
        AppMethodBeat.i(2065)
        val view = mContentView
        AppMethodBeat.o(2065)
        return view
    }

    /**
     * @describe 设置练习要求
     */
    private fun setPracticeDemands() {
        AppMethodBeat.i(2066)
        // Bundle.getInt yields 0 for a missing key. With timeLong 5 the text starts 每个字母5秒， for
        // spell-words books, or 每个字5秒， otherwise.
        val seconds = extras.getInt("timeLong")
        val testQuestions = extras.getIntegerArrayList("questionTypeList")
        val practiceDemands: String
        // The type extra picks which util turns the same question type list into text, so the
        // branches differ only in the unit and the formatter.
        practiceDemands = if (BookUtil.isSpellWords(extras.getInt("type"))) {
            "每个字母" + seconds + "秒，" + SpellWordsUtil.getQuestionTypeString(testQuestions)
        } else {
            "每个字" + seconds + "秒，" + ChineseBasicUtil.getQuestionTypeString(testQuestions)
        }
        mContentView.findViewById<TextView>(R.id.tv_practice_demand).text = practiceDemands
        AppMethodBeat.o(2066)
    }

    /**
     * @describe 初始化数据
     */
    private fun initData() {
        AppMethodBeat.i(2067)
        mContentView.findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(R.id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
        mContentView.findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
        // Defaults to true, so a bundle without the switch shows the redo row as open.
        val wrongQuestionOpenStatus = extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)
        mContentView.findViewById<TextView>(R.id.tv_wrong_question_redo).text = if (wrongQuestionOpenStatus) "打开" else "关闭"
        var homeworkStatus: String? = ""
        // The first matching case wins. A deleted homework (status 1) shows as deleted even if it
        // is also exempt or closed, and exempt outranks closed.
        when {
            status == 1 -> homeworkStatus = "已删除"//1：删除
            exempt -> homeworkStatus = "已免做"
            !openStatus -> homeworkStatus = "已关闭"
        }
        // With no matching state, the status label keeps the layout's own visibility; it is only
        // ever made visible here.
        if (!TextUtils.isEmpty(homeworkStatus)) {
            mContentView.findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
            mContentView.findViewById<TextView>(R.id.tv_homework_status).text = homeworkStatus
        }
        AppMethodBeat.o(2067)
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2068)
        // Index 0 hides the button once the book is downloaded, and index 1 picks 更新 over 下载, so
        // the array needs at least two entries.
        mContentView.findViewById<TextView>(R.id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(R.id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2068)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2070)
        // Type 7 shows the source homework's name followed by 的错题. Any other type shows the count,
        // e.g. questionCount 20 gives 指定20词.
        val range = if (extras.getInt("homeworkType") == 7) extras.getString("homeworkName") + "的错题" else "指定" + extras.getInt("questionCount") + "词"
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = range
        AppMethodBeat.o(2070)
    }

    /**
     * @describe 隐藏强补重做选项
     */
    fun hideRedoOption() {
        AppMethodBeat.i(2072)
        val homeworkType = extras.getInt("homeworkType")
        // A missing sourceHomeworkType reads as 0, which counts as not type 2, so the row is
        // hidden for any type 7 homework lacking that extra.
        val isFromInstantWrongQuestions = extras.getInt("sourceHomeworkType") != 2
        // Hides the whole row through the redo label's parent, so the layout must keep that label
        // directly inside a LinearLayout.
        if (homeworkType == 7 && isFromInstantWrongQuestions) {
            (mContentView.findViewById<TextView>(R.id.tv_wrong_question_redo).parent as LinearLayout).visibility = View.GONE
        }
        AppMethodBeat.o(2072)
    }

    init {
        AppMethodBeat.i(2064)
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_spell_pick, null, false)
        // Forwards the click to the inherited clickListener, if one is set, before the click is
        // reported for tracking.
        mContentView.findViewById<TextView>(R.id.tv_download).setOnClickListener { v: View? ->
            AppMethodBeat.i(2074)
            clickListener?.onDownloadBtnClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            AppMethodBeat.o(2074)
        }
        // These run after mContentView is assigned, because each looks up views in it.
        // hideRedoOption runs last, after initData has filled the redo row.
        setPracticeDemands()
        initData()
        hideRedoOption()
        AppMethodBeat.o(2064)
    }
}
