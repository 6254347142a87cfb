/*
 * Screen that shows questions with their excellent answers in a divided list, plus entry points to
 * teacher notes and to the user's own notes. The presenter receives the intent extras in initView.
 * It replies through initUI, which decides which note entries appear, and through refreshData,
 * which builds the list adapter. The activity registers with EventBus; on a note event for the
 * presenter's question, it stores the new note content in the presenter and shows or hides the
 * my-notes entry to match. The split line between the two entries stays visible only while both
 * entries are.
 */
package com.xh.abrustu.physics.exam.ui.impl

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.networkapi.entity.NoteEventMsg
import com.xh.abrustu.physics.R
import com.xh.abrustu.physics.exam.adapter.ExcellentAnswerAdapter
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.chinese.exam.presenter.impl.ExcellentAnswerPresenter
import com.xh.abrustu.chinese.exam.ui.IExcellentAnswerView
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.DoSpellWordDialog

import kotlinx.android.synthetic.main.activity_excellent_answer.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExcellentAnswerActivity : BaseActivity(), IExcellentAnswerView,
    View.OnClickListener {

    override fun initPresenter(): ExcellentAnswerPresenter = ExcellentAnswerPresenter()

    override fun isNeedHeadView() = false

    override fun getLayoutResId(): Int = R.layout.activity_excellent_answer

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        decoration.setDrawable(resources.getDrawable(R.drawable.shape_gray_line))
        recycler_view.addItemDecoration(decoration)

        tv_teacher_notes.setOnClickListener(this)
        tv_my_notes.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_head_center_title.setText(R.string.excellent_answer)
        (presenter as ExcellentAnswerPresenter).init(intent.extras)
    }

    override fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean) {
        tv_teacher_notes.visibility

        tv_teacher_notes.visibility = if (showTeacherNotes) View.VISIBLE else View.GONE
        tv_my_notes.visibility = if (showMyNotes) View.VISIBLE else View.GONE

        // 只有老师笔记和我的笔记都可见时才显示分割线
        val splitInvalid = tv_teacher_notes.visibility == View.GONE || tv_my_notes.visibility == View.GONE
        view_split.visibility = if (splitInvalid) View.GONE else View.VISIBLE
    }

    /**
     * A null or empty question list leaves the current adapter in place; otherwise a new adapter
     * is built and its listener is attached on each call.
     */
    override fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>) {
        if (null != qtQuestionList && !qtQuestionList.isEmpty()) {
            val adapter = ExcellentAnswerAdapter(qtQuestionList, answerList)
            recycler_view.adapter = adapter

            adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {
                override fun onLectureClick() {//确定讲题
                    (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
                }

                // The url may be null and is passed to the photo dialog unchanged.
                override fun onAnswerImgClick(url: String?) {//查看答案图片
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(this@ExcellentAnswerActivity, url)
                }
            })
        }
    }

    /**
     * Both note entries leave the opening to the presenter, which receives this activity to start
     * from.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_teacher_notes -> {
                (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this)
            }
            R.id.tv_my_notes -> {
                (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this)
            }
            R.id.iv_close -> {
                finish()
            }
        }
    }

    /**
     * Registration is what lets onMsgEvent receive EventBus messages.
     */
    override fun isRegisterEventBus(): Boolean = true

    /**
     * Runs on the main thread and acts only on NOTE_MSG_ACTION events whose NoteEventMsg
     * questionId equals the presenter's question id; all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        //笔记
        if ("NOTE_MSG_ACTION" == msg.action && msg.`object` is NoteEventMsg &&
            (presenter as ExcellentAnswerPresenter).getQuestionId() == (msg.`object` as NoteEventMsg).questionId
        ) {
            // Null or empty content means the note is gone, so the stored url is cleared and both
            // the entry and the split line are hidden.
            if (TextUtils.isEmpty((msg.`object` as NoteEventMsg).noteContent)) {
                (presenter as ExcellentAnswerPresenter).setNoteUrl("")
                tv_my_notes.visibility = View.GONE
                view_split.visibility = View.GONE
            } else {
                (presenter as ExcellentAnswerPresenter).setNoteUrl((msg.`object` as NoteEventMsg).noteContent)
                tv_my_notes.visibility = View.VISIBLE
                // Same rule as initUI: the split line shows only when the teacher notes entry is
                // not gone as well.
                view_split.visibility = if (tv_teacher_notes.visibility != View.GONE) View.VISIBLE else View.GONE
            }
        }
    }
}
