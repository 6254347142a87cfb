/*
 * Contract for a view showing a match list and updating or deleting single positions.
 */
package com.xh.abrustu.chinese.competition.activity

import com.xh.common.base.IBasicView
import com.xh.common.db.tableBean.PKMatch

interface IMatchListView : IBasicView {

    fun setMatchs(matchs:List<PKMatch>, nowTime:Long);

    fun notify(position:Int, isDelete:Boolean);
}
