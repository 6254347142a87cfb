/*
 * Describes the PK matching screen: it receives matching ticks and a five-second countdown, the
 * match result, start and stop, exit control, game start, and the fail, reconnect and can't-exit
 * dialogs.
 */
package com.xh.abrustu.chinese.pk.view

import com.xh.common.base.IBasicView

interface IPKMatchView : IBasicView {
    fun onMatching(time : Int)
    fun on5SecondsCountdown(index: Int)
    fun onMatchingSuccess()
    fun onStartMatching()
    fun stopMatching()
    fun exit()

    fun startPkGame()

    fun setExitButtonEnabled(enable : Boolean)

    fun setSelectedTitle(title: String?)

    fun showAIMatchFailDialog()

    fun showReconnectDialog(badNetwork: Boolean)

    fun showCanNotExitDialog(cancelMatchFailed : Boolean)
}
