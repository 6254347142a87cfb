/*
 * Single-method callback that implementers get when a match enters its negative state.
 */
package com.xh.abrustu.math.competition.listener

interface MatchState {
    /**
     *  当前状态为取消状态
     * */
    fun negativeState()
}
