/*
 * View contract for a collected-questions list. The presenter replaces or appends pages, and edits
 * or removes single items by question id. It also reports paging state and reads back the
 * questions whose answers are hidden.
 */
package com.xh.abrustu.chinesebasic.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

interface ISubjectCollectListView : IBasicView {
    fun setNewData(collectBeanList: MutableList<CollectQuestionListBean>?, noMoreData: Boolean)
    fun addData(collectBeanList: MutableList<CollectQuestionListBean>?)
    /**
     * 修改问题的收藏类别
     */
    fun updateQuestionCollectType(questionId: String, collectTypeId: String?, typeName: String?, defaultTypeOrder: Int)
    /**
     * 从收藏列表中删除该问题
     */
    fun removeQuestionFromList(questionId: String)
    fun onLoadMoreFailed()
    fun onRefreshComplete()

    /**
     * 获取隐藏答案的题目列表
     */
    fun getHideAnswerQuestionList(): MutableList<SelectQuestionBean>?
}
