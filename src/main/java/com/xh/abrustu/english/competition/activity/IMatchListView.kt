/*
 * Callbacks for a match list: setting matches with the current time, and notifying a changed or
 * deleted position.
 */
package com.xh.abrustu.english.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView :IBasicView{
    fun setMatchs(matchs:List<PKMatch>,nowTime: Long)
    fun notify(position:Int,isDelete:Boolean)
}
