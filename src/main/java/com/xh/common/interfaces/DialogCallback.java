package com.xh.common.interfaces;

/**
 * Told when the user confirms a dialog.
 */
public interface DialogCallback {

    void onConfirm();
}
