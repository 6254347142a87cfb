/*
 * Callback for a dismissed book dialog, telling whether to quit answering entirely.
 */
package com.xh.abrustu.physics.competition.listener;

public interface OnDialogDismissListener {
    //book关闭，true：做题全退，false：继续做题
    public void onDismiss(boolean bookExit);
}
