/*
 * Single-method callback interface whose implementers define negativeState; it takes no arguments
 * and returns nothing.
 */
package com.xh.abrustu.chinesebasic.competition.listener

interface MatchState {
    fun negativeState()
}
