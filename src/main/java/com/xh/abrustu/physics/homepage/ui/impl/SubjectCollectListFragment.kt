/*
 * Shows a refreshable, paged list of one subject's collected questions inside
 * SubjectWrongCollectActivity and hands all loading to SubjectCollectListPresenter, which answers
 * through setNewData, addData and the failure callbacks. onActivityCreated wires the refresh
 * gesture, the adapter and load-more, then seeds the presenter with the host activity's cached
 * doing list. The first onUserVisible passes the host's condition selector to the presenter, sets
 * up collect types and starts a refresh; later visits refresh only when needRefreshData was set.
 * Cancelled collections are removed from the rows here, while type changes and deleted types go to
 * the presenter.
 */
package com.xh.abrustu.physics.homepage.ui.impl

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xh.abrustu.networkapi.entity.ClassifyEventMsg
import com.xh.abrustu.networkapi.entity.CollectEventMsg
import com.xh.abrustu.physics.homepage.adapter.CollectQuestionsAdapter
import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.abrustu.physics.homepage.interfaces.CollectEventListener
import com.xh.abrustu.physics.homepage.presenter.impl.SubjectCollectListPresenter
import com.xh.abrustu.physics.homepage.ui.ISubjectCollectListView
import com.xh.common.base.BaseFragment
import com.xh.common.doexercise.beans.SelectQuestionBean
import kotlinx.android.synthetic.main.fragment_subject_collect_list.*

