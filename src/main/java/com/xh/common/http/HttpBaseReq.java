package com.xh.common.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.networkclient.ServerConfig;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.strategy.LogUtils;

/**
 * Plain-text requests to the app's server. The request code names the micro service (e.g.
 * "SA101010", the platform), the path is relative to that service's base URL (see
 * {@link ServerConfig}), the request bean or map gives the parameters. The server answers with
 * {@code {"code":200,"message":...,"body":...}}; the body (as JSON text) reaches success, any
 * other code or an HTTP error reaches failed, both on the main thread.
 */
public class HttpBaseReq {
    private static final String TAG = "HttpBaseReq";
    public static final int CODE_OK = 200;

    /** Receives the outcome on the worker thread. */
    public interface ResultHandler {
        void onBody(String body);

        void onFail(RequestFailBean bean);
    }

    public static void requestGet(String requestCode, String url, Object requestBean,
                                  RequestCallBack.HttpCallBack callBack) {
        request(requestCode, HttpRequest.RequestMethod.GET, url, requestBean, callBack);
    }

    public static void requestPost(String requestCode, String url, Object requestBean,
                                   RequestCallBack.HttpCallBack callBack) {
        request(requestCode, HttpRequest.RequestMethod.POST, url, requestBean, callBack);
    }

    public static void requestPut(String requestCode, String url, Object requestBean,
                                  RequestCallBack.HttpCallBack callBack) {
        request(requestCode, HttpRequest.RequestMethod.PUT, url, requestBean, callBack);
    }

    public static void requestPatch(String requestCode, String url, Object requestBean,
                                    RequestCallBack.HttpCallBack callBack) {
        request(requestCode, HttpRequest.RequestMethod.PATCH, url, requestBean, callBack);
    }

    public static void requestDelete(String requestCode, String url, Object requestBean,
                                     RequestCallBack.HttpCallBack callBack) {
        request(requestCode, HttpRequest.RequestMethod.DELETE, url, requestBean, callBack);
    }

    public static void request(String requestCode, HttpRequest.RequestMethod method, String url,
                               Object requestBean, final RequestCallBack.HttpCallBack callBack) {
        send(requestCode, method, url, requestBean, new ResultHandler() {
            @Override
            public void onBody(String body) {
                if (callBack != null) {
                    HttpRequest.runOnMain(() -> callBack.success(body));
                }
            }

            @Override
            public void onFail(RequestFailBean bean) {
                if (callBack != null) {
                    HttpRequest.runOnMain(() -> callBack.failed(bean));
                }
            }
        });
    }

    /**
     * Request for an API listener: the body is read into the listener's type argument (text for
     * String or a raw listener) on the worker thread; onSuccess / onError run on the main thread.
     */
    public static <T> void requestForListener(String requestCode, HttpRequest.RequestMethod method, String url,
                                              Object requestBean, final AbstractOnApiListener<T> listener) {
        send(requestCode, method, url, requestBean, new ResultHandler() {
            @Override
            public void onBody(String body) {
                if (listener == null) {
                    return;
                }
                final T data;
                try {
                    data = BrushXHHttpBaseReq.parse(body, listener.getDataType());
                } catch (Exception e) {
                    onFail(new RequestFailBean(RequestFailBean.CODE_PARSE, e.toString()));
                    return;
                }
                HttpRequest.runOnMain(() -> listener.onSuccess(data));
            }

            @Override
            public void onFail(RequestFailBean bean) {
                if (listener != null) {
                    HttpRequest.runOnMain(() -> listener.onError(bean));
                }
            }
        });
    }

    /** Sends the request on a worker thread and hands the unwrapped answer to the handler there. */
    public static void send(String requestCode, HttpRequest.RequestMethod method, String url,
                            Object requestBean, ResultHandler handler) {
        final String fullUrl = ServerConfig.fullUrl(requestCode, url);
        HttpRequest.executor().execute(() -> {
            HttpRequest.Response response = HttpRequest.execute(method, fullUrl, requestBean);
            LogUtils.d(TAG, method + " " + fullUrl + " -> " + response.status);
            handleResponse(response, handler);
        });
    }

    /** Unwraps the server's envelope: code 200 (or 0) gives the body, any other code a failure. */
    public static void handleResponse(HttpRequest.Response response, ResultHandler handler) {
        if (response.status < 0) {
            handler.onFail(new RequestFailBean(RequestFailBean.CODE_NETWORK, response.error));
            return;
        }
        JsonElement root = null;
        try {
            if (response.body != null && !response.body.trim().isEmpty()) {
                root = JsonParser.parseString(response.body);
            }
        } catch (Exception e) {
            root = null;
        }
        if (root != null && root.isJsonObject() && ((JsonObject) root).has("code")) {
            JsonObject envelope = (JsonObject) root;
            int code;
            try {
                code = envelope.get("code").getAsInt();
            } catch (Exception e) {
                code = response.status;
            }
            String message = envelope.has("message") && envelope.get("message").isJsonPrimitive()
                    ? envelope.get("message").getAsString() : null;
            if (response.isHttpOk() && (code == CODE_OK || code == 0)) {
                handler.onBody(bodyText(envelope.get("body")));
            } else {
                RequestFailBean bean = new RequestFailBean(code, message != null ? message : response.error);
                bean.setBusinessErrorMsg(message);
                handler.onFail(bean);
            }
            return;
        }
        if (response.isHttpOk()) {
            handler.onBody(root == null ? null : bodyText(root));
        } else {
            handler.onFail(new RequestFailBean(response.status, response.error));
        }
    }

    /** The body as text: a JSON string's own value, null for JSON null, else the JSON text. */
    public static String bodyText(JsonElement body) {
        if (body == null || body.isJsonNull()) {
            return null;
        }
        if (body.isJsonPrimitive() && body.getAsJsonPrimitive().isString()) {
            return body.getAsString();
        }
        return body.toString();
    }
}
