/*
 * Shows a subject's collected questions as a list with pull-to-refresh and load-more, and leaves
 * loading and the collect events to SubjectCollectListPresenter, which it calls through a cast
 * each time. It needs to be hosted by SubjectWrongCollectActivity: that activity supplies the
 * filter drawer, the set of questions being done and the condition selector, and the presenter is
 * not set up without it. Nothing loads until the tab is first shown. A change to a question's
 * class that arrives while the tab is hidden, for a question not in the list, sets a flag that
 * makes the next showing refresh.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.chemistry.homepage.adapter.CollectQuestionsAdapter
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.abrustu.chemistry.homepage.interfaces.CollectEventListener
import com.xh.abrustu.chemistry.homepage.presenter.impl.SubjectCollectListPresenter
import com.xh.abrustu.chemistry.homepage.ui.ISubjectCollectListView
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrutchrank.R
import com.xh.common.base.BaseFragment
import com.xh.common.doexercise.beans.SelectQuestionBean
import kotlinx.android.synthetic.main.fragment_subject_collect_list.*

class SubjectCollectListFragment : BaseFragment(),
    ISubjectCollectListView,
    CollectEventListener {

    // Set by the first showing of the tab; after that, showing the tab refreshes only when
    // needRefreshData is set.
    var initializationCompleted = false//是否数据已经初始化完成
    private var mAdapter: CollectQuestionsAdapter? = null
    // Set by updateQuestionCollectType and cleared by onUserVisible once its refresh has started.
    var needRefreshData = false //是否需要刷新数据(当tab界面不可见的时候接受到修改收藏的event时，改变需要刷新的标志位，在tab页可见的时候对数据进行刷新)

    override fun initPresenter(): SubjectCollectListPresenter {
        return SubjectCollectListPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The filter icon opens the host activity's drawer; with any other host it does nothing.
        iv_filter.setOnClickListener {
            val activity = activity as? SubjectWrongCollectActivity
            activity?.openDrawerLayout()
        }

        swipe_layout.setColorSchemeColors(
            *intArrayOf(
                resources.getColor(R.color.color_6c9fff)
            )
        )
        recycler_collect_questions.layoutManager =
            LinearLayoutManager(activity)
        swipe_layout.setOnRefreshListener { (presenter as SubjectCollectListPresenter).onRefresh() }
        // The grade comes from the fragment's arguments and the subject from the activity's
        // intent; each is 0 when absent.
        val grade = arguments?.getInt("KEY_STUDENT_GRADE") ?: 0
        val subjectId = activity?.intent?.extras?.getInt("KEY_SUBJECT_ID") ?: 0
        mAdapter = CollectQuestionsAdapter(grade, subjectId)
        recycler_collect_questions.adapter = mAdapter
        mAdapter?.apply {
            loadMoreModule?.setOnLoadMoreListener {
                (presenter as SubjectCollectListPresenter).onLoadMore()
            }
            setEmptyView(com.xh.common.R.layout.layout_empty_view)
        }
        // The presenter is given the questions of the games being done before anything loads;
        // under another host it is never given them.
        val activity = activity as? SubjectWrongCollectActivity ?: return
        (presenter as SubjectCollectListPresenter).init(activity.getTopicDoingList(), subjectId)
    }

    override val hideAnswerQuestionList: List<SelectQuestionBean>
        get() {
            // The first SubjectWrongListFragment in the activity's fragment manager supplies the list;
            // empty when there is no activity or no such fragment.
            val fm = activity?.supportFragmentManager ?: return emptyList()
            for (fragment in fm.fragments) {
                if (fragment is SubjectWrongListFragment) {
                    return fragment.getHideAnswerQuestionList()
                }
            }
            return emptyList()
        }

    override fun onUserVisible() {
        super.onUserVisible()
        // The condition selector and the classes are handed to the presenter before the first
        // refresh, which then runs with them.
        if (!initializationCompleted) {
            val activity = activity as? SubjectWrongCollectActivity ?: return
            (presenter as SubjectCollectListPresenter).collectConditionSelector = activity.getCollectConditionSelector()
            (presenter as SubjectCollectListPresenter).initCollectTypes()
            swipe_layout.isRefreshing = true
            (presenter as SubjectCollectListPresenter).onRefresh()
            initializationCompleted = true
        } else if (needRefreshData) {
            swipe_layout.isRefreshing = true
            (presenter as SubjectCollectListPresenter).onRefresh()
            needRefreshData = false
        }
    }

    // Ends the pull-to-refresh spinner and replaces the list with a copy of the page.
    override fun setNewData(collectBeanList: MutableList<CollectQuestionListBean>, noMoreData: Boolean) {
        onRefreshComplete()
        mAdapter?.setNewData(collectBeanList.toMutableList())
        // Load-more is switched off when there is no more data and back on otherwise.
        mAdapter?.loadMoreModule?.isEnableLoadMore = !noMoreData
    }

    override fun addData(collectBeanList: MutableList<CollectQuestionListBean>) {
        // An empty page turns load-more off instead of completing it, so the list stops asking for
        // more.
        hideProgress()
        if (collectBeanList.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
            return
        }
        mAdapter?.addData(collectBeanList)
        mAdapter?.loadMoreModule?.loadMoreComplete()
    }

    override fun onRefreshComplete() {
        swipe_layout.isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_collect_list
    }

    override fun initView() {}

    // Removes the first item with this id. When it has son ids (comma-separated), they go too:
    // with "b,c" on item a, items a, b and c are removed and the whole list is redrawn; otherwise
    // only that row is removed.
    override fun removeQuestionFromList(questionId: String) {
        val dataList = mAdapter?.data ?: return
        var removeIndex: Int? = null
        var sonQuestionIds: String? = null
        var index = 0
        for (bean in dataList) {
            if (bean.questionId == questionId) {
                removeIndex = index
                sonQuestionIds = bean.sonQuestionIds
                break
            }
            index++
        }
        // A question that is not in the loaded list leaves the list unchanged.
        removeIndex ?: return
        if (sonQuestionIds.isNullOrEmpty()) {
            dataList.removeAt(removeIndex)
            mAdapter?.notifyItemRemoved(removeIndex)
        } else {
            val sonQuestionIdSet = sonQuestionIds.split(",").toHashSet()
            val needRemoveDataList = arrayListOf<CollectQuestionListBean>()
            needRemoveDataList.add(dataList[removeIndex])
            for (bean in dataList) {
                if (sonQuestionIdSet.contains(bean.questionId)) {
                    needRemoveDataList.add(bean)
                }
            }
            dataList.removeAll(needRemoveDataList)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun updateQuestionCollectType(
        questionId: String,
        collectTypeId: String?,
        typeName: String?,
        defaultTypeOrder: Int
    ) {
        // A question outside the loaded pages cannot be updated in place. If the tab is hidden, it
        // is refreshed on its next showing; if visible, nothing changes.
        val questionIndex = findQuestionIndex(questionId)
        if (questionIndex == null) {
            if (!isVisibleToUser()) {
                needRefreshData = true
            }
            return
        }
        var collectQuestionListBean = mAdapter?.data?.get(questionIndex) ?: return
        // The class id arrives as a string; one that is not a number leaves typeId null.
        collectQuestionListBean.typeId = collectTypeId?.toIntOrNull()
        collectQuestionListBean.collectTypeName = typeName
        collectQuestionListBean.defaultTypeOrder = defaultTypeOrder
        mAdapter?.notifyItemChanged(questionIndex)
    }

    // Gives the position of the first item with this id, or null when there is none or no adapter.
    private fun findQuestionIndex(questionId: String): Int? {
        val dataList = mAdapter?.data ?: return null
        var questionIndex: Int? = null
        var index = 0
        for (bean in dataList) {
            if (bean.questionId == questionId) {
                questionIndex = index
                break
            }
            index++
        }
        return questionIndex
    }

    // Called when the filter conditions change: shows the spinner and asks the presenter to
    // refresh the list.
    fun onConditionsChanged() {
        swipe_layout.isRefreshing = true
        (presenter as SubjectCollectListPresenter).onRefresh()
    }

    override fun onCancelQuestionCollectStatus(questionId: String) {
        removeQuestionFromList(questionId)
    }

    override fun onQuestionCollectTypeUpdated(collectEvent: CollectEventMsg) {
        (presenter as SubjectCollectListPresenter).modifyQuestionCollectType(collectEvent)
    }

    override fun onCollectTypeDeleted(collectEvent: ClassifyEventMsg) {
        (presenter as SubjectCollectListPresenter).onCollectTypeDeleted(collectEvent)
    }
}
