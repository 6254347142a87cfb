package com.xh.xhcore.common.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holder of the typed callback of the core HTTP requests: the answer body is read into the
 * callback's type argument T (the body text itself for String or a raw callback) and handed to
 * success on the main thread; failures give the error code and message.
 */
public class XHRequestCallBack {

    public abstract static class HttpCallBack<T> {
        private String businessErrorMsg;
        private int businessErrorCode;

        public abstract void success(T t);

        public abstract void failed(int code, String message);

        /**
         * Called with the parsed result on the worker thread, before success is posted to the main
         * thread. Does nothing unless overridden.
         */
        public void onResultInBackground(T t) {
        }

        /** The business message of the server's last error answer, or null. */
        public String getBusinessErrorMsg() {
            return businessErrorMsg;
        }

        public void setBusinessErrorMsg(String businessErrorMsg) {
            this.businessErrorMsg = businessErrorMsg;
        }

        public int getBusinessErrorCode() {
            return businessErrorCode;
        }

        public void setBusinessErrorCode(int businessErrorCode) {
            this.businessErrorCode = businessErrorCode;
        }

        /** The type argument the subclass gave, or String for a raw callback. */
        public Type getResultType() {
            Class<?> cls = getClass();
            while (cls != null && cls != Object.class) {
                Type type = cls.getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    ParameterizedType pt = (ParameterizedType) type;
                    Type raw = pt.getRawType();
                    if (raw instanceof Class && HttpCallBack.class.isAssignableFrom((Class<?>) raw)) {
                        Type arg = pt.getActualTypeArguments()[0];
                        if (arg instanceof Class || arg instanceof ParameterizedType
                                || arg instanceof java.lang.reflect.GenericArrayType) {
                            return arg;
                        }
                        return String.class;
                    }
                }
                cls = cls.getSuperclass();
            }
            return String.class;
        }
    }
}
