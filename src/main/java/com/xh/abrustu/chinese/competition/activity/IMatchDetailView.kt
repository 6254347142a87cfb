/*
 * Contract for a match detail screen: selected index, match data, advancement state, poster and a
 * combined refresh of text, rank, commitment, poster and late-join flags.
 */
package com.xh.abrustu.chinese.competition.activity

import com.xh.abrustu.chinese.competition.bean.MatchPosterResponse
import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchDetailView :  IBasicView{

    fun setIndex(position:Int);

    fun setMatch(match: PKMatch, check:Long);

    /**
     * 显示晋级状态
     */
    fun showAdvance(position:Int, current:Boolean);
    /**
     * 设置当前竞赛
     */
    fun showCompetition();


    fun showPoster(poster: MatchPosterResponse);

    fun refrehView(text: String?, position: String?, end: String?, rank:Int,showCommitment:Boolean, matchPoster:String?,lateJoin:Boolean);

    fun notifyRefresh();

}
