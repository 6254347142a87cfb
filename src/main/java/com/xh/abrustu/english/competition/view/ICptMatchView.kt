/*
 * Declares the calls a match presenter makes on the match screen during queue-up, countdowns,
 * opponent matching and the light animation. It also covers dialogs for re-selecting questions,
 * fetching question content again or reconnecting, turning exit on or off, and moving on to the
 * next exercise.
 */
package com.xh.abrustu.english.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

interface ICptMatchView : IBasicView {

    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?)


    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun onQueueUpCountdown(time: Int)

    fun on5SecondsCountdown(index: Int)

    fun setToMatchUI()

    fun setStatusText(statusText: String)

    fun onQueueUpFailure(matchStartTime: Long)

    fun startLightsAnim()

    fun stopLightsAnim()

    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)

    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)

    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)

    fun showReconnectDialog(badNetwork: Boolean)

    fun setEnableExit(enable: Boolean)

    fun onQueueUpHttpFail(httpFailedMsg: String?)
}
