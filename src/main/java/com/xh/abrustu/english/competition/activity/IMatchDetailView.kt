/*
 * Callbacks for a match detail screen: refreshing its summary with times, rank and flags,
 * receiving the match with a check value, and showing the competition, poster or advance views.
 */
package com.xh.abrustu.english.competition.activity

import com.xh.abrustu.english.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView : IBasicView {
    fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)
    fun setMatch(match: PKMatch,check:Long)
    fun notifyRefresh()
    fun setIndex(position:Int)
    fun showCompetition()
    fun showPoster(poster: MatchPosterResponse)
    fun showAdvance(position: Int, current: Boolean)
}
