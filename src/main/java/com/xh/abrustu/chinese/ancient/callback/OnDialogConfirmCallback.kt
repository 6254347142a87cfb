/*
 * Single-method callback run when a dialog's confirm button is pressed.
 */
package com.xh.abrustu.chinese.ancient.callback

/**
 * 对话框确认监听
 *
 */
interface OnDialogConfirmCallback {

    fun onDialogConfirm()
}
