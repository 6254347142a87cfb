/*
 * Builds the header panel for a spell-pick homework by inflating one layout and filling its text
 * rows from the extras bundle and from values inherited from AbstractHeadView. All setup runs
 * during construction, and getView hands the finished view to the host. The host later calls
 * updateDownloadBtnStatus and updateHomeworkRange to refresh the download button and the range
 * label. Taps on the download button are passed to the inherited clickListener.
 */
package com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

class SpellPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    /**
     * Kotlin runs property initializers and init blocks in source order, so this view must be
     * declared above the init block that fills it. The tap handler reads clickListener only when
     * the button is tapped, and the safe call makes a tap do nothing while no listener is set.
     */
    private val mContentView: View = LayoutInflater.from(context).inflate(
        com.xh.abrustu.math.R.layout.layout_spell_pick, null, false
    ).apply {
        findViewById<TextView>(R.id.tv_download)
            .setOnClickListener {
                clickListener?.onDownloadBtnClick()
            }
    }

    /**
     * setPracticeDemands, initData and hideRedoOption each look up views inside mContentView,
     * which already exists at this point.
     */
    init {
        setPracticeDemands()
        initData()
        hideRedoOption()
    }

    override fun getView(): View {
        return mContentView
    }

    private fun setPracticeDemands() {
        val timeLong = extras.getInt("timeLong")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")

        // Bundle.getInt returns 0 for a missing key. For example, timeLong 5 with a spell-words
        // type gives "每个字母5秒，" followed by the question-type text, while any other type uses
        // "每个字5秒，".
        val typeText =
            if (BookUtil.isSpellWords(extras.getInt("type")))
                "每个字母${timeLong}秒，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
            else "每个字${timeLong}秒，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
        mContentView.apply {
            findViewById<TextView>(R.id.tv_practice_demand).text = typeText
        }
    }

    private fun initData() {
        mContentView.apply {
            findViewById<TextView>(R.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(R.id.tv_homework_book).text = bookName
            findViewById<TextView>(R.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(R.id.tv_accuracy_demand).text = accuracyDemand
            val wrongQuestionSwitchOpened =
                extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)
            findViewById<TextView>(R.id.tv_wrong_question_redo).text =
                if (wrongQuestionSwitchOpened) "打开" else "关闭"
        }

        // The checks run in priority order: status 1 beats exempt, and exempt beats a closed
        // homework. When none of them applies, the status view keeps the visibility set in the
        // layout.
        val statusText = if (status == 1) "已删除" else if (exempt) "已免做" else if (!openStatus) "已关闭" else ""
        if (statusText.isNotEmpty()) {
            mContentView.apply {
                findViewById<TextView>(R.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_homework_status).text = statusText
            }
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        mContentView.findViewById<TextView>(R.id.tv_download).apply {
            // The array needs at least two entries. Index 0 hides the button when true, and index
            // 1 chooses between the "更新" and "下载" labels.
            visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
            text = if (bookDownloadStatus[1]) "更新" else "下载"
        }
    }

    override fun updateHomeworkRange() {
        // 指定N词，或者 某作业的错题
        val range = if (extras.getInt("homeworkType") == 7) {
            // For example, a questionCount of 20 on any other homeworkType gives "指定20词".
            extras.getString("homeworkName") + "的错题"
        } else {
            "指定" + extras.getInt("questionCount") + "词"
        }
        mContentView.findViewById<TextView>(R.id.tv_homework_range).text = range
    }

    fun hideRedoOption() {
        val homeworkType = extras.getInt("homeworkType")
        val canRandom = extras.getInt("sourceHomeworkType") != 2
        // A missing sourceHomeworkType reads as 0, so canRandom is true. The whole parent row,
        // cast to LinearLayout, is hidden rather than only the text.
        if (homeworkType == 7 && canRandom) {
            (
                mContentView.findViewById<TextView>(R.id.tv_wrong_question_redo)
                    .parent as LinearLayout
                ).visibility = View.GONE
        }
    }

}
