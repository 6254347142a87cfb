/*
 * Declares what a match detail screen can be told to do: show summary, title, schedule, correct
 * rate, book choices and poster. The four setMatchStatus methods cover before start, starting
 * soon, ongoing with an integral value, and ended.
 */
package com.xh.abrustu.chinesebasic.competition.view

import com.xh.abrustu.chinesebasic.competition.bean.BookInfo
import com.xh.abrustu.chinesebasic.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

interface ISeaElectionDetailView:IBasicView {
    /**
     * The two Boolean flags decide whether the poster and commitment buttons are offered.
     */
    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)

    fun setTitle(matchName: String?, subTitle: String)

    fun setMatchStatusBeforeStart(countdownTimeText: String)

    fun setMatchStatusStartSoon(countdownTimeText: String)

    fun setMatchStatusOngoing(integral: Int)

    fun setMatchStatusEnd()

    fun setMatchTime(timeIntervalString: String, time1: String, time2: String)

    fun setCorrectRate(correctRate: String?)

    fun setBookInfoList(bookInfoList: MutableList<BookInfo>)

    fun showMatchTimeEnd()

    /**
     * 刷新书本选择状态
     */
    fun notifyBookList(selectedPosition: Int)

    fun showPoster(poster: MatchPosterResponse)
}
