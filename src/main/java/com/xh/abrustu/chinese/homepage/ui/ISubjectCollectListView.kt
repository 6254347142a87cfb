/*
 * View contract for a paged list of collected questions: the first page with a no-more-data flag,
 * appended pages, refresh and load failures, and per-question removal or regrouping by collect
 * type.
 */
package com.xh.abrustu.chinese.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

interface ISubjectCollectListView : IBasicView {

    /**
     * 设置刷新结束
     */
    fun onRefreshComplete()

    /**
     * 加载失败
     */
    fun onLoadMoreFailed()

    /**
     * 设置数据
     */
    fun setNewData(collectBeanList: List<CollectQuestionListBean>, noMoreData: Boolean)

    /**
     * 添加数据
     */
    fun addData(collectBeanList: List<CollectQuestionListBean>)

    /**
     * 删除一道题
     */
    fun removeQuestionFromList(questionId: String)

    /**
     * Moves one question, found by its id, into the collect type described by id, name and default
     * order.
     */
    fun updateQuestionCollectType(questionId: String, collectTypeId: String, typeName: String, defaultTypeOrder: Int)

    val hideAnswerQuestionList: List<SelectQuestionBean>?
}
