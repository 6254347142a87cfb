/*
 * Declares a callback contract with one method, negativeState, which takes no arguments and
 * returns nothing.
 */
package com.xh.abrustu.biology.competition.listener

interface MatchState {

    fun negativeState()

}
