/*
 * Screen contract for a match list that binds matches with the current time and updates or removes
 * one position.
 */
package com.xh.abrustu.physics.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView : IBasicView {
    fun setMatchs(matchs: List<PKMatch>, nowTime: Long)
    fun notify(position: Int, isRemove: Boolean)
}
