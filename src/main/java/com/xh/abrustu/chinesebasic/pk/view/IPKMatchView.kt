/*
 * Callbacks for a PK matching screen covering the start of matching, countdown and elapsed-time
 * updates, success, stopping, game start and exit. It also covers dialogs for reconnecting,
 * blocked exit and failed AI matching, and enabling the exit button.
 */
package com.xh.abrustu.chinesebasic.pk.view

import com.xh.common.base.IBasicView

public interface IPKMatchView : IBasicView {
    /**
     * 设置头像页的标题文字
     *
     * @param title
     */
    fun setSelectedTitle(title: String?)

    /**
     * 开始匹配
     */
    fun onStartMatching()

    /**
     * 匹配开始倒计时
     */
    fun on5SecondsCountdown(index: Int)

    /**
     * 匹配进行中
     */
    fun onMatching(time: Int)

    /**
     * 停止匹配
     */
    fun stopMatching()

    /**
     * 退出PK页及结束匹配页
     */
    fun exit()

    /**
     * 匹配失败及网络连接失败弹窗方法
     */
    fun showReconnectDialog(badNetwork: Boolean)

    /**
     * 匹配成功
     */
    fun onMatchingSuccess()

    /**
     * 开始PK游戏
     */
    fun startPkGame()

    fun showCanNotExitDialog(cancelMatchFailed: Boolean)

    /**
     * AI匹配失败弹窗
     */
    fun showAIMatchFailDialog()

    fun setExitButtonEnabled(enable: Boolean)
}
