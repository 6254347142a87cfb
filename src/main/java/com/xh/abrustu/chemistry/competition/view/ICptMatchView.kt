/*
 * Declares the callbacks a presenter uses to drive a match-queue screen. They cover countdowns and
 * queue failures (with a start time or an HTTP message), moving on to the next exercise with its
 * match id, pattern, end time and pk id, reconnect and question-retry dialogs, titles and opponent
 * display, and a start/stop animation pair.
 */
package com.xh.abrustu.chemistry.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

interface ICptMatchView : IBasicView {
    fun setToMatchUI()
    fun setEnableExit(enable: Boolean)
    fun on5SecondsCountdown(index: Int)
    fun onQueueUpCountdown(secondsRemaining: Int)
    fun onQueueUpFailure(matchStartTime: Long)
    fun onQueueUpHttpFail(httpFailedMsg: String?)
    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?)
    fun showReconnectDialog(badNetwork: Boolean)
    fun setStatusText(statusText: String)
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)
    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)
    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)
    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)
    fun startLightsAnim()
    fun stopLightsAnim()
}
