/*
 * Single no-argument callback fired when a dialog is dismissed.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

public interface OnDismissListener {
    void onDismiss();
}
