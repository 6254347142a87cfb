package com.xh.common.http

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xh.common.listener.AbstractOnApiListener
import com.xh.networkclient.HttpRequest
import com.xh.networkclient.ServerConfig
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * Plain-text requests to the app's server. The request code names the micro service (e.g.
 * "SA101010", the platform), the path is relative to that service's base URL (see
 * [ServerConfig]), the request bean or map gives the parameters. The server answers with
 * `{"code":200,"message":...,"body":...}`; the body (as JSON text) reaches success, any other
 * code or an HTTP error reaches failed, both on the main thread.
 */
object HttpBaseReq {
    private const val TAG = "HttpBaseReq"
    const val CODE_OK = 200

    /** Receives the outcome on the worker thread. */
    interface ResultHandler {
        fun onBody(body: String?)

        fun onFail(bean: RequestFailBean)
    }

    @JvmStatic
    fun requestGet(requestCode: String?, url: String?, requestBean: Any? = null, callBack: RequestCallBack.HttpCallBack?) {
        request(requestCode, HttpRequest.RequestMethod.GET, url, requestBean, callBack)
    }

    @JvmStatic
    fun requestPost(requestCode: String?, url: String?, requestBean: Any? = null, callBack: RequestCallBack.HttpCallBack?) {
        request(requestCode, HttpRequest.RequestMethod.POST, url, requestBean, callBack)
    }

    @JvmStatic
    fun requestPut(requestCode: String?, url: String?, requestBean: Any? = null, callBack: RequestCallBack.HttpCallBack?) {
        request(requestCode, HttpRequest.RequestMethod.PUT, url, requestBean, callBack)
    }

    @JvmStatic
    fun requestPatch(requestCode: String?, url: String?, requestBean: Any? = null, callBack: RequestCallBack.HttpCallBack?) {
        request(requestCode, HttpRequest.RequestMethod.PATCH, url, requestBean, callBack)
    }

    @JvmStatic
    fun requestDelete(requestCode: String?, url: String?, requestBean: Any? = null, callBack: RequestCallBack.HttpCallBack?) {
        request(requestCode, HttpRequest.RequestMethod.DELETE, url, requestBean, callBack)
    }

    @JvmStatic
    fun request(
        requestCode: String?, method: HttpRequest.RequestMethod, url: String?, requestBean: Any?,
        callBack: RequestCallBack.HttpCallBack?
    ) {
        send(requestCode, method, url, requestBean, object : ResultHandler {
            override fun onBody(body: String?) {
                if (callBack != null) {
                    HttpRequest.runOnMain { callBack.success(body) }
                }
            }

            override fun onFail(bean: RequestFailBean) {
                if (callBack != null) {
                    HttpRequest.runOnMain { callBack.failed(bean) }
                }
            }
        })
    }

    /**
     * Request for an API listener: the body is read into the listener's type argument (text for
     * String or a raw listener) on the worker thread; onSuccess / onError run on the main thread.
     */
    @JvmStatic
    fun <T> requestForListener(
        requestCode: String?, method: HttpRequest.RequestMethod, url: String?, requestBean: Any?,
        listener: AbstractOnApiListener<T>?
    ) {
        send(requestCode, method, url, requestBean, object : ResultHandler {
            override fun onBody(body: String?) {
                if (listener == null) {
                    return
                }
                val data: T = try {
                    BrushXHHttpBaseReq.parse(body, listener.dataType)
                } catch (e: Exception) {
                    onFail(RequestFailBean(RequestFailBean.CODE_PARSE, e.toString()))
                    return
                }
                HttpRequest.runOnMain { listener.onSuccess(data) }
            }

            override fun onFail(bean: RequestFailBean) {
                if (listener != null) {
                    HttpRequest.runOnMain { listener.onError(bean) }
                }
            }
        })
    }

    /** Sends the request on a worker thread and hands the unwrapped answer to the handler there. */
    @JvmStatic
    fun send(requestCode: String?, method: HttpRequest.RequestMethod, url: String?, requestBean: Any?, handler: ResultHandler) {
        val fullUrl = ServerConfig.fullUrl(requestCode, url)
        HttpRequest.executor().execute {
            val response = HttpRequest.execute(method, fullUrl, requestBean)
            LogUtils.d(TAG, "$method $fullUrl -> ${response.status}")
            handleResponse(response, handler)
        }
    }

    /** Unwraps the server's envelope: code 200 (or 0) gives the body, any other code a failure. */
    @JvmStatic
    fun handleResponse(response: HttpRequest.Response, handler: ResultHandler) {
        if (response.status < 0) {
            handler.onFail(RequestFailBean(RequestFailBean.CODE_NETWORK, response.error))
            return
        }
        val root: JsonElement? = try {
            if (response.body.isNullOrBlank()) null else JsonParser.parseString(response.body)
        } catch (e: Exception) {
            null
        }
        if (root is JsonObject && root.has("code")) {
            val code = try {
                root.get("code").asInt
            } catch (e: Exception) {
                response.status
            }
            val messageElement = root.get("message")
            val message = if (messageElement != null && messageElement.isJsonPrimitive) messageElement.asString else null
            if (response.isHttpOk && (code == CODE_OK || code == 0)) {
                handler.onBody(bodyText(root.get("body")))
            } else {
                val bean = RequestFailBean(code, message ?: response.error)
                bean.businessErrorMsg = message
                handler.onFail(bean)
            }
            return
        }
        if (response.isHttpOk) {
            handler.onBody(if (root == null) null else bodyText(root))
        } else {
            handler.onFail(RequestFailBean(response.status, response.error))
        }
    }

    /** The body as text: a JSON string's own value, null for JSON null, else the JSON text. */
    @JvmStatic
    fun bodyText(body: JsonElement?): String? {
        if (body == null || body.isJsonNull) {
            return null
        }
        if (body.isJsonPrimitive && body.asJsonPrimitive.isString) {
            return body.asString
        }
        return body.toString()
    }
}
