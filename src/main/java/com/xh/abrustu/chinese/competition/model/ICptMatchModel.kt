/*
 * Contract for live-match calls: loading questions with an optional pkId and queueing with an
 * optional avatar url, both asynchronous.
 */
package com.xh.abrustu.chinese.competition.model

import com.xh.abrustu.chinese.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {
    fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>)

    fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)
}
