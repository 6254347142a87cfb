package com.xh.socket.client.listener;

/**
 * Outcome of sending one socket message: success once the server acknowledged it, or failure with
 * the reason (not connected, no acknowledgement after the resends).
 */
public interface OnSendMsgListener {
    void onResult(boolean isSuccess, String msg);
}
