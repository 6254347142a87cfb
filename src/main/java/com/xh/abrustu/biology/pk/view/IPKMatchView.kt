/*
 * View contract driving the matching screen through its phases: start, elapsed time, five-second
 * countdown, success, reconnect and exit dialogs, exit control, and game launch.
 */
package com.xh.abrustu.biology.pk.view

import com.xh.common.base.IBasicView

interface IPKMatchView : IBasicView {

    fun setSelectedTitle(title: String?)

    fun showAIMatchFailDialog()

    fun onStartMatching()

    fun setExitButtonEnabled(enable: Boolean)

    fun onMatching(time: Int)

    fun on5SecondsCountdown(index: Int)

    fun showReconnectDialog(badNetwork: Boolean)

    fun stopMatching()

    fun onMatchingSuccess()

    fun startPkGame()

    fun exit()

    fun showCanNotExitDialog(cancelMatchFailed: Boolean)

}
