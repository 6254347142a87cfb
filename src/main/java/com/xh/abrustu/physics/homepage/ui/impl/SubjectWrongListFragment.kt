/*
 * Shows a pull-to-refresh, paged list of wrong questions for one subject, filtered by a selection
 * the host activity supplies. SubjectWrongQuestionListPresenter loads the data, and
 * SubjectWrongQuestionAdapter renders it. In onActivityCreated the fragment wires the views, hands
 * the selection to the presenter and then calls init; after that the presenter drives the list
 * through setNewData, addData, onRequestStart and onRequestEnd. Each clicked item view carries a
 * QuestionBean or TagRelationBean in its tag, and the click is passed to the matching presenter
 * action. EventBus messages and collect callbacks find an item by questionId, change one field in
 * the adapter's data and redraw only that row.
 */
package com.xh.abrustu.physics.homepage.ui.impl

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrustu.networkapi.entity.NoteEventMsg
import com.xh.abrustu.physics.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.physics.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.physics.homepage.interfaces.CollectEventListener
import com.xh.abrustu.physics.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.physics.homepage.ui.ISubjectWrongQuestionListView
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

/**
 * Acts as the presenter's view, the click listener for the filter icon, the empty view and adapter
 * item views, and the listener for collect changes.
 */
class SubjectWrongListFragment : BaseFragment(), ISubjectWrongQuestionListView,
    View.OnClickListener, CollectEventListener {

    /**
     * The presenter gets the host activity's intent extras and the grade argument, which defaults
     * to 0 when the argument is missing.
     */
    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        return SubjectWrongQuestionListPresenter(activity?.intent?.extras, arguments?.getInt(
            "KEY_STUDENT_GRADE"
        ) ?:0)
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    override fun initView() {

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Stays null until onActivityCreated creates it, which is why every use goes through a safe
     * call.
     */
    private var mAdapter: SubjectWrongQuestionAdapter? = null
    
    /**
     * Created on the first listening playback and reused after that; it is reset before each new
     * clip.
     */
    private var mPlayer: AccessoryPlayer? = null

    // last question whose item view was clicked
    private lateinit var questionBean: QuestionBean

    /**
     * Order matters here: the adapter must exist before initEmptyView and the click listener use
     * it, and updateSelections must give the presenter its selectionBean before init runs. If the
     * host is not SubjectWrongCollectActivity, or it has no current selection, the method returns
     * early and the presenter is never initialised.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_filter.setOnClickListener(this)
        swipe_refresh.setColorSchemeResources(R.color.color_6c9fff)
        swipe_refresh.setOnRefreshListener {
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
        }
        with(recycler_questions) {
            layoutManager = LinearLayoutManager(activity)
        }
        mAdapter = SubjectWrongQuestionAdapter()
        recycler_questions.adapter = mAdapter
        // Paging is handled by the presenter; the result comes back through addData or
        // onLoadMoreFailed.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as SubjectWrongQuestionListPresenter).onLoadMore()
        }
        initEmptyView()
        // The adapter routes clicks on item child views to onClick below.
        mAdapter?.onClickListener = this
        val activity = activity as? SubjectWrongCollectActivity ?: return
        updateSelections(activity.getCurrentWrongSelectionBean() ?: return)
        (presenter as SubjectWrongQuestionListPresenter).init(activity.getTopicDoingList())
    }

    /**
     * The view is inflated with the RecyclerView as parent only for layout params (attach is
     * false), and the adapter attaches it when the list is empty.
     */
    private fun initEmptyView() {
        val emptyView = layoutInflater.inflate(com.xh.common.R.layout.layout_wrong_question_empty,
            recycler_questions, false)
        val tv = emptyView?.findViewById<TextView>(com.xh.common.R.id.tv_answer_question)
        val content = "做题"
        val spannableString = SpannableStringBuilder(content)
        //下划线
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Clicking the text reaches the tv_answer_question branch of onClick.
        tv?.text = spannableString
        tv?.setOnClickListener(this)
        mAdapter?.setEmptyView(emptyView)
    }

    /**
     * Set by onCollectTypeDeleted and cleared on the next visible refresh, so one deletion causes
     * exactly one reload.
     */
    private var refreshDataWhenVisible = false
    /**
     * Does nothing until the presenter has a selection, so a fragment that never ran init does not
     * refresh.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        (presenter as SubjectWrongQuestionListPresenter).selectionBean ?: return
        if (refreshDataWhenVisible) {
            swipe_refresh.isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            refreshDataWhenVisible = false
        }
    }

    /**
     * Updates the header labels first, then reloads the list from the first page with the new
     * filters.
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        updateSelections(selectionsBean)
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    /**
     * The selection is stored in the presenter before the labels are set, so the next load uses
     * it.
     */
    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        // selectTimeType 7, 30 and 120 get fixed labels. Any other value shows timeInterval as
        // start and end millis formatted by TimeUtil and joined by "-". A null interval leaves the
        // label empty.
        tv_time_range.text = when (selectionsBean.selectTimeType) {
            7 -> "近7天"
            30 -> "近30天"
            120 -> "近120天"
            else -> {
                val timeContent = selectionsBean.timeInterval?.let {
                    val startDate = TimeUtil.getYearMonthDayFromDate(Date(it[0]), ".")
                    val endDate = TimeUtil.getYearMonthDayFromDate(Date(it[1]), ".")
                    "$startDate-$endDate"
                } ?: ""
                timeContent
            }
        }

        // Indices 0 to 4 pick the header title for each filter dimension from the same selection.
        tv_source.text = SelectionsConstant.getHeadTitle(selectionsBean, 0)
        tv_practice_scene.text = SelectionsConstant.getHeadTitle(selectionsBean, 1)
        tv_wrong_question_status.text = SelectionsConstant.getHeadTitle(selectionsBean, 2)
        tv_overcome_status.text = SelectionsConstant.getHeadTitle(selectionsBean, 3)
        tv_note_status.text = SelectionsConstant.getHeadTitle(selectionsBean, 4)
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

    /**
     * A null list becomes a null replacement; otherwise a mutable copy is passed so the adapter
     * can append later pages to it.
     */
    override fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean) {
        mAdapter?.setNewData(questionBeanList?.toMutableList())
        mAdapter?.loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    /**
     * Counts only items that are not sub-questions. For example, 5 items, 2 of them sub-questions,
     * shows "3道". A null or empty list shows "0道".
     */
    private fun setWrongQuestionCount() {
        val data = mAdapter?.data
        var count = 0
        if (!data.isNullOrEmpty()) {
            mAdapter?.data?.forEach {
                if (!TopicUtil.isSonQuestion(it)) {
                    count++
                }
            }
        }
        tv_wrong_question_count.text = "${count}道"
    }

    /**
     * An empty page is treated as the end of the data: load-more is switched off and
     * loadMoreComplete is not called. The count is recomputed in both cases.
     */
    override fun addData(questionBeanList: List<QuestionBean>?) {
        if (questionBeanList.isNullOrEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(questionBeanList)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
        setWrongQuestionCount()
    }

    /**
     * Scans the list in order and redraws the first row with the same questionId. If nothing
     * matches, nothing happens.
     */
    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        var index = -1
        if (!mAdapter?.data.isNullOrEmpty()) {
            for (localQuestionBean in mAdapter?.data!!) {
                index++
                if (localQuestionBean.questionId == questionBean.questionId) {
                    mAdapter?.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    override fun jumpMicroPlayer(localPath: String, lectureId: String?) {
        Utils.startLecturePlayer(localPath, lectureId, 1, activity)
    }

    /**
     * apply is called on the nullable result of show() without a safe call, so its block always
     * runs, and playOrPause still needs mPlayer to be non-null.
     */
    override fun showListeningPlayer(localPath: String) {
        if (mPlayer == null) {
            mPlayer = AccessoryPlayer()
        }
        mPlayer?.reset()?.initView(activity)
            ?.setParams(localPath)?.show().apply {
                mPlayer?.playOrPause()
            }
    }

    override fun closeListeningPlayer() {
        mPlayer?.closePlayer()
    }

    /**
     * Returns false when no player has been created yet.
     */
    override fun isListeningPlaying(): Boolean {
        return mPlayer?.isPlaying ?: false
    }

    override fun stopListeningPlayer() {
        mPlayer?.stop()
    }

    /**
     * Nothing happens if the fragment is detached. Clicks on the empty-view link and the filter
     * icon are matched by id; every other id is dispatched by the type of the view's tag.
     */
    override fun onClick(v: View) {
        val activity = activity ?: return
        when (v.id) {
            com.xh.common.R.id.tv_answer_question -> {
                //做题
                showProgress()
                // The progress indicator is hidden after 2000 ms whether or not the presenter has
                // finished starting the activity.
                ViewHandler.runOnMainDelayed({
                    hideProgress()
                }, 2000)
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(activity)
            }
            R.id.iv_filter -> {
                //展开侧滑栏
                if (swipe_refresh.isRefreshing) {
                    return
                }
                (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
            }
            else -> {
                // The clicked question is remembered in questionBean before dispatch. Ids not
                // listed in the inner when are ignored.
                if (v.tag is QuestionBean) {
                    questionBean = v.tag as QuestionBean
                    when (v.id) {
                        R.id.iv_micro_lecture -> {
                            //点击小讲播放器
                            (presenter as SubjectWrongQuestionListPresenter).playMicroLecture(questionBean, activity)
                        }
                        R.id.qt_question_view -> {
                            //播放听力

                            (presenter as SubjectWrongQuestionListPresenter).playListeningAudio(questionBean)
                        }
                        R.id.iv_play_voice -> {
                            //听词
                            (presenter as SubjectWrongQuestionListPresenter).playChineseBasicAudio(questionBean)
                        }
                        R.id.iv_topic_collect -> {
                            (presenter as SubjectWrongQuestionListPresenter).collectQuestion(questionBean, activity)
                        }
                        R.id.tv_check_all_questions -> {
                            //展开所有问题
                            (presenter as SubjectWrongQuestionListPresenter).checkAllQuestions(activity, questionBean)
                        }
                        R.id.ll_topic_report_error -> {
                            //报告错误
                            (presenter as SubjectWrongQuestionListPresenter).reportQuestionError(questionBean, activity)
                        }
                        R.id.tv_note -> {
                            //写笔记
                            (presenter as SubjectWrongQuestionListPresenter).addOrShowNote(mAdapter?.data, questionBean, activity)
                        }
                        R.id.ll_overcome_question -> {
                            //克服概念/亲测已会
                            (presenter as SubjectWrongQuestionListPresenter).overcomeQuestion(questionBean, activity)
                        }
                        R.id.ll_check_answer -> {
                            //重做本题
                            (presenter as SubjectWrongQuestionListPresenter).reanswerQuestion(questionBean, activity)
                        }
                    }
                } else if (v.tag is TagRelationBean) {
                    //知识点跳转
                    val tagRelationBean = v.tag as TagRelationBean
                    (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(tagRelationBean, activity)
                }
            }
        }
    }

    /**
     * Runs on the main thread so the adapter data and rows can be changed directly. Each action
     * finds its question by id, changes one field in place and redraws that row. Unknown ids and
     * unexpected payload types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        val action = eventMsg.action
        when (action) {
            "NOTE_MSG_ACTION" -> {
                if (eventMsg.`object` is NoteEventMsg) {
                    val noteEventMsg = eventMsg.`object` as NoteEventMsg
                    val index = getIndexOfQuestion(noteEventMsg.questionId)
                    if (index != -1) {
                        mAdapter?.data!![index].note = noteEventMsg.noteContent
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "KEY_EXAM_OVERCOME_SUCCESS" -> {
                if (eventMsg.`object` is String) {
                    val questionId = eventMsg.`object` as String
                    val index = getIndexOfQuestion(questionId)
                    if (index != -1) {
                        // Marks the question as overcome without reloading the list.
                        mAdapter?.data!![index].conquerStatus = 1
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "KEY_WRONG_QUESTION_CORRECT" -> {
                if (eventMsg.`object` is CorrectStatusMsg) {
                    val correctStatusMsg = eventMsg.`object` as CorrectStatusMsg
                    val index = getIndexOfQuestion(correctStatusMsg.questionId)
                    // A question that is not in the loaded pages is ignored.
                    if (index == -1) {
                        return
                    } else {
                        mAdapter?.data!![index].correctStatus = correctStatusMsg.right
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Returns the position of the first item with this questionId. It returns -1 when the data is
     * null or empty, or when no item matches.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        var index = -1
        if (!mAdapter?.data.isNullOrEmpty()) {
            for (questionBean in mAdapter?.data!!) {
                index++
                if (questionBean.questionId == questionId) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Sets collectType to 2 and clears typeId, the reverse of onQuestionCollectTypeUpdated, which
     * sets collectType to 1.
     */
    override fun onCancelQuestionCollectStatus(questionId: String) {
        val index = getIndexOfQuestion(questionId)
        if (index == -1) {
            return
        }
        val localQuestionBean = mAdapter?.data!![index]
        localQuestionBean.collectType = 2
        localQuestionBean.typeId = null
        mAdapter?.notifyItemChanged(index)
    }

    /**
     * typeId is always updated, but the row is redrawn only when collectType changes to 1. A
     * typeId change on an item whose collectType is already 1 updates the data without a redraw.
     */
    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val questionId = collectEvent.questionId
        val index = getIndexOfQuestion(questionId)
        if (index == -1) {
            return
        }
        val localQuestionBean = mAdapter?.data!![index]
        localQuestionBean.typeId = collectEvent.primaryId
        if (localQuestionBean.collectType != 1) {
            localQuestionBean.collectType = 1
            mAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * Reloading is put off until the fragment is next visible, through refreshDataWhenVisible.
     */
    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        refreshDataWhenVisible = true
    }

    /**
     * Passes the presenter's list through to callers.
     */
    fun getHideAnswerQuestionList(): List<SelectQuestionBean>? {
        return (presenter as SubjectWrongQuestionListPresenter).hideAnswerQuestionList
    }

    /**
     * Listening audio is closed whenever the fragment pauses, so playback does not continue in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        closeListeningPlayer()
    }

    /**
     * The player is closed before the base class tears the fragment down.
     */
    override fun onDestroy() {
        closeListeningPlayer()
        super.onDestroy()
    }
}
