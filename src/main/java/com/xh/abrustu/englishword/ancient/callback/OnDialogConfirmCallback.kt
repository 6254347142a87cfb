/*
 * Listener that AncientProseExcitationDialog calls on confirm, just before it dismisses.
 */
package com.xh.abrustu.englishword.ancient.callback

interface OnDialogConfirmCallback {
    fun onDialogConfirm()
}
