/*
 * Defines the callbacks a presenter uses to drive the matching screen. They cover the queue-up
 * countdown and its failures with a start time or an HTTP message, status text, the opponent's
 * info, a five-step countdown and the start and stop of the lights animation. They also cover
 * dialogs for reconnecting or re-fetching questions, turning exit on or off, and handing over to
 * the next exercise with match id, pattern, scene end time and pk id.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.common.base.IBasicView
import com.xh.common.pk.CompetitionGameBean

interface ICptMatchView : IBasicView {

    fun showReconnectDialog(badNetwork: Boolean)

    fun showOpponentInfo(competitionGameBean: CompetitionGameBean)

    fun onQueueUpFailure(matchStartTime: Long)

    fun setStatusText(statusText: String)

    /**
     * 显示排队倒计时
     * @param countDownValue 时间
     */
    fun onQueueUpCountdown(countDownValue: Int)

    fun on5SecondsCountdown(index: Int)

    fun startLightsAnim()

    fun stopLightsAnim()

    fun setToMatchUI()

    fun setTitles(roundIndexText: String, roundName: String?, matchName: String?)

    fun setEnableExit(enable: Boolean)

    fun showReSelectQuestionDialog(hint1Text: String, hint2Text: String)


    fun showReGetQuestionContentDialog(hint1Text: String, hint2Text: String)

    fun nextCptExercise(matchId: String?, pattern: Int, sceneEndTime: Long?, pkId: String?)

    fun onQueueUpHttpFail(httpFailedMsg: String?)
}
