/*
 * Lists excellent answers for a set of questions next to Teacher Notes and My Notes entries, while
 * ExcellentAnswerPresenter does the loading and the navigation. initView sets up the list and the
 * click handlers, then hands the intent extras to the presenter, which answers through initUI for
 * the notes entries and refreshData for the list. The screen also subscribes to event bus messages
 * on the main thread. A note event for the same question updates the note url kept by the
 * presenter, along with the My Notes entry and the divider.
 */
package com.xh.abrustu.chinesebasic.exam.ui.impl

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.chinesebasic.exam.adapter.ExcellentAnswerAdapter
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExcellentAnswerPresenter
import com.xh.abrustu.chinese.exam.ui.IExcellentAnswerView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.NoteEventMsg
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.DoSpellWordDialog

import kotlinx.android.synthetic.main.activity_excellent_answer.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExcellentAnswerActivity : BaseActivity(), IExcellentAnswerView, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_excellent_answer
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * onMsgEvent only receives note events while this screen is registered on the event bus.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): ExcellentAnswerPresenter {
        return ExcellentAnswerPresenter()
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        // A vertical divider drawn with shape_gray_line separates the answer rows.
        val itemDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDivider.setDrawable(resources.getDrawable(R.drawable.shape_gray_line))
        recycler_view.addItemDecoration(itemDivider)

        tv_teacher_notes.setOnClickListener(this)
        tv_my_notes.setOnClickListener(this)
        iv_close.setOnClickListener(this)

        tv_head_center_title.setText(com.xh.common.R.string.excellent_answer)

        (presenter as ExcellentAnswerPresenter).init(intent.extras)
    }

    override fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean) {
        val teacherNotesVisible = tv_teacher_notes.visibility
        tv_teacher_notes.visibility = if (showTeacherNotes) View.VISIBLE else View.GONE
        tv_my_notes.visibility = if (showMyNotes) View.VISIBLE else View.GONE
        // The split line shows only when both entries are visible: teacher notes shown and my
        // notes hidden gives GONE, and both shown gives VISIBLE.
        val isNeedDividerLine = tv_teacher_notes.visibility == View.GONE || tv_my_notes.visibility == View.GONE
        view_split.visibility = if (isNeedDividerLine) View.GONE else View.VISIBLE
    }

    override fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>) {
        // A null or empty question list leaves the current adapter, or no adapter, in place, so
        // answerList is never shown by itself.
        if (qtQuestionList != null && qtQuestionList.isNotEmpty()) {
            // Each call builds a new adapter that replaces the old one, and the click listener is
            // attached again every time.
            val adapter = ExcellentAnswerAdapter(qtQuestionList, answerList)
            recycler_view.adapter = adapter
            adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {
                // Lecture taps go to the presenter with this activity as the context.
                override fun onLectureClick() {
                    (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
                }

                // Opens a centered photo dialog with the given url, which can be null.
                override fun onAnswerImgClick(url: String?) {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(this@ExcellentAnswerActivity, url)
                }
            })
        }
    }

    /**
     * v can be null; a null id matches no branch, so the click does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_teacher_notes -> (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this)
            R.id.tv_my_notes -> (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this)
            com.xh.abrutchrank.R.id.iv_close -> finish()
        }
    }

    /**
     * Runs on the main thread because it changes the visibility of views.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        val action = msg.action
        val data = msg.`object`
        // Handles only NOTE_MSG_ACTION events that carry a NoteEventMsg; any other action or
        // payload is ignored.
        if("NOTE_MSG_ACTION" == action && data is NoteEventMsg) {
            val questionId = (presenter as ExcellentAnswerPresenter).getQuestionId()
            // Events for any other question leave the screen unchanged.
            if (questionId.equals(data.questionId)) {
                // An emptied note clears the stored url and hides My Notes along with the divider.
                // A non-empty note is stored and shows My Notes, with the divider when Teacher
                // Notes shows too.
                if (TextUtils.isEmpty(data.noteContent)) {
                    (presenter as ExcellentAnswerPresenter).setNoteUrl("")
                    tv_my_notes.visibility = View.GONE
                    view_split.visibility = View.GONE
                } else {
                    (presenter as ExcellentAnswerPresenter).setNoteUrl(data.noteContent)
                    tv_my_notes.visibility = View.VISIBLE
                    view_split.visibility = if (tv_teacher_notes.visibility != View.GONE) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
