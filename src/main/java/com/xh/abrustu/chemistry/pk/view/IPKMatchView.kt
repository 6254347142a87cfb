/*
 * Callbacks that drive a match screen through its phases: start, progress ticks, success,
 * countdown, game start, stop or exit, plus the failure and reconnect dialogs.
 */
package com.xh.abrustu.chemistry.pk.view

import com.xh.common.base.IBasicView

/**
 * PK匹配视图接口
 */
interface IPKMatchView : IBasicView {
    fun exit()
    fun onMatching(time: Int)
    fun onMatchingSuccess()
    fun startPkGame()
    fun stopMatching()

    /** [enable]是否可用 */
    fun setExitButtonEnabled(enable: Boolean)
    fun showCanNotExitDialog(cancelMatchFailed: Boolean)
    fun showAIMatchFailDialog()
    fun on5SecondsCountdown(index: Int)
    fun showReconnectDialog(badNetwork: Boolean)
    fun setSelectedTitle(title: String)
    fun onStartMatching()
}
