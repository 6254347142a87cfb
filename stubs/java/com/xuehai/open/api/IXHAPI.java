package com.xuehai.open.api;

import android.content.Intent;

import com.xuehai.open.base.BaseRequest;

/**
 * Stand-in for the tablet platform's open API (the platform SDK is not available here).
 */
public interface IXHAPI {

    void setEventHandler(IXHAPIEventHandler handler);

    /**
     * Passes a request to the platform; the answer comes to the event handler.
     */
    boolean request(BaseRequest request);

    /**
     * Hands an intent the platform started this screen with to the event handler; false when the
     * intent carries no platform message.
     */
    boolean handleIntent(Intent intent, IXHAPIEventHandler handler);

    void detach();
}
