/*
 * Shows a pull-to-refresh, paginated list of wrong questions, filtered by the conditions held by
 * the host activity. The presenter loads the data and reports back through the
 * ISubjectWrongQuestionListView callbacks, which render it here. onActivityCreated wires the
 * refresh and load-more gestures to the presenter, pushes the activity's current selection into
 * the header labels and the presenter, then starts the presenter. Item clicks reach a single
 * onClick and are dispatched by view id, with the clicked bean taken from the view's tag. Status
 * changes made elsewhere arrive as EventBus messages or CollectEventListener calls and are patched
 * into the matching adapter row by question id instead of reloading.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.chinesebasic.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.chinesebasic.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.chinesebasic.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.chinesebasic.homepage.ui.ISubjectWrongQuestionListView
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

class SubjectWrongListFragment :
    BaseFragment(),
    ISubjectWrongQuestionListView,
    View.OnClickListener,
    CollectEventListener {
    /**
     * Holds the rows currently shown; every in-place update below finds its row by searching this
     * adapter's data.
     */
    private var mAdapter: SubjectWrongQuestionAdapter? = null
    private var mPlayer: AccessoryPlayer? = null
    /**
     * Set when a collect category is deleted; onUserVisible consumes it to reload the list once.
     */
    private var refreshDataWhenVisible = false
    /**
     * The question behind the most recent item click, assigned in onClick just before it is handed
     * to the presenter.
     */
    private lateinit var questionBean: QuestionBean

    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        // Falls back to grade 0 when the fragment has no arguments bundle or the key is absent.
        val gradeId = arguments?.getInt("KEY_STUDENT_GRADE") ?: 0
        return SubjectWrongQuestionListPresenter(
            activity?.intent?.extras,
            gradeId
        )
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    override fun initView() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_filter.setOnClickListener(this)

        swipe_refresh.setColorSchemeResources(R.color.color_6c9fff)
        // The presenter answers a refresh through onRequestStart, setNewData and onRequestEnd,
        // which drive the spinner state.
        swipe_refresh.setOnRefreshListener { (presenter as SubjectWrongQuestionListPresenter).onRefresh() }

        recycler_questions.layoutManager = LinearLayoutManager(activity)
        mAdapter = SubjectWrongQuestionAdapter()
        recycler_questions.adapter = mAdapter
        // A load-more request is answered through addData on success or onLoadMoreFailed on
        // failure.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as SubjectWrongQuestionListPresenter).onLoadMore()
        }
        // Must run after the adapter is created, because setEmptyView is reached through
        // mAdapter?. and would silently do nothing on null.
        initEmptyView()
        mAdapter?.onClickListener = this

        // Outside SubjectWrongCollectActivity the presenter is neither given a selection nor
        // initialised, so onUserVisible returns early until onConditionsChanged supplies one.
        val wrongCollectActivity = activity as? SubjectWrongCollectActivity ?: return
        // The selection is pushed before init, so the presenter already holds it when init runs.
        updateSelections(wrongCollectActivity.getCurrentWrongSelectionBean())
        (presenter as SubjectWrongQuestionListPresenter).init(wrongCollectActivity.getTopicDoingList())
    }

    private fun initEmptyView() {
        val emptyView = layoutInflater.inflate(
            com.xh.common.R.layout.layout_wrong_question_empty,
            recycler_questions,
            false
        )
        val tvPractice: TextView? = emptyView?.findViewById(com.xh.common.R.id.tv_answer_question)
        // The span covers the whole string, from 0 to its length, so the entire prompt is
        // underlined.
        val spannableString = SpannableStringBuilder("做题")
        spannableString.setSpan(
            UnderlineSpan(),
            0,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvPractice?.text = spannableString
        // Routed to the tv_answer_question branch of onClick.
        tvPractice?.setOnClickListener(this)
        mAdapter?.setEmptyView(emptyView)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // A null selection means setup has not happened yet, so no refresh is triggered.
        if ((presenter as SubjectWrongQuestionListPresenter).selectionBean == null) {
            return
        }
        // The spinner is switched on by hand because this refresh is not started by a swipe
        // gesture, and the flag is cleared so the reload happens only once.
        if (refreshDataWhenVisible) {
            swipe_refresh.isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            refreshDataWhenVisible = false
        }
    }

    /**
     * Entry point for the host when the filter changes: the labels and the presenter's selection
     * are updated first, then the list reloads from page one.
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        updateSelections(selectionsBean)
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        // selectTimeType values 7, 30 and 120 get fixed labels. Any other value uses timeInterval
        // as a custom range of two millisecond timestamps, start then end, each formatted by
        // TimeUtil with "." and joined by "-". A null timeInterval leaves the label empty.
        tv_time_range!!.text = when (selectionsBean.selectTimeType) {
            7 -> "近7天"
            30 -> "近30天"
            120 -> "近120天"
            else -> {
                selectionsBean.timeInterval?.let {
                    val startTime =
                        TimeUtil.getYearMonthDayFromDate(Date(it[0]), ".")
                    val endTime =
                        TimeUtil.getYearMonthDayFromDate(Date(it[1]), ".")
                    "$startTime-$endTime"
                } ?: ""
            }
        }
        // Indices 0 to 4 ask SelectionsConstant for the header title of each of the five filter
        // groups, shown in these labels in order.
        tv_source!!.text = SelectionsConstant.getHeadTitle(selectionsBean, 0)
        tv_practice_scene!!.text = SelectionsConstant.getHeadTitle(selectionsBean, 1)
        tv_wrong_question_status!!.text = SelectionsConstant.getHeadTitle(selectionsBean, 2)
        tv_overcome_status!!.text = SelectionsConstant.getHeadTitle(selectionsBean, 3)
        tv_note_status!!.text = SelectionsConstant.getHeadTitle(selectionsBean, 4)
    }

    override fun setKnowledgeUIControl(isKnowledgeSubject: Boolean) {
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
        // Copied into a mutable list because the adapter keeps and later appends to it; a null
        // list passes through as null.
        mAdapter?.setNewData(questionBeanList?.toMutableList())
        // The presenter decides whether another page exists; false hides the load-more footer.
        mAdapter?.loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    private fun setWrongQuestionCount() {
        // Rows for which TopicUtil.isSonQuestion is true are skipped. For example, six rows of
        // which three are such rows display 3道.
        var count = 0
        val list = mAdapter?.data
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                if (!TopicUtil.isSonQuestion(bean)) {
                    count++
                }
            }
        }
        tv_wrong_question_count.text = "${count}道"
    }

    override fun addData(questionBeanList: List<QuestionBean>?) {
        // A non-empty page is appended and the loading footer is closed. An empty or null page is
        // treated as the end of the data, so load-more is switched off.
        if (!questionBeanList.isNullOrEmpty()) {
            mAdapter?.addData(questionBeanList)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        } else {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        }
        // Recounted after every page, because appended rows change the total.
        setWrongQuestionCount()
    }

    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        // Only the first row with a matching questionId is redrawn; the passed bean itself is not
        // written into the list.
        val list = mAdapter?.data
        if (!list.isNullOrEmpty()) {
            for ((position, item) in list.withIndex()) {
                if (item.questionId == questionBean.questionId) {
                    mAdapter?.notifyItemChanged(position)
                    break
                }
            }
        }
    }

    override fun jumpMicroPlayer(localPath: String, lectureId: String?) {
        Utils.startLecturePlayer(
            localPath,
            lectureId,
            1,
            activity as Activity?
        )
    }

    override fun showListeningPlayer(localPath: String) {
        // Created lazily on first use and then reused for later clips.
        if (mPlayer == null) {
            mPlayer = AccessoryPlayer()
        }
        // reset and initView run on every call, so a new path replaces whatever was loaded before,
        // and playOrPause then starts it.
        mPlayer?.reset()?.initView(activity as Context?)?.setParams(localPath)?.show()
        mPlayer?.playOrPause()
    }

    override fun closeListeningPlayer() {
        mPlayer?.closePlayer()
    }

    override fun isListeningPlaying(): Boolean {
        // Reports false when no player has been created yet.
        return mPlayer?.isPlaying == true
    }

    override fun stopListeningPlayer() {
        mPlayer?.stop()
    }

    override fun onClick(v: View) {
        // Clicks that arrive while the fragment is detached are ignored.
        val activity = activity ?: return
        when (v.id) {
            // The filter drawer cannot be opened while a refresh is in progress, so the selection
            // is not changed mid-load.
            R.id.iv_filter -> if (!swipe_refresh.isRefreshing) {
                (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
            }
            com.xh.common.R.id.tv_answer_question -> {
                // The progress dialog is hidden after 2000 ms whether or not the presenter's
                // navigation has finished.
                showProgress()
                ViewHandler.runOnMainDelayed({ hideProgress() }, 2000L)
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(activity)
            }
            else -> {
                // Adapter item views carry their bean in the tag. Views with other ids and no
                // recognised tag fall through without any action.
                if (v.tag is QuestionBean) {
                    questionBean = v.tag as QuestionBean
                    when (v.id) {
                        R.id.qt_question_view -> {
                            (presenter as SubjectWrongQuestionListPresenter).playListeningAudio(questionBean)
                        }
                        R.id.iv_micro_lecture -> {
                            (presenter as SubjectWrongQuestionListPresenter).playMicroLecture(questionBean, activity)
                        }
                        R.id.iv_play_voice -> {
                            (presenter as SubjectWrongQuestionListPresenter).playChineseBasicAudio(questionBean)
                        }
                        R.id.tv_check_answer -> {
                            (presenter as SubjectWrongQuestionListPresenter).checkAllQuestions(activity, questionBean)
                        }
                        R.id.tv_overcome_question -> {
                            (presenter as SubjectWrongQuestionListPresenter).overcomeQuestion(questionBean, activity)
                        }
                        R.id.tv_note -> {
                            (presenter as SubjectWrongQuestionListPresenter).addOrShowNote(mAdapter?.data, questionBean, activity)
                        }
                        R.id.tv_reanswer_question -> {
                            (presenter as SubjectWrongQuestionListPresenter).reanswerQuestion(questionBean, activity)
                        }
                        R.id.ll_topic_report_error -> {
                            (presenter as SubjectWrongQuestionListPresenter).reportQuestionError(questionBean, activity)
                        }
                        R.id.iv_topic_collect -> {
                            (presenter as SubjectWrongQuestionListPresenter).collectQuestion(questionBean, activity)
                        }
                    }
                } else if (v.tag is TagRelationBean) {
                    val tagRelationBean = v.tag as TagRelationBean
                    (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(tagRelationBean, activity)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because the handlers touch the adapter. Delivery depends on
     * isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "KEY_EXAM_OVERCOME_SUCCESS" -> {
                // Messages whose payload has an unexpected type are ignored, as are ids not found
                // in the currently loaded rows.
                if (eventMsg.`object` is String) {
                    val index = getIndexOfQuestion(eventMsg.`object` as String)
                    if (index != -1) {
                        // The bean is changed in place and only its row is redrawn, so scroll
                        // position and the other rows are kept.
                        mAdapter!!.data[index].conquerStatus = 1
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "NOTE_MSG_ACTION" -> {
                if (eventMsg.`object` is NoteEventMsg) {
                    val eventMessage = eventMsg.`object` as NoteEventMsg
                    val questionId = eventMessage.questionId
                    val index = getIndexOfQuestion(questionId)
                    if (index != -1) {
                        mAdapter!!.data[index].note = eventMessage.noteContent
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "KEY_WRONG_QUESTION_CORRECT" -> {
                if (eventMsg.`object` is CorrectStatusMsg) {
                    val msg = eventMsg.`object` as CorrectStatusMsg
                    val index = getIndexOfQuestion(msg.questionId)
                    if (index != -1) {
                        mAdapter!!.data[index].correctStatus = msg.right
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * Linear scan that returns the first row with a matching questionId, or -1 when the list is
     * empty or has no match.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        val list = mAdapter?.data
        if (!list.isNullOrEmpty()) {
            for ((index, item) in list.withIndex()) {
                if (item.questionId == questionId) {
                    return index
                }
            }
        }
        return -1
    }

    override fun onCancelQuestionCollectStatus(questionId: String) {
        val index = getIndexOfQuestion(questionId)
        if (index == -1) {
            return
        }
        val question = mAdapter!!.data[index]
        // Collect type 2 is stored together with a cleared typeId for a question that is no longer
        // collected.
        question.collectType = 2
        question.typeId = null
        mAdapter?.notifyItemChanged(index)
    }

    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val questionId = collectEvent.questionId
        val index = getIndexOfQuestion(questionId)
        if (index == -1) {
            return
        }
        val questionBean = mAdapter!!.data[index]
        // typeId is always updated, but the row is redrawn only when collectType actually changes
        // to 1.
        questionBean.typeId = collectEvent.primaryId
        if (questionBean.collectType != 1) {
            questionBean.collectType = 1
            mAdapter?.notifyItemChanged(index)
        }
    }

    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        // A deleted category can affect any number of rows, so the whole list is reloaded the next
        // time the fragment becomes visible instead of being patched.
        refreshDataWhenVisible = true
    }

    // 不显示答案的题目列表
    fun getHideAnswerQuestionList(): List<SelectQuestionBean?>? {
        // Passes the presenter's list through unchanged.
        return (presenter as SubjectWrongQuestionListPresenter).getHideAnswerQuestionList()
    }

    override fun onPause() {
        super.onPause()
        // Listening audio is closed whenever the fragment pauses and is not resumed automatically.
        closeListeningPlayer()
    }

    override fun onDestroy() {
        // Also closed before super.onDestroy, in case the player was started after the last pause.
        closeListeningPlayer()
        super.onDestroy()
    }
}
