package com.xh.xhcore.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson based JSON helpers. Parse failures are logged and give null (or an empty list for
 * {@link #parseToList}), never an exception.
 */
public class JsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtil() {
    }

    /**
     * Object to JSON; a String is returned as it is, null gives "".
     */
    public static String toJsonString(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            XHLog.e("JsonUtil", "toJsonString failed: " + e.getMessage());
            return "";
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            XHLog.e("JsonUtil", "parseObject failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T parseObject(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            XHLog.e("JsonUtil", "parseObject failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * JSON array to a list of the given list type (a TypeToken's type); an empty or bad input
     * gives an empty list.
     */
    public static <T> List<T> parseToList(String json, Type type) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = GSON.fromJson(json, type);
            } catch (Exception e) {
                XHLog.e("JsonUtil", "parseToList failed: " + e.getMessage());
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
