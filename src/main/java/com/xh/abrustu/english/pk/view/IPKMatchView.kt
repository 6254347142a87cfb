/*
 * View contract for PK matchmaking. It covers match start, elapsed time, success, a five-second
 * countdown, game start and exit, plus the dialogs for AI failure, reconnection and blocked exit.
 */
package com.xh.abrustu.english.pk.view

import com.xh.common.base.IBasicView

interface IPKMatchView : IBasicView {
    fun showAIMatchFailDialog()
    fun onMatching(time: Int)
    fun onStartMatching()
    fun stopMatching()
    fun onMatchingSuccess()
    fun startPkGame()
    fun on5SecondsCountdown(index: Int)
    fun exit()
    fun showReconnectDialog(badNetwork: Boolean)
    fun showCanNotExitDialog(cancelMatchFailed: Boolean)
    fun setSelectedTitle(title: String?)
    fun setExitButtonEnabled(enable: Boolean)
}
