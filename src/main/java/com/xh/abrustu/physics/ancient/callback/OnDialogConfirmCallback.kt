/*
 * Callback the excitation dialog invokes when its confirm button is tapped, just before it
 * dismisses itself.
 */
package com.xh.abrustu.physics.ancient.callback

/**
 * 上古游戏弹窗点击确认回调
 */
interface OnDialogConfirmCallback {
    fun onDialogConfirm()
}
