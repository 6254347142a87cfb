package com.xh.common.http;

/**
 * Holder of the plain-text callback of {@link HttpBaseReq}: success gets the answer's body as
 * JSON text (null when the server sent none), failed gets the error.
 */
public class RequestCallBack {

    public interface HttpCallBack {
        void success(String body);

        void failed(RequestFailBean requestFailBean);
    }
}
