/*
 * Declares what a match detail screen must support, on top of IBasicView: summary text and button
 * visibility, titles, match times, a book list with a selected position, a correct rate, a poster
 * and an end-of-time notice.
 */
package com.xh.abrustu.chinese.competition.view

import com.xh.abrustu.chinese.competition.bean.BookInfo
import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

interface ISeaElectionDetailView : IBasicView {
    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)

    fun setTitle(matchName: String?, subTitle: String)

    /**
     * Match status is set through one of the four setters below, and each takes only what its
     * state shows: countdown text, an integral, or nothing.
     */
    fun setMatchStatusBeforeStart(countdownTimeText: String)

    fun setMatchStatusStartSoon(countdownTimeText: String)

    fun setMatchStatusOngoing(integral: Int)

    fun setMatchStatusEnd()

    fun setMatchTime(timeIntervalString: String, time1: String, time2: String)

    fun setBookInfoList(bookInfoList: List<BookInfo>)

    fun setCorrectRate(correctRate: String?)

    fun notifyBookList(selectedPosition: Int)

    fun showPoster(poster: MatchPosterResponse)

    fun showMatchTimeEnd()
}
