/*
 * Declares one callback, negativeState, which takes no arguments and returns nothing.
 */
package com.xh.abrustu.chemistry.competition.listener

interface MatchState {
    fun negativeState()
}
