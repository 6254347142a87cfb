/*
 * Single-method callback that receives a dismissal with a boolean quit flag.
 */
package com.xh.abrustu.english.competition.listener;

public interface OnDialogDismissListener {
    void onDismiss(boolean isQuit);

}
