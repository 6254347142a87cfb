/*
 * Declares, on top of IBasicView, what a settlement screen must expose: advancing to the next
 * exercise, countdown ticks, status and title text, promotion and rank displays, dialogs, refresh
 * control and light animations.
 */
package com.xh.abrustu.physics.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

interface ICptSettlementView : IBasicView {
    fun nextCptExercise(matchId: String, roundNum: Int, sceneEndTime: Long, pkId: String)

    fun on5SecondsCountdown(index: Int)

    fun onCountdown(secondsRemain: Int)

    /**
     * Callers that omit the colour get R.color.color_white; implementations cannot redeclare this
     * default, because Kotlin overrides inherit it.
     */
    fun setStatusText(statusText: String, textColorResId: Int = R.color.color_white)

    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: MutableList<MatchRankResponse>)

    fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse)

    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)

    fun enableRefresh(enable: Boolean)

    fun onRequestFinish()

    fun setOvertimeVisibility(overtime: Boolean)

    /**
     * whenRequestRankData defaults to false, so callers outside rank loading pass only badNetwork.
     */
    fun showReconnectDialog(badNetwork: Boolean, whenRequestRankData: Boolean = false)
    fun startLightsAnim()
    fun stopLightsAnim()
    fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?)
}
