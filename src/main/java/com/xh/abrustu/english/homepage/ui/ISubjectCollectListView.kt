/*
 * Declares the view contract for a paged list of collected questions. It covers a first page with
 * a no-more-data flag, appended pages, refresh and load-more end states, reading selected
 * questions, and per-question removal or collect-type updates.
 */
package com.xh.abrustu.english.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

/**
 * 功能描述：页面UI接口
 */
interface ISubjectCollectListView : IBasicView {
    fun setNewData(collectBeanList: List<CollectQuestionListBean>, noMoreData: Boolean)

    fun addData(collectBeanList: List<CollectQuestionListBean>)

    fun onRefreshComplete()

    fun onLoadMoreFailed()

    //获取收藏的去隐藏题目的数据
    fun getHideAnswerQuestionList(): List<SelectQuestionBean>?

    //根据题目id去更新这个实体数据，移除对应的item
    fun removeQuestionFromList(questionId: String)

    fun updateQuestionCollectType(
        questionId: String,
        collectTypeId: String,
        typeName: String,
        defaultTypeOrder: Int
    )
}
