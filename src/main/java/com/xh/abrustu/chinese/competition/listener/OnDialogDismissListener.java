/*
 * Callback reporting a dialog's dismissal and whether it ended positively.
 */
package com.xh.abrustu.chinese.competition.listener;

public interface OnDialogDismissListener {
    void onDismiss(boolean isPositive);
}
