/*
 * Shows a question's excellent answers in a list, with buttons for teacher notes and the student's
 * own notes, and leaves navigation and note state to ExcellentAnswerPresenter. initView sets up
 * the list and passes the intent extras to the presenter. initUI and refreshData are the view
 * callbacks that set the note buttons and fill the list. Taps on notes, close, lectures and answer
 * images go to the presenter or to a photo dialog. The activity also takes note messages from
 * EventBus on the main thread; when one matches the presenter's question id, it updates the stored
 * note and toggles the my-notes button and divider.
 */
package com.xh.abrustu.chinese.exam.ui.impl

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.chinese.exam.adapter.ExcellentAnswerAdapter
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

    override fun initPresenter(): ExcellentAnswerPresenter? {
        return ExcellentAnswerPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_excellent_answer
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    override fun initView() {
        //设置下划线
        recycler_view.layoutManager = LinearLayoutManager(this)
        // A vertical divider drawn from shape_gray_line separates the rows.
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(com.xh.abrustu.math.R.drawable.shape_gray_line))
        recycler_view.addItemDecoration(dividerItemDecoration)
        // 给我的笔记和老师笔记设置监听
        tv_teacher_notes.setOnClickListener(this)
        tv_my_notes.setOnClickListener(this)
        iv_close.setOnClickListener(this)

        tv_head_center_title.setText(com.xh.common.R.string.excellent_answer)
        (presenter as ExcellentAnswerPresenter).init(this.intent.extras)
    }

    override fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean) {
        //设置老师笔记和自己笔记是否显示
        val flag = tv_teacher_notes.visibility == View.VISIBLE
        tv_teacher_notes.visibility = if (showTeacherNotes) View.VISIBLE else View.GONE
        tv_my_notes.visibility = if (showMyNotes) View.VISIBLE else View.GONE
        // lineFlag is true when either button is gone, so the divider shows only when both are
        // visible; for example, (true, false) hides it.
        val lineFlag = !(tv_teacher_notes.visibility != View.GONE && tv_my_notes.visibility != View.GONE)
        view_split.visibility = if (lineFlag) View.GONE else View.VISIBLE
    }

    override fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>) {
        // A null or empty question list leaves any earlier adapter in place and installs no click
        // listener.
        if (qtQuestionList != null && !qtQuestionList.isEmpty()) {
            // Each refresh builds a new adapter from a copy of the questions plus the answers.
            val adapter = ExcellentAnswerAdapter(qtQuestionList.toMutableList(), answerList)
            recycler_view.adapter = adapter
            adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {

                override fun onLectureClick() {
                    (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
                }

                override fun onAnswerImgClick(url: String?) {
                    //显示大图
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(this@ExcellentAnswerActivity, url)
                }
            })
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here does nothing.
        when (v?.id) {
            R.id.tv_my_notes ->//点击我的笔记按钮之后跳到笔记本界面
            (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this)

            R.id.tv_teacher_notes ->//点击老师笔记按钮之后跳到老师笔记界面
                (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this)

            com.xh.abrutchrank.R.id.iv_close ->//点击关闭之后关闭该界面
                finish()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the visibility changes below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        // Only NOTE_MSG_ACTION messages carrying a NoteEventMsg are handled; all others are
        // ignored.
        if ("NOTE_MSG_ACTION" == msg.action && msg.`object` is NoteEventMsg) {
            //接收到的消息的questionId和界面的questionId一致
            if ((presenter as ExcellentAnswerPresenter).getQuestionId().equals((msg.`object` as NoteEventMsg).questionId, ignoreCase = false)) {
                val noteEventMsg = msg.`object` as NoteEventMsg
                //如果内容为空则隐藏我的笔记
                if (TextUtils.isEmpty(noteEventMsg.noteContent)) {
                    (presenter as ExcellentAnswerPresenter).setNoteUrl("")
                    tv_my_notes.visibility = View.GONE
                    view_split.visibility = View.GONE
                } else { //不为空设置笔记
                    (presenter as ExcellentAnswerPresenter).setNoteUrl(noteEventMsg.noteContent)
                    tv_my_notes.visibility = View.VISIBLE
                    // The divider comes back only if the teacher-notes button is also showing, the
                    // same rule initUI applies.
                    view_split.visibility = if (tv_teacher_notes.visibility != View.GONE) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
