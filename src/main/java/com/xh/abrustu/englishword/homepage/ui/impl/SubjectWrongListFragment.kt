/*
 * Shows a pull-to-refresh, load-more list of wrong questions filtered by conditions that come from
 * the hosting SubjectWrongCollectActivity. User actions (swipe, scroll to end, filter button, row
 * controls) are forwarded to a SubjectWrongQuestionListPresenter, and the presenter calls back
 * through the view interface methods (onRequestStart/End, setNewData, addData, onLoadMoreFailed)
 * to fill the adapter and header. The current filter is stored on the presenter's selectionBean
 * and mirrored into header text views. EventBus messages and collect callbacks find a row by
 * question id, patch its fields and redraw only that row. A lazily created AccessoryPlayer plays
 * listening audio and is closed on pause and destroy.
 */
package com.xh.abrustu.englishword.homepage.ui.impl

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.englishword.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.englishword.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.englishword.homepage.interfaces.CollectEventListener
import com.xh.abrustu.englishword.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.englishword.homepage.ui.ISubjectWrongQuestionListView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrustu.networkapi.entity.NoteEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.BaseFragment
import com.xh.common.bean.CorrectStatusMsg
import com.xh.common.conditionsSelect.SelectionsConstant
import com.xh.common.db.questionBean.QuestionBean
import com.xh.common.db.questionBean.TagRelationBean
import com.xh.common.doexercise.beans.SelectQuestionBean
import com.xh.common.util.EventMsg
import com.xh.common.util.TimeUtil
import com.xh.common.util.TopicUtil
import com.xh.common.util.Utils
import com.xh.common.util.ViewHandler
import com.xh.common.widget.AccessoryPlayer

import java.util.Date

