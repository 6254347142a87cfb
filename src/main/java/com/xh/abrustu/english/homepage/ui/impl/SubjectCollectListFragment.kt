/*
 * Shows a refreshable, paged list of one subject's collected questions and forwards every load
 * request to SubjectCollectListPresenter, which reports back through the ISubjectCollectListView
 * methods. onActivityCreated wires the pull-to-refresh, the adapter and load-more listeners, and
 * initializes the presenter. The first onUserVisible then passes the host activity's condition
 * selector to the presenter and starts the first refresh. Results arrive through setNewData,
 * addData and onLoadMoreFailed. Collect events raised elsewhere remove or retag rows in place.
 * needRefreshData postpones a reload until the fragment is next visible.
 */
package com.xh.abrustu.english.homepage.ui.impl

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.abrustu.english.R
import com.xh.abrustu.english.homepage.adapter.CollectQuestionsAdapter
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.abrustu.english.homepage.interfaces.CollectEventListener
import com.xh.abrustu.english.homepage.presenter.impl.SubjectCollectListPresenter
import com.xh.abrustu.english.homepage.ui.ISubjectCollectListView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.common.base.BaseFragment
import com.xh.common.doexercise.beans.SelectQuestionBean

class SubjectCollectListFragment: BaseFragment(), ISubjectCollectListView, CollectEventListener{

    override fun initPresenter(): SubjectCollectListPresenter {
        return SubjectCollectListPresenter()
    }

    private var mAdapter: CollectQuestionsAdapter? = null

    /**
     * Becomes true only after the first visible load succeeds in starting, so the selector and
     * collect-type setup in onUserVisible runs once.
     */
    var initializationCompleted = false

    /**
     * Set when a type change arrives for a question that is not in the list while the fragment is
     * hidden. The next onUserVisible consumes it.
     */
    var needRefreshData = false

    override fun initView() {

    }

    /**
     * Every view lookup here uses requireView, so this relies on the fragment view already
     * existing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_filter).setOnClickListener {
            (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
        }


        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setColorSchemeColors(
            resources.getColor(com.xh.abrutchrank.R.color.color_6c9fff))

        requireView().findViewById<RecyclerView>(R.id.recycler_collect_questions).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener {
            (presenter as SubjectCollectListPresenter).onRefresh()
        }
        // The grade comes from the fragment arguments and the subject from the host activity's
        // intent. Either one falls back to 0 when missing.
        val studentGrade =  arguments?.getInt("KEY_STUDENT_GRADE") ?: 0
        val subjectId = activity?.intent?.extras?.getInt("KEY_SUBJECT_ID") ?: 0

        mAdapter = CollectQuestionsAdapter(studentGrade, subjectId)
        requireView().findViewById<RecyclerView>(R.id.recycler_collect_questions).adapter = mAdapter
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as SubjectCollectListPresenter).onLoadMore()
        }
        mAdapter?.setEmptyView(com.xh.common.R.layout.layout_empty_view)

        (activity as? SubjectWrongCollectActivity)?.let { activity ->
            (presenter as SubjectCollectListPresenter).init(activity.getTopicDoingList(), subjectId)
        }
    }

    /**
     * Scans the activity's fragments and returns the first SubjectWrongListFragment's
     * hidden-answer list with nulls dropped. It returns null when no such fragment exists or its
     * list is null.
     */
    override fun getHideAnswerQuestionList(): List<SelectQuestionBean>? {
        activity?.supportFragmentManager?.fragments?.forEach { fragment ->
            if(fragment is SubjectWrongListFragment) {
                return fragment.hideAnswerQuestionList?.filterNotNull()
            }
        }
        return null
    }

