/*
 * Defines a match model that queues the user up for a match and fetches its questions, with both
 * results returned through listeners.
 */
package com.xh.abrustu.englishword.competition.model

import com.xh.abrustu.englishword.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {

    fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)

    fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>)
}
