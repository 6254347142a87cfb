/*
 * View contract for a paged list of collected questions. It covers refresh and load-more signals,
 * replacing or appending pages, removing a question by id, and moving a question to another
 * collect category.
 */
package com.xh.abrustu.chemistry.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

interface ISubjectCollectListView : IBasicView {

    fun onRefreshComplete()

    fun onLoadMoreFailed()

    /**
     * noMoreData travels with the first page, so the view can settle load-more state together with
     * the new list.
     */
    fun setNewData(
        collectBeanList: MutableList<CollectQuestionListBean>,
        noMoreData: Boolean
    )

    fun addData(collectBeanList: MutableList<CollectQuestionListBean>)

    fun removeQuestionFromList(questionId: String)

    fun updateQuestionCollectType(
        questionId: String,
        collectTypeId: String?,
        typeName: String?,
        defaultTypeOrder: Int
    )

    /**
     * A read-only property the implementing view must supply.
     */
    val hideAnswerQuestionList : List<SelectQuestionBean>
}
