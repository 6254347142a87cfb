/*
 * Declares, on top of IBasicView, how a match detail screen is given its title, phase, summary,
 * schedule, correct rate, book list and poster.
 */
package com.xh.abrustu.physics.competition.view

import com.xh.abrustu.physics.competition.bean.BookInfo
import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

interface ISeaElectionDetailView : IBasicView {
    fun setTitle(matchName: String?, subTitle: String)

    /**
     * The four setMatchStatus methods cover separate phases: the two waiting phases take
     * preformatted countdown text, the ongoing one takes integral, and the end phase takes
     * nothing.
     */
    fun setMatchStatusBeforeStart(countdownTimeText: String)

    fun setMatchStatusOngoing(integral: Int)

    fun setMatchStatusStartSoon(countdownTimeText: String)

    fun setMatchStatusEnd()

    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)

    fun setMatchTime(timeIntervalString: String, time1: String, time2: String)

    fun showMatchTimeEnd()

    fun setCorrectRate(correctRate: String?)

    fun setBookInfoList(bookInfoList: List<BookInfo>)
    fun notifyBookList(selectedPosition: Int)
    fun showPoster(poster: MatchPosterResponse)
}
