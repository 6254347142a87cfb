package com.xh.abrustu.biology.homepage.ui

import com.xh.abrustu.chinese.homepage.bean.CollectQuestionListBean
import com.xh.common.base.IBasicView
import com.xh.common.doexercise.beans.SelectQuestionBean

/**
 * setNewData replaces the whole list and addData appends one page. After a successful cancel,
 * removeQuestionFromList drops the item by its questionId.
 */
interface ISubjectCollectListView : IBasicView {
    /**
     * 设置新数据
     * @param collectBeanList 数据
     * @param noMoreData 是否没有更多数据
     */
    fun setNewData(collectBeanList: List<CollectQuestionListBean>, noMoreData: Boolean)

    /**
     * 添加数据
     * @param collectBeanList
     */
    fun addData(collectBeanList: List<CollectQuestionListBean>)

    /**
     * 加载下一页数据请求失败
     */
    fun onLoadMoreFailed()

    /**
     * 关闭加载中控件
     */
    fun onRefreshComplete()

    /**
     * 更新收藏题目的类型
     * @param questionId 题目id
     * @param collectTypeId 收藏类型id
     * @param typeName  收藏类型名
     * @param defaultTypeOrder  收藏类型排序
     */
    fun updateQuestionCollectType(questionId: String, collectTypeId: String, typeName: String, defaultTypeOrder: Int)

    /**
     * 取消收藏成功之后  删除列表中的item
     * @param questionId
     */
    fun removeQuestionFromList(questionId: String)

    /**
     * 获取隐藏答案的题目列表
     */
    fun getHideAnswerQuestionList(): List<SelectQuestionBean>
}
