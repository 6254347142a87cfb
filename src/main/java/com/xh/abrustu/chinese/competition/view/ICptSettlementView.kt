/*
 * Declares what a competition settlement screen must support, on top of IBasicView: callers push
 * rank lists, titles, countdown ticks, status text, light animation start and stop, and dialogs
 * into it. Match, round and scene identifiers are mostly nullable, so implementations must cope
 * with missing values.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

interface ICptSettlementView: IBasicView {
    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: List<MatchRankResponse>)

    fun nextCptExercise(matchId: String?, roundNum: Int, sceneEndTime: Long, pkId: String?)

    fun enableRefresh(enable: Boolean)

    /**
     * Callers may leave out whenRequestRankData, in which case it arrives as false.
     */
    fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean = false)

    fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse?)

    fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?)

    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun setOvertimeVisibility(overtime: Boolean)

    fun onCountdown(secondsRemain: Int)

    fun on5SecondsCountdown(index: Int)

    /**
     * Leaving out textColorResId colours the status text with R.color.color_white.
     */
    fun setStatusText(statusText: String?, textColorResId: Int = R.color.color_white)

    fun onRequestFinish()

    fun startLightsAnim()

    fun stopLightsAnim()

    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)
}
