/*
 * Screen contract a presenter drives through matching, success, a countdown and game start. It
 * also controls the exit button and shows reconnect, cancel-failure and AI-match-failure dialogs.
 */
package com.xh.abrustu.englishword.pk.view

import com.xh.common.base.IBasicView

interface IPKMatchView : IBasicView {
    /**退出页面*/
    fun exit()

    /**显示重新连接页面*/
    fun showReconnectDialog(badNetwork: Boolean)

    /**当取消匹配失败*/
    fun showCanNotExitDialog(cancelMatchFailed: Boolean)

    fun onStartMatching()
    fun onMatching(time:Int)
    fun stopMatching()
    fun onMatchingSuccess()
    fun on5SecondsCountdown(index:Int)
    fun startPkGame()
    fun setExitButtonEnabled(enable:Boolean)

    fun showAIMatchFailDialog()

    fun setSelectedTitle(title: String?)
}
