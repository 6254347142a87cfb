/*
 * Shows the teacher's answer analysis for one question, with buttons for the teacher's notes and
 * the user's own notes. ExcellentAnswerPresenter gets the intent extras in initView and calls back
 * initUI to switch the note buttons and refreshData to fill the list. Note events from EventBus,
 * handled on the main thread, keep the my-notes button and its divider in step when a note for the
 * same question is added or deleted. Taps on the note buttons are passed to the presenter, which
 * opens the notes screens.
 */
package com.xh.abrustu.chemistry.exam.ui.impl

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.chemistry.R
import com.xh.abrustu.chemistry.exam.adapter.ExcellentAnswerAdapter
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExcellentAnswerPresenter
import com.xh.abrustu.chinese.exam.ui.IExcellentAnswerView
import com.xh.abrustu.networkapi.entity.NoteEventMsg
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.DoSpellWordDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 名师解析
 */
class ExcellentAnswerActivity : BaseActivity(), IExcellentAnswerView, View.OnClickListener {

    override fun initPresenter(): ExcellentAnswerPresenter {
        return ExcellentAnswerPresenter()
    }

    override fun getLayoutResId(): Int {
        return com.xh.abrustu.math.R.layout.activity_excellent_answer
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // Rows are separated by the gray line drawable instead of the default list divider.
        divider.setDrawable(resources.getDrawable(com.xh.abrustu.math.R.drawable.shape_gray_line))
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(divider)

        findViewById<TextView>(R.id.tv_teacher_notes).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_my_notes).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_head_center_title).setText(com.xh.common.R.string.excellent_answer)

        (presenter as ExcellentAnswerPresenter).init(intent.extras)
    }

    /**
     * A null or empty question list changes nothing, so no adapter is set and any earlier content
     * stays; otherwise each call builds a new adapter from both lists.
     */
    override fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>) {
        if (!qtQuestionList.isNullOrEmpty()) {
            val adapter = ExcellentAnswerAdapter(qtQuestionList, answerList)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            // Lecture taps go back to the presenter; answer image taps open the image URL in a
            // centered photo dialog.
            adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {
                override fun onLectureClick() {
                    (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
                }

                override fun onAnswerImgClick(url: String?) {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(this@ExcellentAnswerActivity, url)
                }

            })
        }
    }

    /**
     * The divider is worked out from the two buttons' final visibility, so both buttons must be
     * set before it.
     */
    override fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean) {
        // 老师笔记：看显示开关来显示老师笔记
        findViewById<TextView>(R.id.tv_teacher_notes).visibility
        findViewById<TextView>(R.id.tv_teacher_notes).visibility = if (showTeacherNotes) View.VISIBLE else View.GONE

        // 我的笔记：是否有我的笔记，来决定是否显示我的笔记
        findViewById<TextView>(R.id.tv_my_notes).visibility = if (showMyNotes) View.VISIBLE else View.GONE

        // 分割线：只有当老师笔记和我的笔记都显示的时候，中间的分割线才显示
        val invisible = findViewById<TextView>(R.id.tv_teacher_notes).visibility == View.GONE || findViewById<TextView>(R.id.tv_my_notes).visibility == View.GONE
        // Example: teacher notes on and my notes off leave the divider GONE; with both on it is
        // VISIBLE.
        findViewById<View>(R.id.view_split).visibility = if (invisible) View.GONE else View.VISIBLE

    }

    /**
     * Views without a matching id are ignored; if v is null, no branch runs.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_teacher_notes -> {
                (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this)
            }

            R.id.tv_my_notes -> {
                (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this)
            }
            com.xh.abrutchrank.R.id.iv_close -> {
                finish()
            }
        }
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        // Only note messages that carry a NoteEventMsg are handled; all other events are ignored.
        if ("NOTE_MSG_ACTION" == msg.action && msg.`object` is NoteEventMsg) {
            // Events for other questions are ignored, so only this screen's question updates its
            // note button.
            if ((presenter as ExcellentAnswerPresenter).getQuestionId().equals((msg.`object` as NoteEventMsg).questionId)) {
                // Empty note content means the note was deleted: the stored note URL is cleared
                // and both the button and the divider are hidden.
                if (TextUtils.isEmpty((msg.`object` as NoteEventMsg).noteContent)) {
                    // 我的笔记又被删了
                    (presenter as ExcellentAnswerPresenter).setNoteUrl("")
                    findViewById<TextView>(R.id.tv_my_notes).visibility = View.GONE
                    findViewById<View>(R.id.view_split).visibility = View.GONE
                } else {
                    (presenter as ExcellentAnswerPresenter).setNoteUrl((msg.`object` as NoteEventMsg).noteContent)
                    // 我的笔记又被添加了
                    findViewById<TextView>(R.id.tv_my_notes).visibility = View.VISIBLE
                    // The divider comes back only if the teacher notes button is still visible,
                    // the same rule initUI uses.
                    findViewById<View>(R.id.view_split).visibility = if (findViewById<TextView>(R.id.tv_teacher_notes).visibility == View.GONE) View.GONE else View.VISIBLE
                }
            }
        }
    }

}
