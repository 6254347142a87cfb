/*
 * Declares what a competition settlement screen can be told to do, extending IBasicView. It covers
 * countdown ticks, reconnect and re-fetch dialogs, round and match titles, and promotion lists for
 * normal and knockout rounds. It also covers status text, overtime and refresh toggles, and a
 * light animation with separate start and stop calls.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

interface ICptSettlementView:IBasicView {
    /**
     * whenRequestRankData defaults to false, so callers that only report network state can leave
     * it out.
     */
    fun showReconnectDialog(badNetwork: Boolean,
                            whenRequestRankData: Boolean = false
    )

    fun onRequestFinish()

    fun onCountdown(secondsRemain: Int)

    fun on5SecondsCountdown(index: Int)

    fun showPromotionList(matchId:String?, roundNum:Int?, data: RoundRankResponse)

    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: List<MatchRankResponse>)

    fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?)

    /**
     * 设置轮次序号、轮次名称和比赛名称
     */
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long,pkId: String)

    fun setOvertimeVisibility(overtime: Boolean)

    fun enableRefresh(enable: Boolean)

    fun setStatusText(statusText: String, textColorResId: Int = R.color.color_white)

    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)

    fun startLightsAnim()

    fun stopLightsAnim()
}
