/*
 * Shows one question with its excellent answers in a list, plus entries that open the teacher's
 * notes and the user's own notes. The presenter is set up from the intent extras and drives the
 * screen through initUI and refreshData. Taps on lectures, note entries and answer images go to
 * the presenter or open a photo dialog. An event-bus handler keeps the "my notes" entry and its
 * divider in step when a note for the same question is saved or cleared.
 */
package com.xh.abrustu.englishword.exam.ui.impl

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xh.abrustu.englishword.R
import com.xh.abrustu.englishword.exam.adapter.ExcellentAnswerAdapter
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

class ExcellentAnswerActivity : BaseActivity(), IExcellentAnswerView ,View.OnClickListener{

    override fun initPresenter(): ExcellentAnswerPresenter = ExcellentAnswerPresenter()

    /**
     * Sets up the list with a gray divider and the click listeners before the presenter is
     * initialised with the extras.
     */
    override fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(resources.getDrawable(R.drawable.shape_gray_line))
        }
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(itemDecoration)
        findViewById<TextView>(R.id.tv_teacher_notes).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_my_notes).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_head_center_title).setText(R.string.excellent_answer)
        (presenter as ExcellentAnswerPresenter).init(intent.extras)
    }

    /**
     * The divider between the two note entries is visible only when both entries are visible;
     * hiding either one hides it.
     */
    override fun initUI(showTeacherNotes: Boolean,showMyNotes:Boolean) {
        val teacherNotesVisible = findViewById<TextView>(R.id.tv_teacher_notes).visibility
        findViewById<TextView>(R.id.tv_teacher_notes).visibility =
            if (showTeacherNotes) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_my_notes).visibility =
            if (showMyNotes) View.VISIBLE else View.GONE

        val isHide =
            findViewById<TextView>(R.id.tv_teacher_notes).visibility == View.GONE || findViewById<TextView>(
                R.id.tv_my_notes
            ).visibility == View.GONE
        findViewById<View>(R.id.view_split).visibility =
            if (isHide) View.GONE else View.VISIBLE
    }

    override fun refreshData(
        qtQuestionList: List<QuestionBean>?,
        answerList: List<ExcellentAnswerBean>
    ) {
        // A null or empty list returns at once and leaves any adapter already set in place.
        qtQuestionList ?: return
        if (qtQuestionList.isEmpty()) {
            return
        }
        // A new adapter is built and attached on every non-empty refresh.
        val adapter = ExcellentAnswerAdapter(
            qtQuestionList,
            answerList
        )
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Lecture taps go to the presenter with this activity, and image taps open a centred photo
        // dialog for the given url, which may be null.
        adapter.setOnChildClickListener(object : ExcellentAnswerAdapter.OnChildClickListener {
            override fun onLectureClick() {
                (presenter as ExcellentAnswerPresenter).onLectureClick(this@ExcellentAnswerActivity)
            }

            override fun onAnswerImgClick(url: String?) {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(this@ExcellentAnswerActivity, url)
            }

        })
    }

    /**
     * Only the two note entries and the close button have listeners, so other ids do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_teacher_notes -> {
                (presenter as ExcellentAnswerPresenter).startTeacherNotesActivity(this)
            }
            R.id.tv_my_notes -> {
                (presenter as ExcellentAnswerPresenter).startMyNotesActivity(this)
            }
            R.id.iv_close -> finish()
        }
    }

    /**
     * msg.action = "NOTE_MSG_ACTION"
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: EventMsg) {
        // Acts only on events whose payload is a NoteEventMsg for the question shown here, matched
        // by exact, case-sensitive id. Empty note content clears the stored note url and hides "my
        // notes" and the divider. Otherwise the content is stored, "my notes" is shown and the
        // divider appears only if the teacher-notes entry is visible. ThreadMode.MAIN lets these
        // view changes run on the UI thread.
        if ("NOTE_MSG_ACTION" == msg.action) {
            if (msg.`object` is NoteEventMsg) {
                if ((presenter as ExcellentAnswerPresenter).getQuestionId().equals((msg.`object` as NoteEventMsg).questionId, ignoreCase = false)) {
                    if (TextUtils.isEmpty((msg.`object` as NoteEventMsg).noteContent)) {
                        (presenter as ExcellentAnswerPresenter).setNoteUrl("")
                        findViewById<TextView>(R.id.tv_my_notes).visibility = View.GONE
                        findViewById<View>(R.id.view_split).visibility = View.GONE
                    } else {
                        (presenter as ExcellentAnswerPresenter).setNoteUrl((msg.`object` as NoteEventMsg).noteContent)
                        findViewById<TextView>(R.id.tv_my_notes).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_split).visibility = if (findViewById<TextView>(R.id.tv_teacher_notes).visibility == View.GONE) View.GONE else View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_excellent_answer

    override fun isNeedHeadView() = false

    override fun isRegisterEventBus() = true
}
