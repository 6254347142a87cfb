/*
 * Shows a paged, filterable list of wrong questions in a RecyclerView with swipe-to-refresh and
 * load-more, and hands loading and every item action to SubjectWrongQuestionListPresenter.
 * onActivityCreated wires the views, copies the host activity's current selection into the
 * presenter and the header labels, then starts the presenter. The presenter reports back through
 * setNewData, addData and the request start and end callbacks. EventBus messages and collect
 * callbacks find the matching item in the adapter's data, change it in place and redraw that row.
 * A deleted collect category only sets a flag, so the refresh runs the next time the fragment
 * becomes visible.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.chemistry.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.chemistry.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.chemistry.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chemistry.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.chemistry.homepage.ui.ISubjectWrongQuestionListView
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

class SubjectWrongListFragment : BaseFragment(), ISubjectWrongQuestionListView, View.OnClickListener,
    CollectEventListener {

    /**
     * Null until onActivityCreated. Its data list is the one that getIndexOfQuestion searches and
     * that the event handlers change in place.
     */
    private var mAdapter: SubjectWrongQuestionAdapter? = null
    /**
     * Created on the first showListeningPlayer call and reused after that, so closeListeningPlayer
     * and the other player methods do nothing before then.
     */
    private var mPlayer: AccessoryPlayer? = null
    /**
     * Assigned only in onClick when the clicked view's tag is a QuestionBean. Reading it before
     * the first such click throws UninitializedPropertyAccessException.
     */
    private lateinit var questionBean: QuestionBean
    /**
     * Set by onCollectTypeDeleted and cleared in onUserVisible once the deferred refresh has
     * started.
     */
    private var refreshDataWhenVisible = false

    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        // Falls back to 0 when the fragment has no arguments or the key is absent.
        val studentGrade = arguments?.getInt("KEY_STUDENT_GRADE") ?: 0
        // The host activity's intent extras are passed as they are and may be null if the fragment
        // is not attached.
        return SubjectWrongQuestionListPresenter(activity?.intent?.extras, studentGrade)
    }

    override fun layoutId(): Int {
        // The layout comes from a different module's R class than the colour and id resources used
        // elsewhere in this class.
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    override fun initView() {
    }

    /**
     * The synthetic view accessors need the created view, so all wiring is done here rather than
     * in the empty initView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_filter.setOnClickListener(this)
        swipe_refresh.setColorSchemeResources(R.color.color_6c9fff)
        swipe_refresh.setOnRefreshListener { (presenter as SubjectWrongQuestionListPresenter).onRefresh() }
        recycler_questions.layoutManager = LinearLayoutManager(activity)
        // The adapter must exist before initEmptyView runs; otherwise the null-safe setEmptyView
        // call is silently skipped.
        mAdapter = SubjectWrongQuestionAdapter()
        recycler_questions.adapter = mAdapter
        mAdapter?.loadMoreModule?.setOnLoadMoreListener { (presenter as SubjectWrongQuestionListPresenter).onLoadMore() }
        initEmptyView()
        mAdapter?.onClickListener = this
        (activity as? SubjectWrongCollectActivity)?.let {
            // This runs only when the host is SubjectWrongCollectActivity. The selection is set
            // before init so the presenter already has its filter. With any other host,
            // selectionBean stays null and onUserVisible never refreshes.
            updateSelections(it.getCurrentWrongSelectionBean()) //更新筛选条件
            (presenter as SubjectWrongQuestionListPresenter).init(it.getTopicDoingList())
        }
    }

    private fun initEmptyView() {
        // Inflates with the RecyclerView as parent for layout params but without attaching it; the
        // adapter decides when to show it.
        val emptyView = layoutInflater.inflate(com.xh.common.R.layout.layout_wrong_question_empty, recycler_questions, false)
        val tvAnswerQuestion = emptyView?.findViewById<TextView>(com.xh.common.R.id.tv_answer_question)
        val spannableStringBuilder = SpannableStringBuilder("做题")
        // Underlines the whole label, from index 0 to its length.
        spannableStringBuilder.setSpan(UnderlineSpan(), 0, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvAnswerQuestion?.text = spannableStringBuilder
        tvAnswerQuestion?.setOnClickListener(this)
        mAdapter?.setEmptyView(emptyView)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Until a selection has been applied there is no filter to load with, so a pending refresh
        // stays pending.
        if ((presenter as SubjectWrongQuestionListPresenter).selectionBean == null) return
        if (refreshDataWhenVisible) {
            // Turns on the spinner manually, because this refresh is not started by the user's
            // swipe gesture.
            swipe_refresh.isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            refreshDataWhenVisible = false
        }
    }

    /**
     * 筛选条件改变，刷新数据
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        updateSelections(selectionsBean) //更新筛选条件
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        //显示筛选条件
        val timeRange = when (selectionsBean.selectTimeType) {
            7 -> "近7天"
            30 -> "近30天"
            120 -> "近120天"
            else -> {
                selectionsBean.timeInterval?.let {
                    val startTime = TimeUtil.getYearMonthDayFromDate(Date(it[0]), ".")
                    val endTime = TimeUtil.getYearMonthDayFromDate(Date(it[1]), ".")
                    "$startTime-$endTime"
                } ?: ""
            }
        }
        tv_time_range.text = timeRange
        // The second argument (0 to 4) chooses which header title SelectionsConstant builds for
        // each label.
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

    override fun setNewData(questionBeanList: MutableList<QuestionBean>?, enableLoadMore: Boolean) {
        mAdapter?.setNewData(questionBeanList)
        // Load-more is switched on or off by the presenter for each fresh page set.
        mAdapter?.loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    private fun setWrongQuestionCount() {
        // Counts only items for which TopicUtil.isSonQuestion is false. For example, 5 rows with 2
        // flagged shows "3道", and a null or empty list shows "0道".
        tv_wrong_question_count.text = "${if (mAdapter?.data.isNullOrEmpty()) 0 else mAdapter?.data?.filter { !TopicUtil.isSonQuestion(it) }?.size}道"
    }

    override fun addData(questionBeanList: List<QuestionBean>?) {
        // An empty page disables load-more instead of completing it, so the footer stops asking
        // for more pages.
        if (questionBeanList.isNullOrEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(questionBeanList)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
        // Recounted after each page, because the displayed total follows the adapter's data.
        setWrongQuestionCount()
    }

    /**
     * Only redraws the first row with the same questionId. No fields are copied from the argument
     * onto the adapter item.
     */
    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        if (mAdapter?.data.isNullOrEmpty()) return
        mAdapter?.data?.forEachIndexed { index, it ->
            if (it.questionId == questionBean.questionId) {
                mAdapter?.notifyItemChanged(index)
                // Non-local return from the inline forEachIndexed, which ends the whole method.
                return //只刷新第一个匹配项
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
        // reset runs before each show, so the reused player takes the new path and the current
        // activity.
        mPlayer?.reset()?.initView(activity)?.setParams(localPath)?.show()
        mPlayer?.playOrPause()
    }

    override fun closeListeningPlayer() {
        mPlayer?.closePlayer()
    }

    override fun isListeningPlaying(): Boolean {
        // False when no player has been created yet.
        return mPlayer?.isPlaying ?: false
    }

    override fun stopListeningPlayer() {
        mPlayer?.stop()
    }

    override fun onClick(v: View) {
        // Ignores clicks once the fragment is detached, since every branch needs the activity.
        val activity = activity ?: return
        when (v.id) {
            R.id.iv_filter -> { //筛选条件
                // The filter drawer will not open while a load is in progress.
                if (!swipe_refresh.isRefreshing) {
                    (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
                }
            }
            com.xh.common.R.id.tv_answer_question -> { //去做题
                // The progress indicator hides after 2000 ms whatever happens with the activity
                // launch.
                showProgress()
                ViewHandler.runOnMainDelayed({ hideProgress() }, 2000)
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(activity)
            }
            else -> {
                // The adapter puts the bound item in the clicked child's tag, and the action is
                // chosen by view id. Ids not listed here are ignored.
                if (v.tag is QuestionBean) {
                    questionBean = v.tag as QuestionBean
                    when (v.id) {
                        R.id.iv_micro_lecture -> (presenter as SubjectWrongQuestionListPresenter).playMicroLecture(questionBean, activity)
                        R.id.tv_overcome_question -> (presenter as SubjectWrongQuestionListPresenter).overcomeQuestion(questionBean, activity) //攻克
                        R.id.tv_check_all_question -> (presenter as SubjectWrongQuestionListPresenter).checkAllQuestions(activity, questionBean) //查看全部小题
                        R.id.tv_reanswer_question -> (presenter as SubjectWrongQuestionListPresenter).reanswerQuestion(questionBean, activity) //再答一次
                        R.id.qt_question_view -> (presenter as SubjectWrongQuestionListPresenter).playListeningAudio(questionBean) //播放听力音频
                        R.id.iv_play_voice -> (presenter as SubjectWrongQuestionListPresenter).playChineseBasicAudio(questionBean) //播放发音音频
                        R.id.iv_topic_collect -> (presenter as SubjectWrongQuestionListPresenter).collectQuestion(questionBean, activity) //收题
                        // Receives the whole current adapter list, not just the clicked item.
                        R.id.tv_note -> (presenter as SubjectWrongQuestionListPresenter).addOrShowNote(mAdapter?.data, questionBean, activity) //写笔记
                        R.id.ll_topic_report_error -> (presenter as SubjectWrongQuestionListPresenter).reportQuestionError(questionBean, activity) //报错
                    }
                } else if (v.tag is TagRelationBean) {
                    val knowledgeBean = v.tag as TagRelationBean
                    (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(knowledgeBean, activity)
                }
            }
        }
    }

    /**
     * Runs on the main thread because it changes adapter data and views. Delivery depends on
     * isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "KEY_EXAM_OVERCOME_SUCCESS" -> {
                if (eventMsg.`object` is String) {
                    val questionId = eventMsg.`object` as String
                    val index = getIndexOfQuestion(questionId)
                    if (index != -1) {
                        // Marks the question as conquered (status 1) and redraws only that row.
                        mAdapter!!.data[index].conquerStatus = 1
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "NOTE_MSG_ACTION" -> { //笔记msg
                if (eventMsg.`object` is NoteEventMsg) {
                    val msg: NoteEventMsg = eventMsg.`object` as NoteEventMsg
                    val questionId = msg.questionId
                    val index = getIndexOfQuestion(questionId!!)
                    if (index != -1) {
                        // Copies the new note text onto the item so the row shows it without
                        // reloading.
                        mAdapter!!.data[index].note = msg.noteContent
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
            "KEY_WRONG_QUESTION_CORRECT" -> {
                if (eventMsg.`object` is CorrectStatusMsg) {
                    val msg: CorrectStatusMsg = eventMsg.`object` as CorrectStatusMsg
                    val index = getIndexOfQuestion(msg.questionId)
                    if (index != -1) {
                        mAdapter!!.data[index].correctStatus = msg.right
                        mAdapter?.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first matching index. It returns -1 when the adapter is null,
     * its data is empty, or no item matches.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        if (!mAdapter?.data.isNullOrEmpty()) {
            mAdapter?.data?.forEachIndexed { index, it ->
                if (it.questionId == questionId) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * 取消收题成功
     */
    override fun onCancelQuestionCollectStatus(questionId: String) {
        val index = getIndexOfQuestion(questionId)
        // Questions not in the currently loaded pages are ignored.
        if (index == -1) return
        mAdapter!!.data[index].collectType = 2
        mAdapter!!.data[index].typeId = null
        mAdapter?.notifyItemChanged(index)
    }

    /**
     * 收藏分类收藏试题成功
     */
    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val questionId = collectEvent.questionId
        val index = getIndexOfQuestion(questionId)
        if (index == -1) return
        // typeId is updated every time, but the row is redrawn only when the collect state really
        // changes.
        mAdapter!!.data[index].typeId = collectEvent.primaryId
        if (mAdapter!!.data[index].collectType != 1) { //仅在非收藏状态下，改变收藏状态并刷新
            mAdapter!!.data[index].collectType = 1
            mAdapter?.notifyItemChanged(index)
        }
    }

    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        // The list is not reloaded now; onUserVisible runs the refresh later, and only if a
        // selection exists by then.
        refreshDataWhenVisible = true
    }

    override fun onPause() {
        super.onPause()
        // Listening audio stops whenever the fragment is paused.
        closeListeningPlayer()
    }

    override fun onDestroy() {
        // The player is closed before the base class tears down.
        closeListeningPlayer()
        super.onDestroy()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    fun getHideAnswerQuestionList(): MutableList<SelectQuestionBean> {
        // Returns the presenter's own list object, so callers see its later changes.
        return (presenter as SubjectWrongQuestionListPresenter).hideAnswerQuestionList
    }
}
