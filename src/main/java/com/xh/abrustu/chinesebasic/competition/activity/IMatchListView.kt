/*
 * View contract that receives a match list with the current time, and per-position updates that
 * may mark a deletion.
 */
package com.xh.abrustu.chinesebasic.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView : IBasicView {

	fun setMatchs(matchs: List<PKMatch>, nowTime: Long)

	fun notify(pos: Int, isDelete: Boolean)

}
