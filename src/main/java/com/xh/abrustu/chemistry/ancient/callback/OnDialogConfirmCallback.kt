/*
 * Single-method callback that AncientProseExcitationDialog invokes from its button before
 * dismissing.
 */
package com.xh.abrustu.chemistry.ancient.callback

fun interface OnDialogConfirmCallback {
    fun onDialogConfirm()
}
