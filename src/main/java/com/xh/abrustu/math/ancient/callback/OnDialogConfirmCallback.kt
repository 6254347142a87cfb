/*
 * Single-method callback that AncientProseExcitationDialog invokes just before it dismisses
 * itself.
 */
package com.xh.abrustu.math.ancient.callback

interface OnDialogConfirmCallback {
    fun onDialogConfirm()
}
