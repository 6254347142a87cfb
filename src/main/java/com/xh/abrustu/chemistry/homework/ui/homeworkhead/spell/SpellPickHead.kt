/*
 * Builds the header view for a word or character spelling homework from the Bundle extras and from
 * properties inherited from AbstractHeadView. The init block inflates the layout once, routes the
 * download button to clickListener, and then fills the practice demand, the fixed homework fields
 * and the status label, and hides the redo row when the extras call for it. The init steps must
 * run after mContentView is assigned, because each step looks up children inside it. Later,
 * updateDownloadBtnStatus and updateHomeworkRange refresh parts of the same view, and getView
 * returns that view each time.
 */
package com.xh.abrustu.chemistry.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R as ChemistryR
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

class SpellPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    /**
     * Assigned once in init; every child lookup in this class goes through it.
     */
    private val mContentView: View

    init {
        AppMethodBeat.i(2088)
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied until a container adds the view.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_spell_pick, null, false)
        mContentView.findViewById<TextView>(ChemistryR.id.tv_download).setOnClickListener() {
                        AppMethodBeat.i(2097)
                        // If no listener is set, a click is only tracked.
                        clickListener?.onDownloadBtnClick()
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        AppMethodBeat.o(2097)
        }
        setPracticeDemands()
        initData()
        hideRedoOption()
        AppMethodBeat.o(2088)
    }


    override fun getView(): View {
        AppMethodBeat.i(2089)
        AppMethodBeat.o(2089)
        return mContentView
    }

    /**
     * 单词作业
     */
    private fun setPracticeDemands() {
        AppMethodBeat.i(2090)
        val timeLong = extras.getInt("timeLong")

        // 单词作业类型配置
        val errorTypeArray = extras.getIntegerArrayList("questionTypeList")
        // The "type" extra picks letter wording or character wording. For example, with the
        // spelling type and timeLong 5, the text starts "每个字母5秒，" and continues with the
        // question-type text. A missing "timeLong" reads as 0.
        var practiceDemand = when (BookUtil.isSpellWords(extras.getInt("type"))) {
            true -> {
                "每个字母" + timeLong + "秒，" + SpellWordsUtil.getQuestionTypeString(errorTypeArray)
            }
            false -> {
                "每个字" + timeLong + "秒，" + ChineseBasicUtil.getQuestionTypeString(errorTypeArray)
            }
        }
        mContentView.findViewById<TextView>(ChemistryR.id.tv_practice_demand).text = practiceDemand
        AppMethodBeat.o(2090)
    }

    /**
     * 设置固定数据
     */
    private fun initData() {
        AppMethodBeat.i(2091)
        mContentView.apply {
            findViewById<TextView>(ChemistryR.id.tv_homework_teacher).text = teacherName
            findViewById<TextView>(ChemistryR.id.tv_homework_book).text = bookName
            findViewById<TextView>(ChemistryR.id.tv_homework_dead_line).text = deadLineText
            findViewById<TextView>(ChemistryR.id.tv_accuracy_demand).text = accuracyDemand
            // The default is true, so a missing key shows "打开".
            val openRedo = extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)
            findViewById<TextView>(ChemistryR.id.tv_wrong_question_redo).text = if (openRedo) "打开" else "关闭"
            // The checks run in priority order: status 1, then exempt, then a closed homework.
            // Only the first match is shown.
            val bottomText = when {
                status == 1 -> "已删除"
                exempt -> {
                    "已免做"
                }
                !openStatus -> {
                    "已关闭"
                }
                else -> {
                    null
                }
            }
            // When there is no label, the status view keeps its layout's default visibility and
            // text.
            if (!bottomText.isNullOrEmpty()) {
                findViewById<TextView>(ChemistryR.id.tv_homework_status).visibility = View.VISIBLE
                findViewById<TextView>(ChemistryR.id.tv_homework_status).text = bottomText
            }
        }
        AppMethodBeat.o(2091)
    }


    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2092)
        // Index 0 hides the button and index 1 chooses "更新" or "下载". The array needs at least two
        // elements, or indexing throws.
        mContentView.findViewById<TextView>(ChemistryR.id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(ChemistryR.id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
        AppMethodBeat.o(2092)
    }

    /**
     * 刷新数据
     */
    override fun updateHomeworkRange() {
        AppMethodBeat.i(2093)
        // Type 7 names the source homework's wrong questions. Other types show the count, so
        // questionCount 20 gives "指定20词".
        val homeRange = when (extras.getInt("homeworkType")) {
            7 -> "${extras.getString("homeworkName")}的错题"
            else -> "指定${extras.getInt("questionCount")}词"
        }
        mContentView.findViewById<TextView>(ChemistryR.id.tv_homework_range).text = homeRange
        AppMethodBeat.o(2093)
    }


    /**
     * 错题本作业且来源作业类型不为 2 时，隐藏重做开关项
     */
    fun hideRedoOption() {
        AppMethodBeat.i(2095)
        val homeworkType = extras.getInt("homeworkType")
        // A missing "sourceHomeworkType" reads as 0, which is not 2, so type 7 homework without it
        // hides the row.
        val shouldHide = extras.getInt("sourceHomeworkType") != 2
        if (homeworkType == 7 && shouldHide) {
            (mContentView.findViewById<TextView>(ChemistryR.id.tv_wrong_question_redo).parent as LinearLayout).visibility =
                View.GONE
        }
        AppMethodBeat.o(2095)
    }

}
