/*
 * Single-method callback that AncientProseExcitationDialog calls before dismissing itself.
 */
package com.xh.abrustu.biology.ancient.callback

interface OnDialogConfirmCallback {

    fun onDialogConfirm()

}
