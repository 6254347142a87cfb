/*
 * Screen contract for a match detail page, through which implementers bind a PKMatch with a notice
 * time, redraw its status text, times, rank and poster, and react to position changes.
 */
package com.xh.abrustu.physics.competition.activity

import com.xh.abrustu.physics.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView : IBasicView {
    fun setMatch(match: PKMatch, checkNotice: Long)
    fun showCompetition()
    fun refrehView(text: String, start: String, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)

    fun showPoster(poster: MatchPosterResponse)
    fun setIndex(position: Int)
    fun showAdvance(position: Int, isDefault: Boolean)
    fun notifyRefresh()
}