    override fun onUserVisible() {
        super.onUserVisible()

        // If the host is not SubjectWrongCollectActivity, this returns before
        // initializationCompleted is set, so the setup is tried again on the next visibility.
        if (initializationCompleted.not()) {
            val activity = (activity as? SubjectWrongCollectActivity) ?: return
            (presenter as SubjectCollectListPresenter).setCollectConditionSelector(activity.getCollectConditionSelector())
            (presenter as SubjectCollectListPresenter).initCollectTypes()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            (presenter as SubjectCollectListPresenter).onRefresh()
            initializationCompleted = true
        } else {
            // Later visibility changes reload only when a hidden-time update flagged it.
            if (needRefreshData) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
                (presenter as SubjectCollectListPresenter).onRefresh()
                needRefreshData = false
            }
        }
    }

    /**
     * 设置新数据，刷新全部数据用
     */
    override fun setNewData(
        collectBeanList: List<CollectQuestionListBean>,
        noMoreData: Boolean
    ) {
        // Stops the refresh spinner before the whole list is replaced.
        onRefreshComplete()
        mAdapter?.setNewData(collectBeanList.toMutableList())
        // When noMoreData is true, load-more is turned off so the end of the list does not trigger
        // another page.
        mAdapter?.loadMoreModule?.isEnableLoadMore = !noMoreData
    }

    /**
     * 加载更多时追加数据用
     */
    override fun addData(collectBeanList: List<CollectQuestionListBean>) {
        hideProgress()
        // An empty page ends paging: load-more is disabled and loadMoreComplete is not called.
        if (collectBeanList.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
            return
        }

        mAdapter?.addData(collectBeanList)
        mAdapter?.loadMoreModule?.loadMoreComplete()
    }

    override fun onRefreshComplete() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * Removes a row and its child rows. For example, sonQuestionIds "7,9" removes the row itself
     * plus any rows whose questionId is 7 or 9.
     */
    override fun removeQuestionFromList(questionId: String) {
        val dataList = mAdapter?.data ?: return
        var removeIndex: Int? = null
        var sonQuestionIds: String? = null
        for (index in dataList.indices) {
            val question = dataList[index]
            if (question.questionId == questionId) {
                removeIndex = index
                sonQuestionIds = question.sonQuestionIds
                break
            }
        }

        // An unknown id leaves the list untouched.
        removeIndex ?: return
        if (sonQuestionIds.isNullOrEmpty()) {
            dataList.removeAt(removeIndex)
            mAdapter?.notifyItemRemoved(removeIndex)
        } else {
            val relativeQuestionIds = sonQuestionIds.split(",").toHashSet()
            val removeList = ArrayList<CollectQuestionListBean>()
            removeList.add(dataList[removeIndex])
            for (item in dataList) {
                if (relativeQuestionIds.contains(item.questionId)) {
                    removeList.add(item)
                }
            }
            dataList.removeAll(removeList)
            // A full refresh is used because the removed rows need not be adjacent.
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun updateQuestionCollectType(
        questionId: String,
        collectTypeId: String,
        typeName: String,
        defaultTypeOrder: Int
    ) {
        val typeChangeIndex = findQuestionIndex(questionId)
        // A missing question is ignored while visible. While hidden, it schedules a full reload
        // instead.
        if (typeChangeIndex == null) {
            if (isVisibleToUser().not()) {
                needRefreshData = true
            }
            return
        }

        val changeQuestion = mAdapter?.data?.get(typeChangeIndex) ?: return
        // A non-numeric collectTypeId stores a null typeId.
        changeQuestion.typeId = collectTypeId.toIntOrNull()
        changeQuestion.collectTypeName = typeName
        changeQuestion.defaultTypeOrder = defaultTypeOrder
        mAdapter?.notifyItemChanged(typeChangeIndex)
    }

    /**
     * Linear scan that returns the index of the first row with a matching id, or null when there
     * is none or no adapter.
     */
    private fun findQuestionIndex(questionId: String): Int? {
        return mAdapter?.data?.let { mData ->
            for (index in mData.indices) {
                val question = mData[index]
                if (question.questionId == questionId) {
                    return@let index
                }
            }
            return@let null
        }
    }

    /**
     * Shows the spinner and asks the presenter to refresh under the current conditions.
     */
    fun onConditionsChanged() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
        (presenter as SubjectCollectListPresenter).onRefresh()
    }

    /**
     * Cancelling a collect status takes the question and its child rows out of the list.
     */
    override fun onCancelQuestionCollectStatus(questionId: String) {
        removeQuestionFromList(questionId)
    }

    /**
     * The presenter decides the outcome and calls back into updateQuestionCollectType.
     */
    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        (presenter as SubjectCollectListPresenter).modifyQuestionCollectType(collectEvent)
    }

    /**
     * The presenter handles the deleted type and reports any list changes back through the view
     * methods.
     */
    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        (presenter as SubjectCollectListPresenter).onCollectTypeDeleted(collectEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The layout resource comes from the math module's R class.
     */
    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_collect_list
    }
}
