package com.xh.abrustu.englishword.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.common.base.IBasicView

/**
 * 晋级榜View
 */
interface ICptPromoteListView : IBasicView{

    /**
     * 设置标题和副标题中 名称。
     * @param roundIndexText 当前 “<timeStr>第N轮”  的文字描述。
     * @param roundName  当前轮次名称
     * @param matchName 学科名称
     */
    fun setTitles(roundIndexText: String?, roundName: String?, matchName: String?)

    fun showNextRoundTime(timeStr: String?)

    /**
     * myOwnDataBean is non-null here.
     */
    fun updateHeadLayout(myOwnDataBean: MatchRankResponse?)

    /**
     * Turns pull to refresh off. This interface has no call to turn it back on.
     */
    fun forbidSwipeRefresh()

    /**
     * 接口请求返回。停止刷新控件
     */
    fun onRequestRemoteDataFinish()

    /**
     * data may be null, so implementations must handle a missing list.
     */
    fun refreshData(data: List<MatchRankResponse>, sameSchool: Boolean)

    /**
     * 是否显示空页面
     */
    fun showEmptyView(show :Boolean)
}
