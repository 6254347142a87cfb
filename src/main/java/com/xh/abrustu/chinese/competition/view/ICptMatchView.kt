/*
 * Callbacks a match queue screen implements, covering titles and status text, starting and
 * stopping a lights animation, the queue countdown and its two failure paths (no match with a
 * start time, or an HTTP error message), an indexed countdown, opponent info, reconnect and
 * question dialogs, and handing off to the next exercise.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

interface ICptMatchView : IBasicView {
    fun setEnableExit(enable: Boolean)
    fun setToMatchUI()
    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)
    fun setStatusText(statusText: String)
    fun startLightsAnim()
    fun stopLightsAnim()
    fun onQueueUpCountdown(countdown: Int)
    fun onQueueUpFailure(matchStartTime: Long)
    fun onQueueUpHttpFail(httpFailedMsg: String?)
    fun on5SecondsCountdown(index: Int)
    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)
    fun showReconnectDialog(badNetwork: Boolean)
    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)
    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)
    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?)
}
