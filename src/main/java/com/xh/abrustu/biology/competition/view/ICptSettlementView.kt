/*
 * Declares the callbacks a competition settlement screen implements, so its caller can push into
 * the UI: request completion, countdown ticks, titles, status text, reconnect and re-fetch
 * dialogs, promotion rank lists, refresh state, overtime visibility, light animations and the move
 * to the next exercise.
 */
package com.xh.abrustu.biology.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

interface ICptSettlementView:IBasicView {

    fun onRequestFinish()

    fun on5SecondsCountdown(index:Int)

    fun onCountdown(secondsRemain:Int)

    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun showReGetQuestionContentDialog(hint1Text:String,hint2Text:String)

    /**
     * Callers that leave out the colour get R.color.color_white from the brush module's resources.
     */
    fun setStatusText(statusText:String,textColorResId:Int = R.color.color_white)

    /**
     * whenRequestRankData defaults to false when a caller passes only badNetwork.
     */
    fun showReconnectDialog(badNetwork:Boolean,whenRequestRankData:Boolean = false)

    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: List<MatchRankResponse>)

    fun showPromotionList(matchId:String?,roundNum: Int?,data:RoundRankResponse)

    fun startMatchRank(matchId: String?,roundNum: Int?,pattern: Int?)

    fun enableRefresh(enable:Boolean)

    fun setOvertimeVisibility(overtime:Boolean)

    fun nextCptExercise(matchId: String,roundNum:Int,sceneEndTime:Long,pkId:String)

    fun startLightsAnim()

    fun stopLightsAnim()
}
