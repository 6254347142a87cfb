package com.xh.common.spellword.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's plain envelope {code, message, responseBody}, for answers whose code matters
 * beyond success and failure.
 */
public class BaseResponseBeanHelper {

    private BaseResponseBeanHelper() {
    }

    /**
     * Reads an envelope; the body is kept as parsed JSON (Gson's Double / String / Map / List).
     * Returns null for text that is not a JSON object.
     */
    public static BaseResponseBean<Object> parse(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            BaseResponseBean<Object> bean = new BaseResponseBean<>();
            if (object.has("code") && !object.get("code").isJsonNull()) {
                bean.setCode(object.get("code").getAsInt());
            }
            if (object.has("message") && !object.get("message").isJsonNull()) {
                bean.setMessage(object.get("message").getAsString());
            }
            JsonElement body = object.get("responseBody");
            if (body != null && !body.isJsonNull()) {
                bean.setResponseBody(new Gson().fromJson(body, Object.class));
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public static class BaseResponseBean<T> {
        private int code;
        private String message;
        private T responseBody;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public T getResponseBody() {
            return responseBody;
        }

        public void setResponseBody(T responseBody) {
            this.responseBody = responseBody;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }
}
