package com.xh.common.listener;

import com.xh.common.http.RequestFailBean;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result listener of the API objects (com.xh.abrustu.networkapi). The answer body is parsed into
 * the listener's type argument T (read from the anonymous subclass) before onSuccess is called on
 * the main thread; a failure reaches onError, which does nothing unless overridden.
 */
public abstract class AbstractOnApiListener<T> {

    public abstract void onSuccess(T data);

    public void onError(RequestFailBean bean) {
    }

    /**
     * The type argument given by the subclass, e.g. List&lt;Foo&gt; for
     * {@code new AbstractOnApiListener<List<Foo>>() {}}; for a raw listener, the type of its own
     * typed onSuccess overload; else Object (the body text is handed over as it is).
     */
    public Type getDataType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != AbstractOnApiListener.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType || arg instanceof GenericArrayType) {
                    return arg;
                }
            }
        }
        // A raw listener that hands the result on to its own typed onSuccess overload gets that type.
        for (Method method : getClass().getDeclaredMethods()) {
            if ("onSuccess".equals(method.getName()) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] != Object.class && !method.isBridge()) {
                return method.getGenericParameterTypes()[0];
            }
        }
        return Object.class;
    }
}
