/*
 * Callbacks a match detail screen implements: poster, match data, a full refresh of texts and
 * flags, and switching between advance and competition views.
 */
package com.xh.abrustu.math.competition.activity

import com.xh.abrustu.math.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView :IBasicView {

    /** 显示赛事海报
     *  */
    fun showPoster(poster: MatchPosterResponse)

    fun setMatch(match: PKMatch, check:Long)
    /**通知更新UI
     * */
    fun notifyRefresh()

    /**
     * Takes every display field at once, so the implementer can redraw the whole detail area in
     * one call.
     */
    fun refrehView(text: String?, start: String?, end: String?, rank: Int, showCommitment: Boolean, matchPoster: String?, lateJoin: Boolean)

    fun showAdvance(position:Int, current: Boolean)
    fun showCompetition()
    fun setIndex(position:Int)
}