import kotlinx.android.synthetic.main.fragment_subject_wrong_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectWrongListFragment : BaseFragment(),
    ISubjectWrongQuestionListView, View.OnClickListener, CollectEventListener {

    /**
     * Created in onActivityCreated; until then every adapter call below is a silent no-op through
     * the safe calls.
     */
    private var mAdapter: SubjectWrongQuestionAdapter? = null
    /**
     * Created on the first showListeningPlayer call and reused afterwards.
     */
    private var mPlayer: AccessoryPlayer? = null
    /**
     * Holds the bean of the last clicked row control; it is only assigned in onClick, so reading
     * it before any row click would throw.
     */
    private lateinit var questionBean: QuestionBean
    // Set when a collect type is deleted; the list is reloaded the next time the page becomes visible
    private var refreshDataWhenVisible = false

    override fun layoutId(): Int {
        // The layout is resolved from a different R class than the one imported for ids and
        // colors.
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        // Grade comes from the fragment arguments and falls back to 0 when there are no arguments;
        // the presenter also receives the host activity's intent extras, which may be null.
        val studentGrade = arguments?.getInt("KEY_STUDENT_GRADE") ?: 0
        return SubjectWrongQuestionListPresenter((activity?.intent)?.extras, studentGrade)
    }

    override fun initView() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are wired here instead of in initView (which is empty), after the synthetic
        // views exist.
        iv_filter.setOnClickListener(this)
        swipe_refresh.setColorSchemeResources(R.color.color_6c9fff)
        swipe_refresh.setOnRefreshListener { (presenter as SubjectWrongQuestionListPresenter).onRefresh() }
        recycler_questions.layoutManager = LinearLayoutManager(activity)
        mAdapter = SubjectWrongQuestionAdapter()
        recycler_questions.adapter = mAdapter
        mAdapter?.loadMoreModule?.setOnLoadMoreListener { (presenter as SubjectWrongQuestionListPresenter).onLoadMore() }
        // Must run after mAdapter is assigned, because initEmptyView attaches the empty view
        // through mAdapter.
        initEmptyView()
        // The fragment handles clicks for every row control; onClick tells them apart by view id
        // and tag.
        mAdapter?.onClickListener = this

        // When hosted by another activity, no selection is applied and the presenter is not
        // initialised, so selectionBean stays null and onUserVisible does nothing.
        val activity = (activity as? SubjectWrongCollectActivity) ?: return
        // Conditions are set on the presenter before init so it already has a selectionBean when
        // it starts with the activity's topic list.
        updateSelections(activity.getCurrentWrongSelectionBean())
        (presenter as SubjectWrongQuestionListPresenter).init(activity.getTopicDoingList())
    }

    private fun initEmptyView() {
        val emptyView = layoutInflater.inflate(com.xh.common.R.layout.layout_wrong_question_empty, recycler_questions, false)
        val answerQuestionTextView = emptyView?.findViewById<TextView>(com.xh.common.R.id.tv_answer_question)
        // The whole label is underlined, from index 0 to its length of 2.
        val spannableString = SpannableStringBuilder("做题")
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        answerQuestionTextView?.text = spannableString
        answerQuestionTextView?.setOnClickListener(this)
        mAdapter?.setEmptyView(emptyView)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Nothing to reload until conditions have been applied.
        if ((presenter as SubjectWrongQuestionListPresenter).selectionBean == null) return
        if (refreshDataWhenVisible) {
            // The spinner is turned on by hand because this refresh is started by code, not by a
            // swipe gesture.
            swipe_refresh.isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            // Cleared so later visibility changes don't reload again until another collect type is
            // deleted.
            refreshDataWhenVisible = false
        }
    }

    /**
     * Called by the host when filter conditions change: the header is updated, then the list
     * reloads through the presenter.
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        updateSelections(selectionsBean)
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        // Preset ranges 7, 30 and 120 map to fixed labels; any other type uses timeInterval, whose
        // first two entries are epoch milliseconds formatted as year.month.day and joined by "-".
        // A null interval leaves the label empty.
        tv_time_range.text = when (selectionsBean.selectTimeType) {
            7 -> "近7天"
            30 -> "近30天"
            120 -> "近120天"
            else -> {
                val timeInterval = selectionsBean.timeInterval
                if (timeInterval != null) {
                    val beginTime = TimeUtil.getYearMonthDayFromDate(Date(timeInterval[0]), ".")
                    val endTime = TimeUtil.getYearMonthDayFromDate(Date(timeInterval[1]), ".")
                    "$beginTime-$endTime"
                } else {
                    ""
                }
            }
        }
        // Each index 0 to 4 is paired with its own header view; changing an index moves that title
        // to another label.
        tv_source.text = SelectionsConstant.getHeadTitle(selectionsBean, 0)
        tv_practice_scene.text = SelectionsConstant.getHeadTitle(selectionsBean, 1)
        tv_wrong_question_status.text = SelectionsConstant.getHeadTitle(selectionsBean, 2)
        tv_overcome_status.text = SelectionsConstant.getHeadTitle(selectionsBean, 3)
        tv_note_status.text = SelectionsConstant.getHeadTitle(selectionsBean, 4)
    }

    override fun setKnowledgeUIControl(isKnowledgeSubject: Boolean) {
        // Only sets the flag on the adapter; rows already drawn are not notified here.
        mAdapter?.isKnowledgeSubject = isKnowledgeSubject
    }

    override fun onRequestStart() {
        swipe_refresh.isRefreshing = true
    }

    override fun onRequestEnd() {
        swipe_refresh.isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    override fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean) {
        // toMutableList builds a new list, so later addData appends don't modify the caller's
        // list; a null list is passed on as null.
        mAdapter?.setNewData(questionBeanList?.toMutableList())
        mAdapter?.loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    // Counts only top-level questions; sub-questions are not counted separately
    private fun setWrongQuestionCount() {
        // Example: data [A, sub-question of A, another sub-question of A, B] gives count 2 and the
        // text "2道".
        var count = 0
        if (!mAdapter?.data.isNullOrEmpty()) {
            mAdapter?.data?.forEach {
                if (!TopicUtil.isSonQuestion(it)) {
                    count++
                }
            }
        }
        tv_wrong_question_count.text = "${count}道"
    }

    override fun addData(questionBeanList: List<QuestionBean>?) {
        // An empty or null page disables load-more so the footer stops asking for pages; the count
        // is still refreshed below.
        if (questionBeanList.isNullOrEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(questionBeanList)
            // Resets the load-more footer so scrolling to the end can request the next page.
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
        setWrongQuestionCount()
    }

    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        if (!mAdapter?.data.isNullOrEmpty()) {
            // Only redraws the first row with the same id; the passed bean's fields are not copied
            // into the list.
            mAdapter?.data?.forEachIndexed { index, item ->
                if (item.questionId == questionBean.questionId) {
                    mAdapter?.notifyItemChanged(index)
                    // Non-local return leaves the whole method after the first match.
                    return
                }
            }
        }
    }

    override fun jumpMicroPlayer(localPath: String, lectureId: String?) {
        Utils.startLecturePlayer(localPath, lectureId, 1, activity)
    }

    override fun showListeningPlayer(localPath: String) {
        if (mPlayer == null) {
            mPlayer = AccessoryPlayer()
        }
        // reset runs before initView and setParams so a reused player drops its previous audio,
        // then playOrPause starts playback.
        mPlayer?.reset()?.initView(activity)?.setParams(localPath)
            ?.show()
        mPlayer?.playOrPause()
    }

    override fun closeListeningPlayer() {
        mPlayer?.closePlayer()
    }

    override fun isListeningPlaying(): Boolean {
        // False when no player has been created yet.
        return mPlayer != null && (mPlayer?.isPlaying() == true)
    }

    override fun stopListeningPlayer() {
        mPlayer?.stop()
    }

    override fun onClick(v: View) {
        val activity = activity ?: return
        when {
            // Id checks come before the tag checks, so these two views are never treated as row
            // controls.
            v.id == R.id.iv_filter -> {
                // The drawer does not open while a load is in progress.
                if (swipe_refresh.isRefreshing) return
                (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
            }
            v.id == com.xh.common.R.id.tv_answer_question -> {
                // The progress is hidden after a fixed 2000 ms, whether or not the activity has
                // started by then.
                showProgress()
                // Hide the progress again after a short delay
                ViewHandler.runOnMainDelayed({ hideProgress() }, 2000)
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(activity)
            }
            v.tag is QuestionBean -> {
                // Saved before dispatch; every branch below receives this same bean.
                questionBean = v.tag as QuestionBean
                when(v.id){
                    R.id.iv_topic_collect -> (presenter as SubjectWrongQuestionListPresenter).collectQuestion(questionBean,activity)
                    R.id.iv_micro_lecture -> (presenter as SubjectWrongQuestionListPresenter).playMicroLecture(questionBean,activity)
                    R.id.iv_play_voice -> (presenter as SubjectWrongQuestionListPresenter).playChineseBasicAudio(questionBean)
                    R.id.ll_topic_report_error -> (presenter as SubjectWrongQuestionListPresenter).reportQuestionError(questionBean,activity)
                    R.id.llRe_answer -> (presenter as SubjectWrongQuestionListPresenter).reanswerQuestion(questionBean,activity)
                    R.id.llCheckAllQuestion -> (presenter as SubjectWrongQuestionListPresenter).checkAllQuestions(activity,questionBean)
                    R.id.ll_overcome_question -> (presenter as SubjectWrongQuestionListPresenter).overcomeQuestion(questionBean,activity)
                    // The note action receives the whole current adapter list along with the
                    // clicked question.
                    R.id.tv_note -> (presenter as SubjectWrongQuestionListPresenter).addOrShowNote(mAdapter?.data,questionBean,activity)
                    R.id.qt_question_view -> (presenter as SubjectWrongQuestionListPresenter).playListeningAudio(questionBean)
                }
            }
            // Views tagged with a TagRelationBean open the knowledge point detail for that tag.
            v.tag is TagRelationBean -> {
                val tagRelationBean = v.tag as TagRelationBean
                (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(tagRelationBean, activity)
            }
        }
    }

    /**
     * Registration is what lets onMsgEvent receive messages.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "KEY_EXAM_OVERCOME_SUCCESS" -> {
                // Payloads of any other type are ignored; a matching row gets conquerStatus 1 and
                // is redrawn.
                if (eventMsg.`object` is String) {
                    val index = getIndexOfQuestion(eventMsg.`object` as String)
                    if (index != -1) {
                        // An index other than -1 is only returned when mAdapter is non-null, so
                        // the !! here follows from that check.
                        mAdapter!!.data[index].conquerStatus = 1
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "KEY_WRONG_QUESTION_CORRECT" -> {
                if (eventMsg.`object` is CorrectStatusMsg) {
                    val msg = eventMsg.`object` as CorrectStatusMsg
                    val index = getIndexOfQuestion(msg.questionId)
                    if (index != -1) {
                        // The row's correctStatus takes msg.right, then only that row is redrawn.
                        mAdapter!!.data[index].correctStatus = msg.right
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "NOTE_MSG_ACTION" -> {
                if (eventMsg.`object` is NoteEventMsg) {
                    val msg = eventMsg.`object` as NoteEventMsg
                    val questionId = msg.questionId
                    val index = getIndexOfQuestion(questionId)
                    if (index != -1) {
                        // The note text is copied into the matching row so it shows without a
                        // reload.
                        mAdapter!!.data[index].note = msg.noteContent
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Linear scan returning the first matching index, or -1 when the adapter is null, the list is
     * empty or no id matches.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        if (!mAdapter?.data.isNullOrEmpty()) {
            mAdapter?.data?.forEachIndexed { index, questionBean ->
                if (questionBean.questionId == questionId) return index
            }
        }
        return -1
    }

    override fun onCancelQuestionCollectStatus(questionId: String) {
        val index = getIndexOfQuestion(questionId)
        if (index == -1) return
        val questionBean = mAdapter!!.data[index]
        // Sets collectType to 2 and clears typeId, then redraws the row.
        questionBean.collectType = 2
        questionBean.typeId = null
        mAdapter?.notifyItemChanged(index)
    }

    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val questionId = collectEvent.questionId
        val index = getIndexOfQuestion(questionId)
        if (index == -1) return
        val questionBean = mAdapter!!.data[index]
        // typeId is always updated, but the row is only redrawn when collectType actually changes
        // to 1.
        questionBean.typeId = collectEvent.primaryId
        if (questionBean.collectType != 1) {
            questionBean.collectType = 1
            mAdapter?.notifyItemChanged(index)
        }
    }

    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        // The reload is deferred and happens in onUserVisible.
        refreshDataWhenVisible = true
    }

    /**
     * Delegates to the presenter so the host can read this page's list.
     */
    fun getHideAnswerQuestionList(): List<SelectQuestionBean> {
        return (presenter as SubjectWrongQuestionListPresenter).getHideAnswerQuestionList()
    }

    override fun onPause() {
        super.onPause()
        // Audio is stopped whenever the page leaves the foreground.
        closeListeningPlayer()
    }

    override fun onDestroy() {
        // The player is closed before the base class tears the fragment down.
        closeListeningPlayer()
        super.onDestroy()
    }
}
