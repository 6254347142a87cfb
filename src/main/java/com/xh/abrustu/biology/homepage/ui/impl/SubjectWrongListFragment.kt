/*
 * Shows one student's wrong-question list with pull-to-refresh, paging and a header that
 * summarizes the active filter. The fragment acts as the view for
 * SubjectWrongQuestionListPresenter, which loads the data and calls back through
 * onRequestStart/End, setNewData and addData. Clicks on rows, the empty view and the filter icon
 * go to the presenter or to the host SubjectWrongCollectActivity, which also supplies the first
 * filter. EventBus messages and collect callbacks change single rows in the adapter in place. A
 * collect-type deletion is handled differently: it only sets a flag, and a full refresh runs the
 * next time the fragment becomes visible.
 */
package com.xh.abrustu.biology.homepage.ui.impl

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.biology.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.biology.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.biology.homepage.interfaces.CollectEventListener
import com.xh.abrustu.biology.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.biology.homepage.ui.ISubjectWrongQuestionListView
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
import kotlinx.android.synthetic.main.fragment_subject_wrong_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class SubjectWrongListFragment : BaseFragment(), ISubjectWrongQuestionListView, View.OnClickListener, CollectEventListener {

    /**
     * Created on first use by showListeningPlayer and reused after that; stays null until then.
     */
    private var mPlayer: AccessoryPlayer? = null
    /**
     * Set by onCollectTypeDeleted and cleared in onUserVisible after it triggers a refresh.
     */
    private var refreshDataWhenVisible: Boolean = false
    /**
     * The row bean from the most recent row click in onClick.
     */
    private lateinit var questionBean: QuestionBean
    private var mAdapter: SubjectWrongQuestionAdapter? = null

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    override fun initView() {

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Bundle.getInt returns 0 for a missing key, and grade also stays 0 when there are no
     * arguments.
     */
    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        val argument = arguments
        var grade = 0
        if (null != argument) {
            grade = argument.getInt("KEY_STUDENT_GRADE")
        }
        return SubjectWrongQuestionListPresenter(activity?.intent?.extras, grade)
    }

    /**
     * Views are wired here, not in initView, because the synthetic view references need the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_filter.setOnClickListener(this)
        swipe_refresh.setColorSchemeResources(R.color.color_6c9fff)
        swipe_refresh.setOnRefreshListener {
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
        }
        recycler_questions.layoutManager = LinearLayoutManager(activity)
        mAdapter = SubjectWrongQuestionAdapter()
        recycler_questions.adapter = mAdapter
        // The presenter's onLoadMore fetches the next page and answers through addData or
        // onLoadMoreFailed.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as SubjectWrongQuestionListPresenter).onLoadMore()
        }
        initEmptyView()
        mAdapter?.onClickListener = this
        // Only this host supplies the initial filter and the topic list. Under any other activity
        // the presenter keeps no selectionBean until onConditionsChanged runs.
        val subjectWrongCollectActivity = activity as? SubjectWrongCollectActivity
        if (subjectWrongCollectActivity != null) {
            updateSelections(subjectWrongCollectActivity.getCurrentWrongSelectionBean())
            (presenter as SubjectWrongQuestionListPresenter).init(subjectWrongCollectActivity.getTopicDoingList())
        }
    }

    /**
     * The adapter shows this view when its data is empty. Its underlined link is handled in
     * onClick under tv_answer_question.
     */
    private fun initEmptyView() {
        val emptyView = layoutInflater.inflate(com.xh.common.R.layout.layout_wrong_question_empty, recycler_questions, false)
        val tvAnswerQuestion = emptyView?.findViewById<TextView>(com.xh.common.R.id.tv_answer_question)
        val mySpannable = SpannableStringBuilder("做题")
        // The underline covers the whole text, from index 0 to its length.
        mySpannable.setSpan(UnderlineSpan(), 0, mySpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAnswerQuestion?.text = mySpannable
        tvAnswerQuestion?.setOnClickListener(this)
        mAdapter?.setEmptyView(emptyView)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Without a filter nothing has loaded yet. Any pending refreshDataWhenVisible stays set
        // until a later visible pass that has a filter.
        if ((presenter as SubjectWrongQuestionListPresenter).selectionBean == null) {
            return
        }
        if (refreshDataWhenVisible) {
            swipe_refresh.isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            refreshDataWhenVisible = false
        }

    }

    /**
     * The filter must be stored before onRefresh so the reload uses the new conditions.
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        updateSelections(selectionsBean)
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        var selectTimeType = selectionsBean.selectTimeType
        // The presets 7, 30 and 120 get fixed labels. Any other value builds a range from
        // timeInterval[0] and [1], passed to Date as epoch milliseconds and formatted with "."
        // separators, then joined by "-". With no interval the text is empty.
        tv_time_range.text = when (selectTimeType) {
            7 -> "近7天"
            30 -> "近30天"
            120 -> "近120天"
            else -> {
                val timeInterval = selectionsBean.timeInterval
                if (timeInterval == null) {
                    ""
                } else {
                    "${TimeUtil.getYearMonthDayFromDate(Date(timeInterval[0]), ".")}-${TimeUtil.getYearMonthDayFromDate(Date(timeInterval[1]), ".")}"
                }
            }
        }
        // Each header field asks SelectionsConstant for its title by a different index, 0 through
        // 4.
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
     * Replaces the whole list. The presenter decides through enableLoadMore whether more pages may
     * follow.
     */
    override fun setNewData(questionBeanList: MutableList<QuestionBean>?, enableLoadMore: Boolean) {
        mAdapter?.setNewData(questionBeanList)
        mAdapter?.loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    /**
     * Counts only items that are not sub-questions. For example, 3 parent questions plus 2
     * sub-questions show as "3道".
     */
    private fun setWrongQuestionCount() {
        var wrongQuestionCount = 0
        val initExerciseList = mAdapter?.data
        if (!initExerciseList.isNullOrEmpty()) {
            for (questionBean in initExerciseList) {
                if (!TopicUtil.isSonQuestion(questionBean)) {
                    wrongQuestionCount++
                }
            }
        }
        tv_wrong_question_count.text = "$wrongQuestionCount"+"道"
    }

    /**
     * A non-empty page is appended and load-more is marked complete. An empty or null page ends
     * paging instead. In both cases the count is recomputed.
     */
    override fun addData(questionBeanList: MutableList<QuestionBean>?) {
        if (!questionBeanList.isNullOrEmpty()) {
            mAdapter?.addData(questionBeanList)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        } else {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        }
        setWrongQuestionCount()
    }

    /**
     * Redraws only the first row with a matching questionId. The bean itself is not replaced.
     */
    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        val data = mAdapter?.data
        if (!data.isNullOrEmpty()) {
            for (index in data.withIndex()) {
                if (index.value.questionId == questionBean.questionId) {
                    mAdapter?.notifyItemChanged(index.index)
                    break
                }
            }
        }
    }

    override fun jumpMicroPlayer(localPath: String, lectureId: String?) {
        Utils.startLecturePlayer(localPath, lectureId, 1, activity)
    }

    /**
     * reset() runs before each new path so the reused player starts clean. playOrPause then starts
     * playback.
     */
    override fun showListeningPlayer(localPath: String) {
        if (mPlayer == null) {
            mPlayer = AccessoryPlayer()
        }
        // Each call in this chain runs only if the previous one returned a non-null result.
        mPlayer?.reset()?.initView(activity)?.setParams(localPath)?.show()
        mPlayer?.playOrPause()
    }

    override fun closeListeningPlayer() {
        mPlayer?.closePlayer()
    }

    override fun isListeningPlaying(): Boolean {
        // Reports false when no player has been created.
        return mPlayer?.isPlaying ?: false
    }

    override fun stopListeningPlayer() {
        mPlayer?.stop()
    }

    override fun onClick(v: View) {
        // Clicks that arrive after the fragment has detached are ignored.
        val currentActivity = activity ?: return
        when (v.id) {
            R.id.iv_filter -> {
                // The filter drawer will not open while a refresh is running.
                if (!swipe_refresh.isRefreshing) {
                    (currentActivity as? SubjectWrongCollectActivity)?.openDrawerLayout()
                }
            }
            com.xh.common.R.id.tv_answer_question -> {
                showProgress() //显示加载框
                // The progress dialog is hidden after 2 seconds on a timer, whether or not the
                // presenter's navigation has finished.
                ViewHandler.runOnMainDelayed({ hideProgress() }, 2000L) //2s后隐藏进度框
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(currentActivity)
            }
            else -> {
                // Row views carry their QuestionBean in the tag, so the view id alone chooses the
                // action. Knowledge-point chips carry a TagRelationBean instead.
                if (v.tag is QuestionBean) {
                    questionBean = v.tag as QuestionBean
                    val subjectWrongQuestionListPresenter = presenter as SubjectWrongQuestionListPresenter
                    when (v.id) {
                        R.id.iv_play_voice -> subjectWrongQuestionListPresenter.playChineseBasicAudio(questionBean)
                        R.id.qt_question_view -> subjectWrongQuestionListPresenter.playListeningAudio(questionBean)
                        R.id.iv_micro_lecture -> subjectWrongQuestionListPresenter.playMicroLecture(questionBean, currentActivity)
                        R.id.iv_topic_collect -> subjectWrongQuestionListPresenter.collectQuestion(questionBean, currentActivity)
                        R.id.tv_overcome_status -> subjectWrongQuestionListPresenter.overcomeQuestion(questionBean, currentActivity)
                        // The note action gets the full adapter list along with the tapped
                        // question.
                        R.id.tv_note -> subjectWrongQuestionListPresenter.addOrShowNote(mAdapter?.data, questionBean, currentActivity)
                        R.id.ll_topic_report_error -> subjectWrongQuestionListPresenter.reportQuestionError(questionBean,currentActivity)
                        R.id.tv_reexamine_status->subjectWrongQuestionListPresenter.checkAllQuestions(currentActivity, questionBean)
                        R.id.ll_reanswer_question -> subjectWrongQuestionListPresenter.reanswerQuestion(questionBean,currentActivity)
                    }
                } else if (v.tag is TagRelationBean) {
                    val tagRelation = v.tag as TagRelationBean
                    (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(tagRelation, currentActivity)
                }
            }
        }
    }

    /**
     * Delivered on the main thread because each branch changes adapter data and redraws the row at
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        // Each branch finds the row by questionId, updates that bean's field and redraws only that
        // row. Messages for questions not in the list are ignored.
        when (eventMsg.action) {
            "KEY_WRONG_QUESTION_CORRECT" -> {
                val correctStatusMsg = eventMsg.`object`
                if (correctStatusMsg is CorrectStatusMsg) {
                    val indexOfQuestion = getIndexOfQuestion(correctStatusMsg.questionId)
                    if (indexOfQuestion != -1) {
                        // getIndexOfQuestion returns an index other than -1 only from a non-empty
                        // adapter list, so mAdapter is set when this line runs.
                        mAdapter!!.data[indexOfQuestion].setCorrectStatus(correctStatusMsg.getRight())
                        mAdapter?.notifyItemChanged(indexOfQuestion)
                    }
                }
            }
            "KEY_EXAM_OVERCOME_SUCCESS" -> {
                val questionId = eventMsg.`object`
                if (questionId is String) {
                    val indexOfQuestion = getIndexOfQuestion(questionId)
                    if (indexOfQuestion != -1) {
                        // Conquer status is set to 1 from this message.
                        mAdapter!!.data[indexOfQuestion].setConquerStatus(1)
                        mAdapter?.notifyItemChanged(indexOfQuestion)
                    }
                }
            }
            "NOTE_MSG_ACTION" -> {
                val messageObj = eventMsg.`object`
                if (messageObj is NoteEventMsg) {
                    val indexOfQuestion = getIndexOfQuestion(messageObj.questionId)

                    if (indexOfQuestion != -1) {
                        mAdapter!!.data[indexOfQuestion].setNote(messageObj.getNoteContent())
                        mAdapter?.notifyItemChanged(indexOfQuestion)
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first match. It returns -1 for a null adapter, an empty list or
     * no match.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        val questionList = mAdapter?.data
        if (!questionList.isNullOrEmpty()) {
            for (indexedValue in questionList.withIndex()) {
                if (indexedValue.value.questionId == questionId) {
                    return indexedValue.index
                }
            }
        }
        return -1
    }

    /**
     * Sets collect type 2 and clears the type id so the row redraws as not collected.
     */
    override fun onCancelQuestionCollectStatus(questionId: String) {
        val indexOfQuestion = getIndexOfQuestion(questionId)
        if (indexOfQuestion == -1) {
            return
        }
        val questionBean = mAdapter!!.data[indexOfQuestion]
        questionBean.setCollectType(2)
        questionBean.setTypeId(null)
        mAdapter?.notifyItemChanged(indexOfQuestion)
    }

    /**
     * The type id is always updated, but the row is redrawn only when collectType changes to 1. A
     * type id change alone does not redraw a row that is already collected.
     */
    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val questionId=collectEvent.questionId
        val indexOfQuestion = getIndexOfQuestion(questionId)
        if (indexOfQuestion == -1) {
            return
        }
        val questionBean = mAdapter!!.data[indexOfQuestion]
        questionBean.setTypeId(collectEvent.getPrimaryId())
        if (questionBean.collectType != 1) {
            questionBean.setCollectType(1)
            mAdapter?.notifyItemChanged(indexOfQuestion)
        }
    }

    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        //收藏类型删除后，更新列表
        refreshDataWhenVisible = true
    }

    /**
     * Reads the presenter's list directly and may be null.
     */
    fun getHideAnswerQuestionList(): List<SelectQuestionBean>? {
        return (presenter as SubjectWrongQuestionListPresenter).hideAnswerQuestionList
    }

    /**
     * Closes the listening player whenever the fragment pauses, so audio does not keep playing in
     * the background.
     */
    override fun onPause() {
        super.onPause()
        closeListeningPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The player is closed before super.onDestroy runs.
     */
    override fun onDestroy() {
        closeListeningPlayer()
        super.onDestroy()
    }

}
