package com.xh.xhcore.common.http;

import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.networkclient.HttpRequest;

/**
 * Asks the platform for the addresses of its micro services (GET /api/v1/microservices); the
 * answer (a JSON list of {serviceId, url}) reaches the callback as text and is kept for
 * {@link #getMicroServiceList()}.
 */
public class XHMicroServer {
    private static volatile XHMicroServer instance;
    private volatile String microServiceList;

    private XHMicroServer() {
    }

    public static XHMicroServer getInstance() {
        if (instance == null) {
            synchronized (XHMicroServer.class) {
                if (instance == null) {
                    instance = new XHMicroServer();
                }
            }
        }
        return instance;
    }

    public void getMicroServiceIPList(final XHRequestCallBack.HttpCallBack<String> callBack) {
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, "/api/v1/microservices", null,
                new XHRequestCallBack.HttpCallBack<String>() {
                    @Override
                    public void success(String s) {
                        microServiceList = s;
                        if (callBack != null) {
                            callBack.success(s);
                        }
                    }

                    @Override
                    public void failed(int code, String message) {
                        if (callBack != null) {
                            callBack.setBusinessErrorMsg(getBusinessErrorMsg());
                            callBack.failed(code, message);
                        }
                    }
                });
    }

    /** The last list received, or null. */
    public String getMicroServiceList() {
        return microServiceList;
    }
}
