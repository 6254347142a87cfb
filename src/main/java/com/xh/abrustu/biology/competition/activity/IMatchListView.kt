/*
 * Callback contract for a match-list screen, covering the full list and single-row changes.
 */
package com.xh.abrustu.biology.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView : IBasicView {
    fun setMatchs(matchs: List<PKMatch>,nowTime:Long)
    /**
     * Tells the view which row changed and whether it was deleted.
     */
    fun notify(position:Int,isDelete:Boolean)
}
