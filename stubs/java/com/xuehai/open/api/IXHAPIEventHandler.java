package com.xuehai.open.api;

import com.xuehai.open.base.BaseRequest;
import com.xuehai.open.base.BaseResponse;

/**
 * Stand-in for the tablet platform's open-API callback (the platform SDK is not available here).
 */
public interface IXHAPIEventHandler {

    void onRequest(BaseRequest request);

    void onResponse(BaseResponse response);
}
