/*
 * Lets a match list screen receive its matches with a target value and update one position.
 */
package com.xh.abrustu.chemistry.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView : IBasicView {
    fun setMatchs(matchs: List<PKMatch>, target: Long)
    fun notify(position: Int, isExistMatch: Boolean)
}
