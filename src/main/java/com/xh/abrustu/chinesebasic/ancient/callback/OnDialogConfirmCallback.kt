/*
 * A single no-argument callback, which AncientProseExcitationDialog calls when its confirm button
 * closes it.
 */
package com.xh.abrustu.chinesebasic.ancient.callback

/**
 * 弹窗确认回调
 */
interface OnDialogConfirmCallback {

    fun onDialogConfirm()

}
