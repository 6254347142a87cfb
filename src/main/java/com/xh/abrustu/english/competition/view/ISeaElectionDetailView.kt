/*
 * Declares what a match detail screen must render: title, a summary with qualification, reward,
 * description and rule text, flags for the poster and commitment buttons, one of four match status
 * states, match times, a poster, a correct rate, and a book list whose rows can be refreshed one
 * position at a time.
 */
package com.xh.abrustu.english.competition.view

import com.xh.abrustu.english.competition.bean.BookInfo
import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView

interface ISeaElectionDetailView : IBasicView {

    fun setTitle(matchName: String?, subTitle: String)

    fun bindMatchSummary(qualificationString: String, rewardString: String, matchDescribe: String?, matchRule: String?, showPosterBtn: Boolean, showCommitmentBtn: Boolean)

    fun setMatchStatusBeforeStart(countDownTime:String)

    fun setMatchStatusOngoing(scoreCnt:Int)

    fun setMatchStatusStartSoon(countDownTime: String)

    fun setMatchStatusEnd()

    fun setMatchTime(time:String,matchStartTime:String,matchEndTime:String)

    fun showMatchTimeEnd()

    fun showPoster(data: MatchPosterResponse)

    fun setCorrectRate(correctRate: String?)

    fun setBookInfoList(bookInfoList: MutableList<BookInfo>)

    fun notifyBookList(position: Int)

}
