package com.xh.abrustu.english.competition.listener

/**
 * 比赛回调接口
 */
interface MatchState {
    /**
     * 通知赛的状态变化
     */
    fun negativeState()
}
