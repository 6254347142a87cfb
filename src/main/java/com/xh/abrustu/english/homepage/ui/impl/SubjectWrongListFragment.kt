/*
 * Shows a paged list of wrong questions filtered by the host activity's selection conditions, and
 * hands loading and every row action to SubjectWrongQuestionListPresenter. The presenter calls
 * back through the view interface (onRequestStart/End, setNewData, addData, onLoadMoreFailed), and
 * the fragment updates the adapter and the count header. Row clicks are routed by view id and by
 * the QuestionBean or TagRelationBean stored in the view's tag. EventBus messages and collect
 * callbacks patch a single row found by questionId. In onActivityCreated the selections must reach
 * the presenter before presenter.init runs.
 */
package com.xh.abrustu.english.homepage.ui.impl

import android.app.Activity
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
import com.xh.abrustu.english.R as EnglishR
import com.xh.abrustu.english.homepage.adapter.SubjectWrongQuestionAdapter
import com.xh.abrustu.english.homepage.conditionselect.SelectionsBean
import com.xh.abrustu.english.homepage.interfaces.CollectEventListener
import com.xh.abrustu.english.homepage.presenter.impl.SubjectWrongQuestionListPresenter
import com.xh.abrustu.english.homepage.ui.ISubjectWrongQuestionListView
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
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SubjectWrongListFragment : BaseFragment(), ISubjectWrongQuestionListView, View.OnClickListener, CollectEventListener {

    /**
     * Created in onActivityCreated and null before that, so presenter callbacks that arrive
     * earlier do nothing through the safe calls.
     */
    private var adapter: SubjectWrongQuestionAdapter? = null
    /**
     * Set only in onClick, from the tag of the clicked row view; reading it before any row click
     * throws.
     */
    private lateinit var questionBean: QuestionBean
    /**
     * Created lazily by showListeningPlayer and reused by later calls; onPause and onDestroy close
     * it.
     */
    private var player: AccessoryPlayer? = null

    // 收藏分类被删除后，待页面可见时再刷新数据
    private var refreshDataWhenVisible = false

    /**
     * The grade comes from the fragment arguments and falls back to 0 when it is missing; the
     * presenter also gets the host activity's intent extras, which may be null.
     */
    override fun initPresenter(): SubjectWrongQuestionListPresenter {
        var grade = 0
        arguments?.let {
            grade = it.getInt("KEY_STUDENT_GRADE", 0)
        }
        val presenter = SubjectWrongQuestionListPresenter(activity?.intent?.extras, grade)
        return presenter
    }

    override fun initView() {}
    /**
     * Views, adapter and empty view are wired first; the selections are then stored before
     * presenter.init so the first load uses them. If the host is not SubjectWrongCollectActivity,
     * both steps are skipped and the list stays unloaded.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 显示侧边栏的drawerLayout
        requireView().findViewById<ImageView>(EnglishR.id.iv_filter).setOnClickListener(this)
        // 刷新
        requireView().findViewById<SwipeRefreshLayout>(EnglishR.id.swipe_refresh).setColorSchemeResources(R.color.color_6c9fff)
        // Pull-to-refresh goes straight to the presenter, which answers through onRequestStart/End
        // and setNewData.
        requireView().findViewById<SwipeRefreshLayout>(EnglishR.id.swipe_refresh).setOnRefreshListener { (presenter as SubjectWrongQuestionListPresenter).onRefresh() }

        // 初始化Adapter
        requireView().findViewById<RecyclerView>(EnglishR.id.recycler_questions).layoutManager = LinearLayoutManager(activity)
        adapter = SubjectWrongQuestionAdapter()
        requireView().findViewById<RecyclerView>(EnglishR.id.recycler_questions).adapter = adapter
        // Reaching the end of the list calls presenter.onLoadMore, which answers with addData or
        // onLoadMoreFailed.
        if (adapter != null) {
            val loadMoreModule = adapter!!.loadMoreModule
            loadMoreModule?.setOnLoadMoreListener { (presenter as SubjectWrongQuestionListPresenter).onLoadMore() }
        }
        initEmptyView()
        adapter?.onClickListener = this
        // A different host returns here, so presenter.selectionBean stays null and onUserVisible
        // never refreshes.
        val activity = this.activity as? SubjectWrongCollectActivity
                ?: return
        updateSelections(activity.getCurrentWrongSelectionBean())
        (presenter as SubjectWrongQuestionListPresenter).init(activity.getTopicDoingList())
    }

    /**
     * The layout is inflated against the recycler for its layout params but not attached (false);
     * the adapter shows it only while its data is empty.
     */
    private fun initEmptyView() {
        val emptyView = layoutInflater.inflate(com.xh.common.R.layout.layout_wrong_question_empty,
                requireView().findViewById(EnglishR.id.recycler_questions), false)
        val answerView = emptyView?.findViewById<TextView>(com.xh.common.R.id.tv_answer_question)
        val s = "做题"
        val content = SpannableStringBuilder(s)
        // The underline spans the whole label, from 0 to its length; clicks on it reach the
        // tv_answer_question branch of onClick.
        content.setSpan(UnderlineSpan(), 0, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        answerView?.text = content
        answerView?.setOnClickListener(this)
        adapter?.setEmptyView(emptyView)
    }

    /**
     * Does nothing until updateSelections has given the presenter a selectionBean. A refresh
     * deferred by onCollectTypeDeleted then runs once, with the spinner switched on by hand, and
     * the flag is cleared so it does not repeat.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        if ((presenter as SubjectWrongQuestionListPresenter).selectionBean == null) {
            return
        }
        if (refreshDataWhenVisible) {
            requireView().findViewById<SwipeRefreshLayout>(EnglishR.id.swipe_refresh).isRefreshing = true
            (presenter as SubjectWrongQuestionListPresenter).onRefresh()
            refreshDataWhenVisible = false
        }
    }

    /**
     * 条件发生改变
     *
     * @param selectionsBean 条件
     */
    fun onConditionsChanged(selectionsBean: SelectionsBean) {
        // The header text is updated before the reload, so the labels match the request now in
        // flight.
        updateSelections(selectionsBean)
        (presenter as SubjectWrongQuestionListPresenter).onRefresh()
    }

    /**
     * Stores the selections on the presenter and fills the header views. selectTimeType 7, 30 or
     * 120 gives a fixed label. Any other value reads timeInterval as [start, end] epoch millis,
     * formats each with TimeUtil using ".", and joins them with "-"; a null interval gives an
     * empty title. Indexes 0 to 4 pick the head titles for source, practice scene, wrong status,
     * overcome status and note status.
     */
    private fun updateSelections(selectionsBean: SelectionsBean) {
        (presenter as SubjectWrongQuestionListPresenter).selectionBean = selectionsBean
        val timeRange = requireView().findViewById<TextView>(EnglishR.id.tv_time_range)
        val timeTitle = when (selectionsBean.selectTimeType) {
            7 -> "近7天"
            30 -> "近30天"
            120 -> "近120天"
            else -> with(selectionsBean.timeInterval) {
                this?.let {
                    TimeUtil.getYearMonthDayFromDate(Date(it[0]), ".") +
                            "-" + TimeUtil.getYearMonthDayFromDate(Date(it[1]), ".")
                } ?: ""
            }
        }
        timeRange.text = timeTitle
        requireView().findViewById<TextView>(EnglishR.id.tv_source).text =
                SelectionsConstant.getHeadTitle(selectionsBean, 0)
        requireView().findViewById<TextView>(EnglishR.id.tv_practice_scene).text =
                SelectionsConstant.getHeadTitle(selectionsBean, 1)
        requireView().findViewById<TextView>(EnglishR.id.tv_wrong_question_status).text =
                SelectionsConstant.getHeadTitle(selectionsBean, 2)
        requireView().findViewById<TextView>(EnglishR.id.tv_overcome_status).text =
                SelectionsConstant.getHeadTitle(selectionsBean, 3)
        requireView().findViewById<TextView>(EnglishR.id.tv_note_status).text =
                SelectionsConstant.getHeadTitle(selectionsBean, 4)
    }

    /**
     * Only stored on the adapter; rows bound after this see the flag.
     */
    override fun setKnowledgeUIControl(isKnowledgeSubject: Boolean) {
        adapter?.isKnowledgeSubject = isKnowledgeSubject
    }

    override fun onRequestStart() {
        requireView().findViewById<SwipeRefreshLayout>(EnglishR.id.swipe_refresh).isRefreshing = true
    }

    override fun onRequestEnd() {
        requireView().findViewById<SwipeRefreshLayout>(EnglishR.id.swipe_refresh).isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        val loadMoreModule = adapter?.loadMoreModule

        loadMoreModule?.loadMoreFail()
    }

    /**
     * Null items are dropped before the list is replaced, and a null list is passed on as null.
     * Load-more follows the presenter's flag, and the count is recomputed from what the adapter
     * now holds.
     */
    override fun setNewData(questionBeanList: List<QuestionBean?>?, enableLoadMore: Boolean) {
        adapter?.setNewData(questionBeanList?.filterNotNull()?.toMutableList())
        val loadMoreModule = adapter?.loadMoreModule
        loadMoreModule?.isEnableLoadMore = enableLoadMore
        setWrongQuestionCount()
    }

    /**
     * Counts only items that TopicUtil does not mark as child questions. For example, a list of
     * parent, child, child, parent shows "2道".
     */
    private fun setWrongQuestionCount() {
        var wrongQuestionCount = 0
        val questionBeans = adapter?.data
        if (!questionBeans.isNullOrEmpty()) {
            for (bean in questionBeans) {
                if (!TopicUtil.isSonQuestion(bean)) {// 只统计母题
                    wrongQuestionCount++
                }
            }
        }
        requireView().findViewById<FontTextView>(EnglishR.id.tv_wrong_question_count).text = "${wrongQuestionCount}道"
    }

    /**
     * An empty or null page means no more data: load-more is turned off without loadMoreComplete.
     * Otherwise the non-null items are appended and the loading state is finished. The count is
     * recomputed either way.
     */
    override fun addData(questionBeanList: List<QuestionBean?>?) {
        if (questionBeanList.isNullOrEmpty()) {
            val loadMoreModule = adapter?.loadMoreModule
            loadMoreModule?.isEnableLoadMore = false
        } else {
            adapter?.addData(questionBeanList.filterNotNull())
            val loadMoreModule = adapter?.loadMoreModule
            loadMoreModule?.loadMoreComplete()
        }
        setWrongQuestionCount()
    }

    /**
     * Only redraws the first row with the same questionId; no field of the row's bean is changed
     * here.
     */
    override fun notifyQuestionCollectType(questionBean: QuestionBean) {
        val adapter = adapter
        val questionBeans = adapter?.data
        if (!questionBeans.isNullOrEmpty()) {
            var i = 0
            for (item in questionBeans) {
                if (item!!.questionId == questionBean.questionId) {
                    if (adapter == null) {
                        break
                    }
                    adapter.notifyItemChanged(i)
                    break
                }
                i++
            }
        }
    }

    override fun jumpMicroPlayer(localPath: String, lectureId: String?) {
        Utils.startLecturePlayer(localPath, lectureId, 1, activity)
    }

    /**
     * The single player is reset and re-initialised with the current activity and the new path
     * each time, then shown. playOrPause toggles playback, so it starts the new audio.
     */
    override fun showListeningPlayer(localPath: String) {
        if (player == null) {
            player = AccessoryPlayer()
        }
        player?.reset()?.initView(activity)?.setParams(localPath)?.show()
        player?.playOrPause()
    }

    override fun closeListeningPlayer() {
        if (player != null) {
            player!!.closePlayer()
        }
    }

    /**
     * Returns false when no player has been created yet.
     */
    override fun isListeningPlaying(): Boolean {
        val isPlaying = if (player != null) {
            player!!.isPlaying
        } else false
        return isPlaying
    }

    override fun stopListeningPlayer() {
        if (player != null) {
            player!!.stop()
        }
    }

    /**
     * Returns when the fragment is detached. The filter icon opens the drawer only while no
     * refresh is running and only on SubjectWrongCollectActivity. Row buttons are told apart by
     * the type of their tag.
     */
    override fun onClick(v: View) {
        val activity = activity
                ?: return
        when (v.id) {
            R.id.iv_filter -> if (!requireView().findViewById<SwipeRefreshLayout>(EnglishR.id.swipe_refresh).isRefreshing) {
                if (activity is SubjectWrongCollectActivity) activity.openDrawerLayout()
            }
            com.xh.common.R.id.tv_answer_question -> {
                // The progress indicator is hidden by a main-thread task after 2000 ms, whether or
                // not the presenter has started anything.
                showProgress()
                ViewHandler.runOnMainDelayed({ hideProgress() }, 2000)
                (presenter as SubjectWrongQuestionListPresenter).startSubjectActivity(activity)
            }
            else -> if (v.tag is QuestionBean) {
                // The clicked bean is kept in the field before dispatching by view id.
                questionBean = v.tag as QuestionBean
                when (v.id) {
                    R.id.iv_topic_collect -> (presenter as SubjectWrongQuestionListPresenter).collectQuestion(questionBean, activity as Activity)
                    R.id.iv_micro_lecture -> (presenter as SubjectWrongQuestionListPresenter).playMicroLecture(questionBean, activity)
                    R.id.ll_topic_report_error -> (presenter as SubjectWrongQuestionListPresenter).reportQuestionError(questionBean, activity as Activity)
                    R.id.iv_correct -> (presenter as SubjectWrongQuestionListPresenter).overcomeQuestion(questionBean, activity as Activity)
                    R.id.tv_note -> {
                        // Notes need the whole current list, not only the clicked question.
                        val questionBeans = adapter?.data
                        (presenter as SubjectWrongQuestionListPresenter).addOrShowNote(questionBeans, questionBean, activity as Activity)
                    }
                    R.id.tv_reanswer -> {
                        (presenter as SubjectWrongQuestionListPresenter).reanswerQuestion(questionBean, activity as Activity)
                    }
                    R.id.tv_check_question -> (presenter as SubjectWrongQuestionListPresenter).checkAllQuestions(activity, questionBean)
                    R.id.iv_play_voice -> (presenter as SubjectWrongQuestionListPresenter).playChineseBasicAudio(questionBean)
                    R.id.qt_question_view -> (presenter as SubjectWrongQuestionListPresenter).playListeningAudio(questionBean)
                }
            } else if (v.tag is TagRelationBean) {
                // A TagRelationBean tag opens the detail screen for that knowledge point.
                val bean = v.tag as TagRelationBean
                (presenter as SubjectWrongQuestionListPresenter).startKnowledgePointDetailActivity(bean, activity as Activity)
            }
        }
    }

    /**
     * Delivered on the main thread, so adapter changes run on the UI thread. Registration depends
     * on isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: EventMsg) {
        when (eventMsg.action) {
            "KEY_WRONG_QUESTION_CORRECT" -> if (eventMsg.`object` is CorrectStatusMsg) {
                val msg = eventMsg.`object` as CorrectStatusMsg
                val position = getIndexOfQuestion(msg.questionId)
                if (position != -1) {
                    adapter!!.data[position]!!.correctStatus = msg.right
                    adapter?.notifyItemChanged(position)
                }
            }
            "NOTE_MSG_ACTION" -> if (eventMsg.`object` is NoteEventMsg) {
                // Replaces the row's note text with the event's content.
                val msg = eventMsg.`object` as NoteEventMsg
                val questionId = msg.questionId
                val position = getIndexOfQuestion(questionId)
                if (position != -1) {
                    adapter!!.data[position]!!.note = msg.noteContent
                    adapter?.notifyItemChanged(position)
                }
            }
            // 将已掌握的题目标记为已攻克并刷新
            "KEY_EXAM_OVERCOME_SUCCESS" -> if (eventMsg.`object` is String) {
                // Here the event object is the question id itself; conquerStatus 1 marks the row
                // as overcome.
                val index = getIndexOfQuestion(eventMsg.`object` as String)
                if (index != -1) {
                    adapter!!.data[index]!!.conquerStatus = 1
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * A linear scan that returns the index of the first item with this questionId, or -1 when
     * nothing matches or the list is null or empty.
     */
    private fun getIndexOfQuestion(questionId: String): Int {
        val questionBeans = adapter?.data
        if (!questionBeans.isNullOrEmpty()) {
            var i = 0
            for (item in questionBeans) {
                if (item!!.questionId == questionId) {
                    return i
                }
                i++
            }
        }
        return -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Sets collectType 2 and clears typeId; collectType 1 is the collected state set in
     * onQuestionCollectTypeUpdated.
     */
    override fun onCancelQuestionCollectStatus(questionId: String) {
        val position = getIndexOfQuestion(questionId)
        if (position == -1) {
            return
        }
        adapter!!.data[position]!!.collectType = 2
        adapter!!.data[position]!!.typeId = null
        adapter?.notifyItemChanged(position)
    }

    /**
     * The new typeId is always stored, but the row is redrawn only on the change to collectType 1.
     * Moving an already collected question to another category updates the data without a redraw.
     */
    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        val questionId = collectEvent.questionId
        val position = getIndexOfQuestion(questionId)
        if (position == -1) {
            return
        }
        val questionBean = adapter!!.data[position]
        questionBean!!.typeId = collectEvent.primaryId
        // 第一次加入收藏
        if (questionBean.collectType != 1) {
            questionBean.collectType = 1
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Only sets a flag; the reload waits for the next onUserVisible that finds selections present.
     */
    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        refreshDataWhenVisible = true
    }

    /**
     * Read through to the presenter on every access, so it reflects the presenter's current list.
     */
    val hideAnswerQuestionList: List<SelectQuestionBean?>?
        get() {
            val questionBeans = (presenter as SubjectWrongQuestionListPresenter).hideAnswerQuestionList
            return questionBeans
        }

    /**
     * The layout comes from the math module's resources, not the english module's.
     */
    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_wrong_list
    }

    /**
     * Closing on pause stops listening audio once the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        closeListeningPlayer()
    }

    override fun onDestroy() {
        // The player is closed before super.onDestroy runs.
        closeListeningPlayer()
        super.onDestroy()
    }
}
