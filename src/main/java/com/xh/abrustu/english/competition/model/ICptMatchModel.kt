/*
 * Contract for a live match round: fetching its questions, optionally for a pk id, and joining the
 * round's queue with the user's avatar url.
 */
package com.xh.abrustu.english.competition.model

import com.xh.abrustu.english.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

interface ICptMatchModel {

    /**
     * 获取比赛题目
     */
    fun getCompetitionQuestions(matchId: String, pkId: String?, listener: AbstractOnApiListener<String>)

    /**
     * 参加本轮比赛
     */
    fun queueUp(matchId: String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)
}
