/*
 * Builds the header view for a spelling or character practice homework. The constructor inflates
 * one layout and immediately fills it from the given Bundle and from properties inherited from
 * AbstractHeadView. It first wires the download button to clickListener, then writes the practice
 * demand text, then the info rows and status label, and finally may hide the redo row. getView
 * hands out that same inflated view, while updateDownloadBtnStatus and updateHomeworkRange refresh
 * parts of it when called later. Each method body is bracketed by AppMethodBeat.i/o calls that
 * share one id.
 */
package com.xh.abrustu.english.homework.ui.homeworkhead.spell

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R.id
import com.xh.abrustu.english.homework.ui.homeworkhead.AbstractHeadView
import com.xh.abrustu.math.R
import com.xh.common.util.BookUtil
import com.xh.common.util.ChineseBasicUtil
import com.xh.common.util.SpellWordsUtil

class SpellPickHead(context: Context, extras : Bundle) : AbstractHeadView(context, extras){

    private val mContentView : View

    init {
        AppMethodBeat.i(2071)
        // Inflated with no parent and attachToRoot false, so whoever takes the view from getView
        // decides where it is placed.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_spell_pick, null, false)
        mContentView.findViewById<TextView>(id.tv_download).setOnClickListener { view ->
            AppMethodBeat.i(2080)

            // clickListener may be null, in which case a tap is only tracked below.
            clickListener?.onDownloadBtnClick()

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            AppMethodBeat.o(2080)
        }
        // These calls must come after mContentView is assigned, because each looks up its views
        // inside it.
        setPracticeDemands()
        initData()
        hideRedoOption()
        AppMethodBeat.o(2071)
    }

    override fun getView(): View {
        AppMethodBeat.i(2072)
        AppMethodBeat.o(2072)
        return mContentView
    }

    private fun setPracticeDemands() {
        AppMethodBeat.i(2073)
        val timeLong = extras.getInt("timeLong")
        val typeList = extras.getIntegerArrayList("questionTypeList")
        val type = extras.getInt("type")
        // Example: timeLong 3 with a spell-words type gives "每个字母3秒，" followed by the question
        // type text; any other type gives "每个字3秒，". A missing timeLong key reads as 0.
        val tree = if(BookUtil.isSpellWords(type)){
            "每个字母$timeLong" + "秒\uFF0C" + SpellWordsUtil.getQuestionTypeString(typeList)
        } else{
            "每个字$timeLong" +  "秒\uFF0C" + ChineseBasicUtil.getQuestionTypeString(typeList)
        }

        mContentView.findViewById<TextView>(id.tv_practice_demand).text = tree
        AppMethodBeat.o(2073)
    }

    private fun initData() {
        AppMethodBeat.i(2074)
        mContentView.findViewById<TextView>(id.tv_homework_teacher).text = teacherName
        mContentView.findViewById<TextView>(id.tv_homework_book).text = bookName
        mContentView.findViewById<TextView>(id.tv_homework_dead_line).text = deadLineText
        mContentView.findViewById<TextView>(id.tv_accuracy_demand).text = accuracyDemand


        // Precedence is status 1 first, then exempt, then a closed openStatus; null leaves the
        // status view at its layout default.
        var status = if(status == 1){
            "已删除"
        }else if (exempt) {
            "已免做"
        } else if (!openStatus){
            "已关闭"
        } else {
            null
        }
        // Defaults to true when the key is absent, so the row then reads "打开".
        val isOpen = extras.getBoolean("KEY_WRONG_QUESTIONS_SWITCH", true)

        mContentView.findViewById<TextView>(id.tv_wrong_question_redo).text = if(isOpen)  "打开" else "关闭"

        if(status != null && status.isNotEmpty()){
            mContentView.findViewById<TextView>(id.tv_homework_status).visibility = View.VISIBLE

            mContentView.findViewById<TextView>(id.tv_homework_status).text = status
        }
        AppMethodBeat.o(2074)
    }


    override fun updateDownloadBtnStatus(bookDownloadStatus: Array<Boolean>) {
        AppMethodBeat.i(2075)
        // Expects at least two entries. Index 0 true hides the button, and index 1 picks the
        // label, so [false, true] shows "更新".
        mContentView.findViewById<TextView>(id.tv_download).visibility = if(bookDownloadStatus[0]) View.GONE else View.VISIBLE
        mContentView.findViewById<TextView>(id.tv_download).text = if(bookDownloadStatus[1]) "更新" else "下载"


        AppMethodBeat.o(2075)
    }

    override fun updateHomeworkRange() {
        AppMethodBeat.i(2077)
        // Example: type 7 with homeworkName "Unit 1" gives "Unit 1的错题". Otherwise questionCount 20
        // gives "指定20词".
        val tree = if(extras.getInt("homeworkType") == 7){
            extras.getString("homeworkName") + "的错题"
        }else{
            "指定" + extras.getInt("questionCount") + "词"
        }
        mContentView.findViewById<TextView>(id.tv_homework_range).text = tree
        AppMethodBeat.o(2077)
    }

    // Hides the wrong-question redo row for homework type 7 unless its source homework type is 2
    fun hideRedoOption(){
        AppMethodBeat.i(2078)
        val homeworkType = extras.getInt("homeworkType")
        val sourceHomeworkType = extras.getInt("sourceHomeworkType")

        // Hides the parent row so the label and value vanish together; the cast throws if that
        // parent is not a LinearLayout.
        if(homeworkType == 7 &&
            sourceHomeworkType != 2){
            (mContentView.findViewById<TextView>(id.tv_wrong_question_redo).parent as LinearLayout).visibility = View.GONE
        }
        AppMethodBeat.o(2078)
    }
}
