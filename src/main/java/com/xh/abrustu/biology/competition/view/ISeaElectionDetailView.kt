/*
 * Declares what a match detail screen must render. This covers the title, time window, a summary
 * with optional poster and commitment buttons, the poster, the book list and its selection, and
 * the correct rate. It has one setter per match status: ended, before start with countdown,
 * starting soon with countdown, and ongoing with points.
 */
package com.xh.abrustu.biology.competition.view

import android.annotation.SuppressLint
import com.xh.abrustu.biology.competition.bean.BookInfo
import com.xh.abrustu.biology.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

interface ISeaElectionDetailView : IBasicView {

    fun setTitle(matchName: String?, subTitle: String)

    fun setMatchTime(timeIntervalString: String,time1: String,time2: String)

    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)

    fun showPoster(poster: MatchPosterResponse)

    fun setMatchStatusEnd()

    fun setMatchStatusBeforeStart(countdownTimeText: String)

    fun setMatchStatusStartSoon(countdownTimeText: String)

    fun setMatchStatusOngoing(integral:Int)

    @SuppressLint("SetTextI18n")
    fun setCorrectRate(correctRate: String?)

    fun setBookInfoList(bookInfoList: List<BookInfo>)

    fun notifyBookList(selectedPosition: Int)

    fun showMatchTimeEnd()
}
