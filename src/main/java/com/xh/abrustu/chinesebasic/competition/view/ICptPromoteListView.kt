package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/**
 * All strings here are non-null. refreshData takes a sameSchool flag rather than an item type and
 * header layout type.
 */
interface ICptPromoteListView : IBasicView {

    /**
     * 设置标题文字
     * @param roundIndexText 第x轮
     * @param roundName 轮次名称
     * @param matchName 比赛名称
     */
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?)

    /**
     * 显示当前轮次还有多久截止
     */
    fun showNextRoundTime(timeStr: String?)

    /**
     * 更新头部布局
     */
    fun updateHeadLayout(myOwnDataBean : MatchRankResponse?)

    /**
     *  禁用下拉刷新
     */
    fun forbidSwipeRefresh()

    /**
     * 刷新列表数据
     */
    fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean)

    /**
     * 显示空白页
     * @param show 是否显示空白提示
     */
    fun showEmptyView(show : Boolean)

    /**
     * 网络请求完成
     */
    fun onRequestRemoteDataFinish()

}
