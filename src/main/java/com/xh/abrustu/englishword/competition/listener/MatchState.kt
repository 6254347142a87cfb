/*
 * Declares the single callback, negativeState, that every MatchState implementer must provide.
 */
package com.xh.abrustu.englishword.competition.listener

interface MatchState {
    fun negativeState()
}
