/*
 * Contract for match entry: queueing into a lineup with an optional head URL, and fetching a
 * match's questions as a raw string for an optional pkId.
 */
package com.xh.abrustu.chemistry.competition.model

import com.xh.abrustu.chemistry.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {

    fun queueUp(
        matchId: String,
        headUrl: String?,
        listener: AbstractOnApiListener<QueueUpBean>
    )

    fun getCompetitionQuestions(
        matchId: String,
        pkId: String?,
        listener: AbstractOnApiListener<String>
    )


}
