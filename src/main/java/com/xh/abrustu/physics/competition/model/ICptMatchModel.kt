package com.xh.abrustu.physics.competition.model

import com.xh.abrustu.physics.competition.bean.QueueUpBean
import com.xh.common.listener.AbstractOnApiListener

/**
 * 说明: 在线PK 比赛Model接口
 */
interface ICptMatchModel {

    /**
     * 开始匹配接口
     * @param matchId 比赛id
     */
    fun queueUp(matchId:String, headUrl: String?, listener: AbstractOnApiListener<QueueUpBean>)

    /**
     * 获取比赛答题
     * @param matchId 比赛id
     * @param pkId 轮次id
     */
    fun getCompetitionQuestions(matchId:String, pkId:String?, listener: AbstractOnApiListener<String>)
}
