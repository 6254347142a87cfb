/*
 * Single-method callback that AncientProseExcitationDialog calls when its button is clicked, just
 * before dismissing.
 */
package com.xh.abrustu.english.ancient.callback

interface OnDialogConfirmCallback {

    fun onDialogConfirm()

}
