/*
 * Callbacks for the match list screen: receive the matches with the current time, and update one
 * position, flagged as a deletion or not.
 */
package com.xh.abrustu.englishword.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

/**
 * @describe: 竞赛列表
 */
interface IMatchListView : IBasicView {
    fun setMatchs(matchs: List<PKMatch>, nowTime: Long)
    fun notify(position: Int, isDelete: Boolean)
}