class SubjectCollectListFragment :
    BaseFragment(),
    ISubjectCollectListView,
    CollectEventListener {

    // Null until onActivityCreated builds it, so every use goes through a safe call.
    private var mAdapter: CollectQuestionsAdapter? = null
    // Set after the first onUserVisible has configured the presenter, so that setup runs only
    // once.
    var initializationCompleted = false
    // Set by updateQuestionCollectType while the fragment is hidden and the question is not
    // listed; the next onUserVisible refreshes and clears it.
    var needRefreshData = false

    override fun layoutId(): Int {
        return com.xh.abrustu.math.R.layout.fragment_subject_collect_list
    }

    override fun initView() {
    }

    override fun initPresenter(): SubjectCollectListPresenter {
        return SubjectCollectListPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The drawer opens only when the host is SubjectWrongCollectActivity; any other host makes
        // the click do nothing.
        iv_filter.setOnClickListener {
            (activity as? SubjectWrongCollectActivity)?.openDrawerLayout()
        }
        swipe_layout.setColorSchemeColors(
            resources.getColor(com.xh.abrutchrank.R.color.color_6c9fff)
        )

        recycler_collect_questions.layoutManager =
        LinearLayoutManager(activity)
        swipe_layout.setOnRefreshListener {
            (presenter as SubjectCollectListPresenter).onRefresh()
        }

        // The grade comes from the fragment arguments and the subject id from the host activity's
        // intent extras; either falls back to 0 when missing.
        val studentGrade = arguments?.getInt("KEY_STUDENT_GRADE") ?: 0
        val intent = activity?.intent
        val subjectId = intent?.extras?.getInt("KEY_SUBJECT_ID") ?: 0

        mAdapter = CollectQuestionsAdapter(studentGrade, subjectId)
        recycler_collect_questions.adapter = mAdapter
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            (presenter as SubjectCollectListPresenter).onLoadMore()
        }
        mAdapter?.setEmptyView(com.xh.common.R.layout.layout_empty_view)

        //获取父activity中的缓存数据
        val hostActivity = activity as? SubjectWrongCollectActivity ?: return
        (presenter as SubjectCollectListPresenter).init(hostActivity.getTopicDoingList(), subjectId)

    }

    //从错题列表Fragment中获取隐藏答案的题目列表
    override fun getHideAnswerQuestionList(): MutableList<SelectQuestionBean>? {
        // Returns a copy of the list from the first SubjectWrongListFragment in the activity's
        // fragment manager, or null when there is no activity or no such fragment.
        val frgManager = activity?.supportFragmentManager ?: return null
        val fragments = frgManager.fragments
        for (frg in fragments) {
            if (frg is SubjectWrongListFragment) {
                return frg.getHideAnswerQuestionList()?.toMutableList()
            }
        }
        return null
    }

    //首次可见时初始化数据，之后按需刷新
    override fun onUserVisible() {
        super.onUserVisible()
        if (!initializationCompleted) {
            val hostActivity = activity as? SubjectWrongCollectActivity ?: return
            val collectConditionSelector = hostActivity.getCollectConditionSelector()
            (presenter as SubjectCollectListPresenter).setCollectConditionSelector(collectConditionSelector)
            (presenter as SubjectCollectListPresenter).initCollectTypes()
            // The spinner is turned on before the request, and setNewData turns it off through
            // onRefreshComplete.
            swipe_layout.isRefreshing = true
            (presenter as SubjectCollectListPresenter).onRefresh()
            initializationCompleted = true
        } else {
            if (needRefreshData) {
                swipe_layout.isRefreshing = true
                (presenter as SubjectCollectListPresenter).onRefresh()
                needRefreshData = false
            }
        }
    }

    override fun setNewData(collectBeanList: MutableList<CollectQuestionListBean>, noMoreData: Boolean) {
        onRefreshComplete()
        // The adapter gets a copy of the incoming list and replaces all current rows.
        mAdapter?.setNewData(collectBeanList.toMutableList())
        // Load more is switched off when there is no more data and back on otherwise.
        mAdapter?.loadMoreModule?.isEnableLoadMore = !noMoreData
    }

    override fun addData(collectBeanList: MutableList<CollectQuestionListBean>) {
        hideProgress()
        // An empty page turns load-more off instead of completing it; a non-empty page is appended
        // and the load-more state is reset for the next page.
        if (collectBeanList.isEmpty()) {
            mAdapter?.loadMoreModule?.isEnableLoadMore = false
        } else {
            mAdapter?.addData(collectBeanList)
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun onRefreshComplete() {
        swipe_layout.isRefreshing = false
    }

    override fun onLoadMoreFailed() {
        mAdapter?.loadMoreModule?.loadMoreFail()
    }

    override fun removeQuestionFromList(questionId: String) {
        val resultList: MutableList<CollectQuestionListBean> = mAdapter?.data ?: return
        //删除的题目所在列表中的索引
        var index: Int? = null
        var sonQuestionIds: String? = null
        // Only the first row with a matching questionId is used.
        for ((i, collectQuestionListBean) in resultList.withIndex()) {
            if (collectQuestionListBean.questionId == questionId) {
                index = i
                sonQuestionIds = collectQuestionListBean.sonQuestionIds
                break
            }
        }
        if (index == null) {
            return
        }
        //考虑主观题，包含小题的起始索引，小题个数
        if (sonQuestionIds.isNullOrEmpty()) {
            resultList.removeAt(index!!)
            mAdapter?.notifyItemRemoved(index!!)
        } else {
            val ids = sonQuestionIds!!.split(",").toHashSet()
            val deleteList: MutableList<CollectQuestionListBean> = ArrayList()
            deleteList.add(resultList[index!!])
            resultList.forEach {
                if (ids.contains(it.questionId)) {
                    deleteList.add(it)
                }
            }
            resultList.removeAll(deleteList)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun updateQuestionCollectType(
        questionId: String,
        collectTypeId: String,
        typeName: String,
        defaultTypeOrder: Int
    ) {
        //通过questionId找到item的索引
        val index = findQuestionIndex(questionId)
        // A missing question while the fragment is visible is ignored and causes no refresh.
        if (index == null) {
            //如果当前Fragment未显示，并且当前列表找不到该题目，那么需要在显示时刷新当前列表
            if (!isVisibleToUser) {
                needRefreshData = true
            }
            return
        }
        //修改对应索引的收藏分类数据
        val collectQuestionListBean = mAdapter?.data?.get(index) ?: return
        // typeId becomes null when collectTypeId is not an integer.
        collectQuestionListBean.typeId = collectTypeId.toIntOrNull()
        collectQuestionListBean.collectTypeName = typeName
        collectQuestionListBean.defaultTypeOrder = defaultTypeOrder
        mAdapter?.notifyItemChanged(index)
    }

    private fun findQuestionIndex(questionId: String): Int? {
        val resultList: MutableList<CollectQuestionListBean> = mAdapter?.data ?: return null
        var index: Int? = null
        for ((i, collectQuestionListBean) in resultList.withIndex()) {
            if (collectQuestionListBean.questionId == questionId) {
                index = i
                break
            }
        }
        return index
    }

    // Reloads from the first page with the spinner shown, whether or not the first-visible setup
    // has run.
    fun onConditionsChanged() {
        swipe_layout.isRefreshing = true
        (presenter as SubjectCollectListPresenter).onRefresh()
    }

    // A cancellation is handled here on the rows, with no call to the presenter.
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
