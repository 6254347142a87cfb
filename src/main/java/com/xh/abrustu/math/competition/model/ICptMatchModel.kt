/*
 * Contract for live-match network calls whose results arrive asynchronously: question data as a
 * String and the queue-up result.
 */
package com.xh.abrustu.math.competition.model

import com.xh.abrustu.math.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {

    fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>)
    fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)

}
