package com.xh.abrustu.chemistry.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/**
 * Des: 二级列表页面
 */
interface ICptWeedPromoteListView: IBasicView {
    /**
     * @describe : 设置标题相关信息
     * @param roundIndexText 比赛轮次，如第一轮 顺德赛区
     */
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?, nowScene: Int)

    /**
     * @describe : 显示当前第几场和剩余时长
     */
    fun showNextRoundTime(timeStr: String?)


    /**
     * @describe : 显示当前剩余参赛人数
     */
    fun showMatchPeopleNum(numStr: String?)

    /**
     * @describe   : 数据请求完毕
     */
    fun onRequestRemoteDataFinish()

    /**
     * @describe : 更新头部专用视图控件
     * @param myOwnDataBean 自己的数据
     */
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    /**
     * @describe : 刷新列表数据
     */
    fun refreshData(data: List<MatchRankResponse>, itemType: Int, headLayoutType: Int)

    /**
     * @describe : 显示空布局
     * @param show 是否显示为空布局
     */
    fun showEmptyView(show:Boolean)

    /**
     * @describe   : 禁用下拉刷新
     */
    fun forbidSwipeRefresh()
}
