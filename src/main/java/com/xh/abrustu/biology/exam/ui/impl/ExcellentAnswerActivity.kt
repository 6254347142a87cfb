/*
 * Shows the questions of one item with their excellent answers, plus buttons that open the
 * teacher's notes and the student's own notes. initView sets up the list and hands the intent
 * extras to the presenter. The presenter calls back initUI to choose which note buttons appear,
 * and refreshData to fill the list. Answer images open in a photo dialog, and lecture taps go back
 * to the presenter. The screen also listens on the event bus for note changes to the same
 * question, and shows or hides the my-notes button and the divider to match.
 */
package com.xh.abrustu.biology.exam.ui.impl

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.biology.exam.adapter.ExcellentAnswerAdapter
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

class ExcellentAnswerActivity :
    BaseActivity(), IExcellentAnswerView,
    View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_excellent_answer
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initPresenter(): ExcellentAnswerPresenter {
        return ExcellentAnswerPresenter()
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        // Draws a grey line between rows.
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(resources.getDrawable(R.drawable.shape_gray_line))
        recycler_view.addItemDecoration(decoration)
        tv_teacher_notes.setOnClickListener(this)
        tv_my_notes.setOnClickListener(this)
        iv_close.setOnClickListener(this)



        tv_head_center_title.setText(R.string.excellent_answer)
        (presenter as ExcellentAnswerPresenter).init(intent.extras)
    }

    /**
     * Opts into the event bus so that onMsgEvent can receive note messages.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }



    /**
     * The divider between the two note buttons is shown only when both are visible.
     */
    override fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean) {
        tv_teacher_notes.visibility
        tv_teacher_notes.visibility = if (showTeacherNotes) View.VISIBLE else View.GONE
        tv_my_notes.visibility = if (showMyNotes) View.VISIBLE else View.GONE
        // E.g. teacher notes shown and my notes hidden leaves showSlit true, so the divider is
        // GONE.
        var showSlit = true
        if (tv_teacher_notes.visibility != View.GONE && tv_my_notes.visibility != View.GONE) {
            showSlit = false
        }
        view_split.visibility = if (showSlit) View.GONE else View.VISIBLE
    }

    override fun refreshData(
        qtQuestionList: List<QuestionBean>?,
        answerList: List<ExcellentAnswerBean>
    ) {
        // A null or empty question list leaves the current adapter in place; otherwise a new
        // adapter replaces the old one.
        if (qtQuestionList != null && !qtQuestionList.isEmpty()) {
            val adapter = ExcellentAnswerAdapter(qtQuestionList, answerList)
            recycler_view.adapter = adapter
            adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {
                override fun onLectureClick() {
                    (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
                }

                // The image url may be null and is passed to the dialog as it is.
                override fun onAnswerImgClick(url: String?) {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(
                        this@ExcellentAnswerActivity,
                        url
                    )
                }
            })
        }
    }

    /**
     * A null view matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> finish()
            R.id.tv_teacher_notes -> {
                (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this@ExcellentAnswerActivity)
            }
            R.id.tv_my_notes -> {
                (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this@ExcellentAnswerActivity)
            }
        }
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        if ("NOTE_MSG_ACTION" == msg.action) {
            if (msg.`object` is NoteEventMsg) {
                // Only messages for the question this screen shows are handled; other messages are
                // ignored.
                if ((presenter as ExcellentAnswerPresenter).getQuestionId().equals((msg.`object` as NoteEventMsg).questionId)) {
                    val noteMsg = msg.`object` as NoteEventMsg
                    // Non-empty content becomes the note url and shows my notes, and the divider
                    // then follows the teacher button. Empty content clears the url and hides both
                    // my notes and the divider.
                    if (!TextUtils.isEmpty(noteMsg.noteContent)) {
                        (presenter as ExcellentAnswerPresenter).setNoteUrl(noteMsg.noteContent)
                        tv_my_notes.visibility = View.VISIBLE
                        view_split.visibility = if (tv_teacher_notes.visibility != View.GONE) View.VISIBLE else View.GONE
                    } else {
                        (presenter as ExcellentAnswerPresenter).setNoteUrl("")
                        tv_my_notes.visibility = View.GONE
                        view_split.visibility = View.GONE
                    }
                }
            }
        }
    }

}
