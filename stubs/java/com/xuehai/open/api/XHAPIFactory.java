package com.xuehai.open.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xuehai.open.base.BaseRequest;
import com.xuehai.open.base.BaseResponse;

/**
 * Stand-in for the tablet platform's open-API factory (the platform SDK is not available here).
 * No platform messaging service runs on this device, so every request is answered, on the main
 * thread, with {@link BaseResponse#ERR_UNSUPPORT}: callers then take their older route.
 */
public final class XHAPIFactory {

    private XHAPIFactory() {
    }

    public static IXHAPI createXHAPI(Context context) {
        return new IXHAPI() {
            private final Handler handler = new Handler(Looper.getMainLooper());
            private IXHAPIEventHandler eventHandler;

            @Override
            public void setEventHandler(IXHAPIEventHandler h) {
                eventHandler = h;
            }

            @Override
            public boolean request(BaseRequest request) {
                if (request == null) {
                    return false;
                }
                handler.post(() -> {
                    IXHAPIEventHandler h = eventHandler;
                    if (h != null) {
                        BaseResponse response = new BaseResponse();
                        response.errorCode = BaseResponse.ERR_UNSUPPORT;
                        response.errorStr = "平台服务不可用";
                        response.transaction = request.transaction;
                        h.onResponse(response);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IXHAPIEventHandler h) {
                // No platform service runs here, so no intent carries a platform message.
                return false;
            }

            @Override
            public void detach() {
                eventHandler = null;
                handler.removeCallbacksAndMessages(null);
            }
        };
    }
}
