/*
 * Defines one callback, negativeState(), for online PK match state listeners.
 */
package com.xh.abrustu.physics.competition.listener

/** 在线PK 比赛状态
 */
interface MatchState{
    fun negativeState()
}
