/*
 * Builds the header for a spelling or Chinese-character homework from the Bundle extras and the
 * fields the base head view provides. The init block inflates the layout once, then fills in the
 * practice demand, the assignment details and the status, and may hide the wrong-question redo
 * row. The base class later calls the overrides to refresh the download button and the range text.
 * Every text is written into the single inflated content view.
 */
package com.xh.abrustu.physics.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.abrustu.math.R
import com.xh.abrustu.math.R.id
import com.xh.abrustu.physics.homework.ui.homeworkhead.AbstractHeadView
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

class SpellPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {


    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, and the init code reads this view. It is inflated with a null root, so the
     * layout's root view gets no parent layout params.
     */
    private val mContentView: View = LayoutInflater.from(context).inflate(R.layout.layout_spell_pick, null, false)

    init {
        val view = mContentView
        view.findViewById<TextView>(id.tv_download)
                .setOnClickListener {
                    // A click while clickListener is null does nothing.
                    clickListener?.onDownloadBtnClick()
                }
        setPracticeDemands()
        initData()
        hideRedoOption()
    }

    override fun getView(): View {
        return mContentView
    }

    /**
     * 设置做题要求
     */
    private fun setPracticeDemands() {
        val timeLimit = extras.getInt("timeLong")
        val intArrayList = extras.getIntegerArrayList("questionTypeList")
        // The type extra picks the wording: a spelling type gives a per-letter limit, any other
        // type a per-character limit. For example, timeLong 5 with a spelling type gives "每个字母5秒，"
        // followed by the question type text. A missing int extra reads as 0.
        val isSpell = BookUtil.isSpellWords(extras.getInt("type"))
        val string = if (isSpell) {
            "每个字母${timeLimit}秒，${SpellWordsUtil.getQuestionTypeString(intArrayList)}"
        } else {
            "每个字${timeLimit}秒，${ChineseBasicUtil.getQuestionTypeString(intArrayList)}"
        }
        mContentView.findViewById<TextView>(id.tv_practice_demand).text = string
    }

    private fun initData() {
        val view = mContentView
        // 布置人
        view.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        // 教辅
        view.findViewById<TextView>(id.tv_homework_book).text = bookName
        // 截止时间
        view.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText
        // 正确率要求
        view.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        // 错题要求(是否需要重做)
        val openWrongQuestion = extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)
        view.findViewById<TextView>(id.tv_wrong_question_redo).text = if (openWrongQuestion) {
            "打开"
        } else {
            "关闭"
        }
        // 获取状态信息
        var statusStr: String? = null
        // Only the first matching branch is used, so deletion (status 1) outranks exemption, which
        // outranks a closed homework. When none match, the status view keeps the visibility it has
        // in the layout.
        when {
            status == 1 -> {
                statusStr = "已删除"
            }
            exempt -> {
                statusStr = "已免做"
            }
            !openStatus -> {
                statusStr = "已关闭"
            }
        }

        // 显示状态
        if (!statusStr.isNullOrEmpty()) {
            view.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE
            view.findViewById<TextView>(id.tv_homework_status).text = statusStr
        }
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        val view = mContentView
        // Index 0 hides the button when true, and index 1 switches its text to update instead of
        // download. The array needs at least two entries.
        view.findViewById<TextView>(id.tv_download).visibility = if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        view.findViewById<TextView>(id.tv_download).text = if (bookDownloadStatus[1]) "更新" else "下载"
    }


    override fun updateHomeworkRange() {
        val bundle = extras
        val type = bundle.getInt("homeworkType")
        // homeworkType 7: 错题作业
        val range = if (type == 7) {
            val homeworkName = bundle.getString("homeworkName")
            "${homeworkName}的错题"
        } else {
            val questionCount = bundle.getInt("questionCount")
            "指定${questionCount}词"
        }
        mContentView.findViewById<TextView>(id.tv_homework_range).text = range
    }

    fun hideRedoOption() {
        val type = extras.getInt("homeworkType")
        val notSourceType = extras.getInt("sourceHomeworkType") != 2
        if (type == 7 && notSourceType) {
            // Hides the whole row that holds the redo text, only for wrong-question homework whose
            // sourceHomeworkType is not 2. The cast needs that row to be a LinearLayout in the
            // layout.
            val parent: LinearLayout = mContentView.findViewById<TextView>(id.tv_wrong_question_redo).parent as LinearLayout
            parent.visibility = View.GONE
        }
    }
}
