/*
 * Contract for two match requests: fetching questions as a raw string, optionally tied to a pkId,
 * and joining the queue, which yields a QueueUpBean.
 */
package com.xh.abrustu.biology.competition.model

import com.xh.abrustu.biology.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {
    fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>)

    fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)
}
