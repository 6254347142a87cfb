/*
 * Callbacks for the matching screen: matching ticks, start, countdown, success and stop, game
 * start, exit control, and the cannot-exit, reconnect and AI-match-failure dialogs.
 */
package com.xh.abrustu.physics.pk.view

import com.xh.common.base.IBasicView

interface IPKMatchView : IBasicView {

    fun onMatching(time: Int)

    fun startPkGame()

    fun setSelectedTitle(title: String?)

    /**
     * 开始匹配，重置界面状态
     */
    fun onStartMatching()

    /**
     * 匹配到玩家，倒计时动画
     */
    fun on5SecondsCountdown(index: Int)

    /**
     * 匹配成功
     */
    fun onMatchingSuccess()

    /**
     * 停止匹配动画、匹配数目
     */
    fun stopMatching()

    fun exit()

    fun setExitButtonEnabled(enable: Boolean)

    fun showCanNotExitDialog(cancelMatchFailed: Boolean)

    fun showReconnectDialog(badNetwork: Boolean)

    fun showAIMatchFailDialog()

}
