package com.xuehai.open.api;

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

    void detach();
}
