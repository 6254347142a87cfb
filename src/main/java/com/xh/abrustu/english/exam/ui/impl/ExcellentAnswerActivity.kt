/*
 * Screen that lists questions with their excellent answers and offers teacher-note and my-note
 * buttons, driven by an ExcellentAnswerPresenter. initView configures the list and buttons, then
 * passes the intent extras to the presenter. initUI sets which note buttons show, and refreshData
 * builds the list adapter whose lecture and image taps lead back to the presenter or a photo
 * dialog. Note events from EventBus for the current question update the presenter's noteUrl and
 * the my-notes button.
 */
package com.xh.abrustu.english.exam.ui.impl

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.english.exam.adapter.ExcellentAnswerAdapter
import com.xh.abrustu.chinese.exam.bean.ExcellentAnswerBean
import com.xh.abrustu.english.exam.presenter.impl.ExcellentAnswerPresenter
import com.xh.abrustu.english.exam.ui.IExcellentAnswerView
import com.xh.abrustu.math.R
import com.xh.abrustu.networkapi.entity.NoteEventMsg
import com.xh.common.base.BaseActivity
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.util.EventMsg
import com.xh.common.widget.DoSpellWordDialog

import kotlinx.android.synthetic.main.activity_excellent_answer.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 优秀答案页面
 */
class ExcellentAnswerActivity : BaseActivity(), IExcellentAnswerView, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_excellent_answer
    }

    override fun isNeedHeadView(): Boolean {
        return false
    }

    /**
     * Returns true so the base class can register this screen with EventBus, which onMsgEvent
     * relies on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): ExcellentAnswerPresenter {
        return ExcellentAnswerPresenter()
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(this@ExcellentAnswerActivity)
        //添加分割线
        val divider = DividerItemDecoration(this@ExcellentAnswerActivity,
                DividerItemDecoration.VERTICAL)
        divider.setDrawable(
                resources.getDrawable(
                        R.drawable.shape_gray_line))
        recycler_view.addItemDecoration(divider)
        tv_teacher_notes.setOnClickListener(this)
        tv_my_notes.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_head_center_title.setText(com.xh.common.R.string.excellent_answer)
        (presenter as ExcellentAnswerPresenter).init(intent.extras)
    }

    override fun initUI(showTeacherNotes: Boolean, showMyNotes: Boolean) {
        tv_teacher_notes.visibility
        // Each button is shown or removed entirely (GONE), and the split-line check below depends
        // on that.
        tv_teacher_notes.visibility =
                if (showTeacherNotes) View.VISIBLE else View.GONE
        tv_my_notes.visibility = if (showMyNotes) View.VISIBLE else View.GONE
        /**
         * 教师笔记和个人笔记只显示一个时不显示分割线
         * 同意有可点击元素时显示分割线
         */
        val noButton = (tv_teacher_notes.visibility == View.GONE
                || tv_my_notes.visibility == View.GONE)
        // The split line shows only when both buttons are visible. For example, with the teacher
        // button shown and my-notes hidden, noButton is true and the line is GONE.
        view_split.visibility = if (noButton) View.GONE else View.VISIBLE
    }

    /**
     * 刷新数据
     */
    override fun refreshData(qtQuestionList: List<QuestionBean>?, answerList: List<ExcellentAnswerBean>) {

        // A null or empty question list returns early and leaves any earlier adapter in place.
        if (qtQuestionList.isNullOrEmpty()) {
            return
        }
        // Each refresh builds a new adapter from copies of both lists, so the callers' lists are
        // not shared with it.
        val adapter =
                ExcellentAnswerAdapter(ArrayList<QuestionBean?>(qtQuestionList),
                        answerList.toMutableList())
        recycler_view.adapter = adapter
        adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {
            // Lecture taps go to the presenter together with this activity.
            override fun onLectureClick() {
                (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
            }

            override fun onAnswerImgClick(url: String?) {
                // The tapped answer image opens in a centred photo dialog. The url may be null.
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(this@ExcellentAnswerActivity,
                        url)
            }

        })

    }

    /**
     * A click with no matching id does nothing but is still tracked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.xh.abrutchrank.R.id.iv_close -> finish()
            R.id.tv_teacher_notes -> (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this)
            R.id.tv_my_notes -> (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Delivered on the main thread, so the view changes below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        // Only "NOTE_MSG_ACTION" is handled, and every other action is ignored.
        when (msg.action) {
            "NOTE_MSG_ACTION" -> {
                // The payload is type-checked before the cast below.
                if (msg.`object` is NoteEventMsg) {
                    // The comparison below is case-sensitive. A null questionId matches only a
                    // null noteMsg.questionId.
                    val questionId = (presenter as ExcellentAnswerPresenter).questionId
                    val noteMsg = msg.`object` as NoteEventMsg
                    //只有是发过来是当前题目的数据才进行操作
                    if (questionId.equals(noteMsg.questionId, false)) {
                        // Empty note content clears noteUrl and hides the my-notes button and the
                        // split line. Non-empty content stores it and shows the button, and the
                        // split line when the teacher-notes button is shown too.
                        if (TextUtils.isEmpty(noteMsg.noteContent)) {
                            (presenter as ExcellentAnswerPresenter).noteUrl = ""
                            tv_my_notes.visibility = View.GONE
                            view_split.visibility = View.GONE
                        } else {
                            (presenter as ExcellentAnswerPresenter).noteUrl = noteMsg.noteContent
                            tv_my_notes.visibility = View.VISIBLE
                            // With the teacher button shown, the split line is VISIBLE. Otherwise
                            // it is GONE, matching the rule used in initUI.
                            view_split.visibility = if (tv_teacher_notes.visibility != View.GONE) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * Forwards to super and adds no behaviour.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
