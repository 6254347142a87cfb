/*
 * Declares what a competition round settlement screen must handle: status text and color,
 * countdowns, titles, reconnect and re-fetch dialogs, rank and promotion lists, moving on to the
 * next exercise, and starting or stopping a lights animation. It extends IBasicView, and the
 * interface itself sets no call order.
 */
package com.xh.abrustu.english.competition.view

import com.xh.abrustu.networkapi.entity.MatchRankResponse
import com.xh.abrustu.networkapi.entity.RoundRankResponse
import com.xh.brush.R
import com.xh.common.base.IBasicView

interface ICptSettlementView: IBasicView {

    fun setOvertimeVisibility(visibility: Boolean)

    /**
     * colorRes defaults to R.color.color_white, so a caller that passes only the text gets white
     * status text.
     */
    fun setStatusText(s: String, colorRes: Int = R.color.color_white)

    fun onCountdown(second: Int)

    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun onRequestFinish()

    fun enableRefresh(enable: Boolean)

    fun showReconnectDialog(dialogType: Boolean, getRound: Boolean = false)

    fun startMatchRank(matchId: String?, roundNum: Int?, pattern: Int?)

    fun showKnockoutPromotionList(matchId: String?, roundNum: Int?, sceneNum: Int?, matchRankResponseList: MutableList<MatchRankResponse>)

    fun showPromotionList(matchId: String?, roundNum: Int?, data: RoundRankResponse)

    fun showReGetQuestionContentDialog(leftTitle: String, rightTitle: String)

    fun nextCptExercise(matchId: String, roundNum: Int, sceneNum: Long, exerciseId: String)

    fun on5SecondsCountdown(second: Int)

    fun startLightsAnim()

    fun stopLightsAnim()
}
