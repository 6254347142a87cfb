/*
 * Deprecated callbacks for moving on, sending a PK, and following a rival's current position.
 */
package com.xh.abrustu.english.pk.listener;

@Deprecated
public interface OnPkNextListener {
    void next();

    void sendPk();

    void rivalNext(int currentPos);
}
