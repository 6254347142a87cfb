/*
 * Contract for fetching a match's questions as raw text and for joining the match queue; pkId and
 * headUrl may be null.
 */
package com.xh.abrustu.chinesebasic.competition.model

import com.xh.abrustu.chinesebasic.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {
    fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>)
    fun queueUp(matchId: String,headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)
}
