package com.xh.common.http;

import com.google.gson.Gson;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.lang.reflect.Type;

/**
 * Typed requests: like {@link HttpBaseReq}, but the answer body is read into the callback's type
 * argument (text for String or a raw callback) on the worker thread, handed to
 * {@link XHRequestCallBack.HttpCallBack#onResultInBackground} there, then to success on the main
 * thread. Failures reach failed(code, message) on the main thread, with the server's business
 * message kept on the callback.
 */
public class BrushXHHttpBaseReq {
    private static final Gson GSON = new Gson();

    public static <T> void requestWithObject(String requestCode, HttpRequest.RequestMethod method, String url,
                                             Object requestBean, final XHRequestCallBack.HttpCallBack<T> callBack) {
        HttpBaseReq.send(requestCode, method, url, requestBean, new HttpBaseReq.ResultHandler() {
            @Override
            public void onBody(String body) {
                if (callBack == null) {
                    return;
                }
                final T result;
                try {
                    result = parse(body, callBack.getResultType());
                } catch (Exception e) {
                    onFail(new RequestFailBean(RequestFailBean.CODE_PARSE, e.toString()));
                    return;
                }
                callBack.onResultInBackground(result);
                HttpRequest.runOnMain(() -> callBack.success(result));
            }

            @Override
            public void onFail(RequestFailBean bean) {
                if (callBack == null) {
                    return;
                }
                callBack.setBusinessErrorMsg(bean.getBusinessErrorMsg());
                callBack.setBusinessErrorCode(bean.getErrorCode());
                HttpRequest.runOnMain(() -> callBack.failed(bean.getErrorCode(), bean.getErrorMsg()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T parse(String body, Type type) {
        if (body == null) {
            return null;
        }
        if (type == null || type == String.class || type == Object.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }
}
