/*
 * Callbacks a match list screen implements to show matches and update one row.
 */
package com.xh.abrustu.math.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView : IBasicView {
    fun setMatchs(matchs:List<PKMatch>, nowTime:Long)
    fun notify(position:Int, isDelete:Boolean)
}
