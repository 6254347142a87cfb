/*
 * Shows a paged, pull-to-refresh list of a subject's wrong questions, filtered by selections taken
 * from the hosting SubjectWrongCollectActivity. The fragment is the view for
 * SubjectWrongQuestionListPresenter: it forwards refresh, load-more, filter and per-item clicks to
 * it, and the presenter drives the list through setNewData, addData, the request hooks and the
 * audio player hooks. EventBus messages and collect-listener callbacks find one item in the
 * adapter's data by question id, patch it in place and redraw only that row. A header shows the
 * current filter summary and a count of top-level questions. Most view lookups use view!!, so
 * these callbacks need the fragment's view to exist.
 */
package com.xh.abrustu.chinese.homepage.ui.impl

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.chinese.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.chinese.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.chinese.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chinese.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.chinese.homepage.ui.ISubjectWrongQuestionListView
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
import com.xh.common.widget.FontTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class SubjectWrongListFragment : BaseFragment(),
    ISubjectWrongQuestionListView, View.OnClickListener, CollectEventListener  {

    private var mAdapter: SubjectWrongQuestionAdapter? = null
    /**
     * Holds the bean of the most recently clicked item; it is assigned only in onClick, when the
     * clicked view's tag is a QuestionBean.
     */
    private lateinit var questionBean: QuestionBean

    /**
     * Set by onCollectTypeDeleted and consumed by onUserVisible, so the refresh waits until the
     * fragment is visible.
     */
    private var refreshDataWhenVisible: Boolean = false
    /**
     * Created on first use in showListeningPlayer and then reused; onPause and onDestroy close it.
     */
    private var mPlayer: AccessoryPlayer? = null

    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        val bundle = arguments
        // Missing arguments or a missing key give grade 0; the presenter also receives the host
        // activity's intent extras, which may be null.
        val grade = bundle?.getInt("KEY_STUDENT_GRADE") ?: 0
        return SubjectWrongQuestionListPresenter(activity?.intent?.extras,grade)
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<ImageView>(R.id.iv_filter).setOnClickListener(this)

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeResources(R.color.color_6c9fff)
        // A pull gesture goes to presenter.onRefresh; onRequestEnd is the view hook that clears
        // the spinner.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
        }

        view!!.findViewById<RecyclerView>(R.id.recycler_questions).layoutManager = LinearLayoutManager(activity)
        mAdapter = SubjectWrongQuestionAdapter()
        view!!.findViewById<RecyclerView>(R.id.recycler_questions).adapter = mAdapter
        // Scrolling to the end calls presenter.onLoadMore; addData or onLoadMoreFailed then settle
        // the adapter's load-more state.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as SubjectWrongQuestionListPresenter).onLoadMore()
        }
        initEmptyView()
        mAdapter?.onClickListener = this
        // If the host is not SubjectWrongCollectActivity, setup stops here: no selection is
        // applied and presenter.init is not called.
        val activity: SubjectWrongCollectActivity =
            activity as? SubjectWrongCollectActivity? ?: return
        // Selections are written into the presenter before init, so the filter is already in place
        // when init runs.
        updateSelections(activity.getCurrentWrongSelectionBean())
        (presenter as SubjectWrongQuestionListPresenter).init(activity.getTopicDoingList())
    }

    private fun initEmptyView() {
        // Inflated with the RecyclerView as parent only for layout params (attach is false); the
        // adapter shows it when its data is empty.
        val emptyView = layoutInflater.inflate(
            com.xh.common.R.layout.layout_wrong_question_empty,
            view!!.findViewById<RecyclerView>(R.id.recycler_questions), false
        )
        val tvAnswerQuestion = emptyView?.findViewById<TextView>(com.xh.common.R.id.tv_answer_question)
        // The whole text is underlined; the click is handled in onClick under tv_answer_question.
        val span = SpannableStringBuilder("做题")
        span.setSpan(UnderlineSpan(), 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAnswerQuestion?.text = span
        tvAnswerQuestion?.setOnClickListener(this)
        mAdapter?.setEmptyView(emptyView)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // No refresh is attempted until a selection has been set on the presenter.
        if ((presenter as SubjectWrongQuestionListPresenter).selectionBean == null) {
            return
        }
        if (refreshDataWhenVisible) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            // The flag is cleared after starting the refresh, so one deletion event causes one
            // refresh.
            refreshDataWhenVisible = false
        }
    }

    /**
     * Called when the filter conditions change: updates the presenter's filter and the header,
     * then reloads the list.
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        updateSelections(selectionsBean)
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    /**
     * Writes the filter into the presenter and fills the header labels; getHeadTitle is called
     * with indexes 0 to 4, one per header slot.
     */
    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        //更新时间范围
        view!!.findViewById<TextView>(R.id.tv_time_range)
            .text = when (selectionsBean.selectTimeType) {
                // selectTimeType values 7, 30 and 120 map to fixed labels; any other value shows a
                // custom range.
                7 -> "近7天"
                30 ->  "近30天"
                120 -> "近120天"
                else -> {
                    // Stays empty when timeInterval is null, so the label is cleared.
                    var des = ""
                    selectionsBean.timeInterval?.let {
                        // timeInterval[0] and [1] are used as the begin and end timestamps for
                        // Date; each is formatted with "." as separator and the two are joined as
                        // "begin-end".
                        val beginTime = TimeUtil.getYearMonthDayFromDate(Date(it[0]), ".")
                        val endTime = TimeUtil.getYearMonthDayFromDate(Date(it[1]), ".")
                        des = "$beginTime-$endTime"
                    }
                    des
                }
            }
        //来源
        view!!.findViewById<TextView>(R.id.tv_source)
            .text = SelectionsConstant.getHeadTitle(selectionsBean, 0)
        //练习场景
        view!!.findViewById<TextView>(R.id.tv_practice_scene)
            .text = SelectionsConstant.getHeadTitle(selectionsBean, 1)
        //错题状态
        view!!.findViewById<TextView>(R.id.tv_wrong_question_status)
            .text = SelectionsConstant.getHeadTitle(selectionsBean, 2)
        //攻克状态
        view!!.findViewById<TextView>(R.id.tv_overcome_status)
            .text = SelectionsConstant.getHeadTitle(selectionsBean, 3)
        //笔记状态
        view!!.findViewById<TextView>(R.id.tv_note_status)
            .text = SelectionsConstant.getHeadTitle(selectionsBean, 4)
    }

    override fun setKnowledgeUIControl(isKnowledgeSubject: Boolean) {
        // Passes the subject mode to the adapter, which decides how rows are drawn.
        mAdapter?.isKnowledgeSubject = isKnowledgeSubject
    }

    override fun onRequestStart() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    override fun onRequestEnd() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    override fun setNewData(questionBeanList: List<QuestionBean>?, enableLoadMore: Boolean) {
        // Replaces the whole list with a mutable copy, or with null when the list is null;
        // load-more is enabled or disabled after the data is set.
        mAdapter?.setNewData(questionBeanList?.toMutableList())
        mAdapter?.loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    private fun setWrongQuestionCount() {
        // Counts only items that TopicUtil.isSonQuestion rejects, so child questions are left out.
        // For example, 5 items of which 2 are child questions give "3道". An empty or null list
        // gives "0道".
        var wrongQuestionCount = 0
        val data = mAdapter?.data
        if (!data.isNullOrEmpty()) {
            data.forEach { bean ->
                if (!TopicUtil.isSonQuestion(bean)) {
                    wrongQuestionCount++
                }
            }
        }
        view!!.findViewById<FontTextView>(R.id.tv_wrong_question_count)
            .text = wrongQuestionCount.toString() + "道"
    }

    override fun addData(questionBeanList: List<QuestionBean>?) {
        // An empty or null page is treated as the end of the data: load-more is turned off instead
        // of being completed.
        if (!questionBeanList.isNullOrEmpty()) {
            mAdapter?.addData(questionBeanList)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        } else {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        }
        // The count is recomputed after every page, including the empty one.
        setWrongQuestionCount()
    }

    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        val data = mAdapter?.data
        if (!data.isNullOrEmpty()) {
            var index = 0
            // The return inside the inline forEach leaves the whole method, so only the first
            // matching row is redrawn. Nothing happens if no row matches.
            data.forEach { questionBeanItem ->
                if (questionBeanItem.questionId == questionBean.questionId) {
                    mAdapter?.notifyItemChanged(index)
                    return
                }
                index++
            }
        }
    }

    override fun jumpMicroPlayer(localPath: String, lectureId: String?) {
        // Opens the lecture player with mode value 1 and the current activity.
        Utils.startLecturePlayer(localPath, lectureId, 1, activity)
    }

    override fun showListeningPlayer(localPath: String) {
        if (mPlayer == null) mPlayer = AccessoryPlayer()
        // The player is reset and set up again on every call, so a new path replaces the previous
        // one; playOrPause is called once show has run.
        mPlayer?.reset()?.initView(activity)?.setParams(localPath)?.show()
        mPlayer?.playOrPause()
    }

    override fun closeListeningPlayer() {
        mPlayer?.closePlayer()
    }

    override fun isListeningPlaying(): Boolean {
        // Reports false when no player has been created yet.
        return mPlayer?.isPlaying() ?: false
    }

    override fun stopListeningPlayer() {
        mPlayer?.stop()
    }

    override fun onClick(v: View) {
        // Clicks are ignored once the fragment is detached and activity is null.
        val activity = activity ?: return
        when (v.id) {
            R.id.iv_filter -> {
                // The filter drawer stays closed while a refresh is running.
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing
                ) {
                    return
                }
                (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
            }

            com.xh.common.R.id.tv_answer_question -> {
                showProgress()
                // The progress dialog is hidden after a fixed 2000 ms, whatever happens with
                // startSubjectActivity.
                ViewHandler.runOnMainDelayed({hideProgress()},2000)
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(activity)
            }

            else -> {
                // Row views carry their data as a tag. A QuestionBean tag selects the presenter
                // action by view id, a TagRelationBean opens the knowledge point detail, and any
                // other tag is ignored.
                val tag = v.getTag()
                if (tag is QuestionBean) {
                    questionBean = tag
                    when (v.id) {
                        R.id.iv_topic_collect -> (presenter as SubjectWrongQuestionListPresenter).collectQuestion(questionBean, activity)
                        R.id.iv_micro_lecture -> (presenter as SubjectWrongQuestionListPresenter).playMicroLecture(questionBean, activity)
                        R.id.iv_play_voice -> (presenter as SubjectWrongQuestionListPresenter).playChineseBasicAudio(questionBean)
                        R.id.ll_topic_report_error -> (presenter as SubjectWrongQuestionListPresenter).reportQuestionError(
                            questionBean,
                            activity
                        )

                        R.id.tv_check_allquestions -> (presenter as SubjectWrongQuestionListPresenter).checkAllQuestions(
                            activity,
                            questionBean
                        )

                        // The whole adapter list is passed along with the clicked question.
                        R.id.tv_note -> (presenter as SubjectWrongQuestionListPresenter).addOrShowNote(
                            mAdapter?.data,
                            questionBean, activity
                        )

                        R.id.tv_re_answer -> (presenter as SubjectWrongQuestionListPresenter).reanswerQuestion(questionBean, activity)
                        R.id.tv_overcome_exam -> (presenter as SubjectWrongQuestionListPresenter).overcomeQuestion(questionBean, activity)
                        R.id.qt_question_view -> (presenter as SubjectWrongQuestionListPresenter).playListeningAudio(questionBean)
                    }
                } else if (tag is TagRelationBean) {
                    (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(tag, activity)
                }
            }
        }
    }

    /**
     * Runs on the main thread; the fragment is registered because isRegisterEventBus returns true.
     * Each action's payload is type-checked before use, and unknown actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "NOTE_MSG_ACTION" -> {
                val `object` = eventMsg.`object`
                if (`object` is NoteEventMsg) {
                    val noteMsg = `object`
                    val index = getIndexOfQuestion(noteMsg.questionId)
                    if (index != -1) {
                        // The bean is changed in place and only its row is redrawn.
                        mAdapter!!.data[index].note = noteMsg.noteContent
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }

            "KEY_WRONG_QUESTION_CORRECT" -> {
                val object2 = eventMsg.`object`
                if (object2 is CorrectStatusMsg) {
                    val correctMsg = object2
                    val index = getIndexOfQuestion(correctMsg.questionId)
                    if (index != -1) {
                        // Copies the correction result from the message into the row's
                        // correctStatus.
                        mAdapter!!.data[index].correctStatus = correctMsg.right
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }

            "KEY_EXAM_OVERCOME_SUCCESS" -> {
                val object3 = eventMsg.`object`
                // This action carries only the question id, as a String; a match gets
                // conquerStatus 1.
                if (object3 is String) {
                    val index = getIndexOfQuestion(object3)
                    if (index != -1) {
                        mAdapter!!.data[index].conquerStatus = 1
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first index whose questionId matches, or -1 when the list is
     * null, empty or has no match. For example, ids [a, b, c] and "b" give 1.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        val data = mAdapter?.data
        if (!data.isNullOrEmpty()) {
            var index = 0
            data.forEach { questionBeanItem ->
                if (questionBeanItem.questionId == questionId) {
                    return index
                }
                index++
            }
        }
        return -1
    }

    override fun onCancelQuestionCollectStatus(questionId: String) {
        val index = getIndexOfQuestion(questionId)
        if (index == -1)
            return
        val questionBean = mAdapter!!.data[index]
        // collectType is set to 2 and typeId is cleared before the row is redrawn.
        questionBean.collectType = 2
        questionBean.typeId = null
        mAdapter?.notifyItemChanged(index)
    }

    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val index = getIndexOfQuestion(collectEvent.questionId)
        if (index == -1)
            return
        val questionBean = mAdapter!!.data[index]
        // typeId is always updated, but the row is redrawn only when collectType changes to 1, so
        // a type change on an already collected question does not redraw.
        questionBean.typeId = collectEvent.primaryId
        if (questionBean.collectType != 1) {
            questionBean.collectType = 1
            mAdapter?.notifyItemChanged(index)
        }
    }

    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        // Deletion is not applied here; the list reloads the next time the fragment becomes
        // visible.
        refreshDataWhenVisible = true
    }

    fun getHideAnswerQuestionList(): MutableList<SelectQuestionBean> {
        // Gives the host activity the presenter's list.
        return (presenter as SubjectWrongQuestionListPresenter).hideAnswerQuestionList
    }

    override fun onPause() {
        super.onPause()
        // Audio stops whenever the fragment is paused.
        closeListeningPlayer()
    }

    override fun onDestroy() {
        // The player is closed before the base class tears down.
        closeListeningPlayer()
        super.onDestroy()
    }

    /**
     * Left empty: all view setup happens in onActivityCreated.
     */
    protected override fun initView() {
    }

    override fun isRegisterEventBus(): Boolean {
        // Returning true registers onMsgEvent with EventBus.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
