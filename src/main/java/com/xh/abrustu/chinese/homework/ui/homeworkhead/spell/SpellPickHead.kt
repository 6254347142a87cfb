/*
 * Builds the header view for a spelling or pick homework from the extras Bundle and the fields
 * inherited from AbstractHeadView. The layout is inflated once into mContentView, and every method
 * fills or toggles views inside it. The init block wires the download button to clickListener,
 * then writes the practice demands, the homework details and the redo option.
 * updateDownloadBtnStatus and updateHomeworkRange are overrides that rewrite parts of the same
 * view afterwards.
 */
package com.xh.abrustu.chinese.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.abrustu.math.R.id
import com.xh.abrustu.chinese.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

class SpellPickHead(context: Context, extras: Bundle) : AbstractHeadView(context, extras) {

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, so the view must exist before init looks up its children.
     */
    private val mContentView =
        LayoutInflater.from(context).inflate(R.layout.layout_spell_pick, null, false)

    init {
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener {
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
     * 模式和做题要求
     */
    private fun setPracticeDemands() {
        val timeLong = extras.getInt("timeLong")
        val questionTypeList = extras.getIntegerArrayList("questionTypeList")
        // The unit depends on the type: with timeLong 3 and a spell-words type the text starts
        // "每个字母3秒，". Other types start "每个字3秒，". The question-type wording is added from the
        // matching util.
        val demands = if (BookUtil.isSpellWords(extras.getInt("type"))) {
            "每个字母" + timeLong + "秒，" + SpellWordsUtil.getQuestionTypeString(questionTypeList)
        } else {
            "每个字" + timeLong + "秒，" + ChineseBasicUtil.getQuestionTypeString(questionTypeList)
        }
        mContentView.findViewById<TextView>(id.tv_practice_demand).text = demands
    }

    /**
     * 这次作业的基本信息
     */
    private fun initData() {
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand
        // A missing key counts as switched on, so the row reads "打开" unless the extras say false.
        val isOpenWrongRedo =
            extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)
        mContentView.findViewById<TextView>(id.tv_wrong_question_redo)
            .setText(if (isOpenWrongRedo) "打开" else "关闭")

        // 已删除,已免做,已关闭
        val statusText: CharSequence? = when {
            status == 1 -> "已删除"
            exempt -> "已免做"
            !openStatus -> "已关闭"
            else -> null
        }
        // With no status, the status view keeps the visibility the layout gives it.
        if (statusText.isNullOrEmpty()) {
            return
        }
        mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE;
        mContentView.findViewById<TextView>(id.tv_homework_status).text = statusText
    }

    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        // Index 0 hides the button when true, and index 1 chooses the label, so the array needs at
        // least two entries. For example, [false, true] shows a visible "更新" button.
        mContentView.findViewById<TextView>(id.tv_download).visibility =
            if (bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text =
            if (bookDownloadStatus[1]) "更新" else "下载"
    }

    override fun updateHomeworkRange() {
        val homeworkText: String =
            if (extras.getInt("homeworkType") == 7) {
                // For homeworkType 7 the name is taken from extras. Otherwise a questionCount of
                // 20 gives "指定20词", and a missing count gives "指定0词".
                extras.getString("homeworkName") + "的错题"
            } else {
                "指定" + extras.getInt("questionCount") + "词"
            }
        mContentView.findViewById<TextView>(id.tv_homework_range).text =
            homeworkText
    }

    fun hideRedoOption() {
        // 错题作业（来源类型不为2时）隐藏错题重做选项
        val hideWrongQuestionRedo =
            (extras.getInt("homeworkType") == 7)
                    && (extras.getInt("sourceHomeworkType") != 2)
        // The parent LinearLayout is hidden, not the TextView, so the whole row goes. This needs
        // the TextView's parent to be a LinearLayout.
        if (hideWrongQuestionRedo) {
            (mContentView.findViewById<TextView>(id.tv_wrong_question_redo).parent as LinearLayout).visibility =
                View.GONE
        }
    }
}
