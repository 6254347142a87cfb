/*
 * Defines the view side of a paged list of collected questions: the first page arrives through
 * setNewData with an end-of-data flag, and later pages through addData. Single questions can be
 * updated or removed by id.
 */
package com.xh.abrustu.physics.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

/**
 * Description： 收藏集合页面view
 */
interface ISubjectCollectListView : IBasicView {

    fun onRefreshComplete()

    fun onLoadMoreFailed()

    /**设置第一次列表数据*/
    fun setNewData(collectBeanList: MutableList<CollectQuestionListBean>, noMoreData: Boolean)

    /**
     * 添加列表数据
     */
    fun addData(collectBeanList: MutableList<CollectQuestionListBean>)

    /**
     * Updates the collect category of one listed question in place, using the type id, display
     * name and default order supplied.
     */
    fun updateQuestionCollectType(questionId: String, collectTypeId: String, typeName: String,
                                  defaultTypeOrder: Int)
    /**
     * 获取不该展示答案页面的 题目列表，需要从当前页面取得想要的多选题，多选大题 题目
     */
    fun getHideAnswerQuestionList(): List<SelectQuestionBean>?

    /**
     * 考点收藏时取消考点收藏，本地移除该题目
     */
    fun removeQuestionFromList(questionId: String)
}
