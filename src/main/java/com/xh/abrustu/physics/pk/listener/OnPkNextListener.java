/*
 * Deprecated callback interface with three void hooks, one taking an int time.
 */
package com.xh.abrustu.physics.pk.listener;

@Deprecated
public interface OnPkNextListener {
    void next();

    void rivalNext(int time);

    void sendPk();
}
