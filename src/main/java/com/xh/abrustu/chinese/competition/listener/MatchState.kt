/*
 * Single-method callback interface; implementers decide what negativeState does.
 */
package com.xh.abrustu.chinese.competition.listener

/**
 * 匹配状态监听器
 */
interface MatchState {

    fun negativeState()
}
