package com.xuehai.open.msg;

import android.os.Bundle;

import com.xuehai.open.base.BaseRequest;

/**
 * Stand-in for the tablet platform's "send a message" request (the platform SDK is not available
 * here).
 */
public final class SendMessageToXH {

    public static final int COMMAND_SEND_MESSAGE = 2;

    private SendMessageToXH() {
    }

    public static class Req extends BaseRequest {

        /** The message content, as the platform's share bundle carries it. */
        public Bundle message;

        @Override
        public int getType() {
            return COMMAND_SEND_MESSAGE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (message != null) {
                bundle.putAll(message);
            }
        }
    }
}
