/*
 * put picks the editor method from the runtime type of the value, and get picks the getter from
 * the type of the default. Both open the same private file through XhBaseApplication.mContext, so
 * the application must be attached before either is called. A key must be read with a default of
 * the type it was stored with; otherwise SharedPreferences throws ClassCastException.
 */
package com.xh.xhcore.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Typed access to the application's shared preferences file: the type of the default value
 * (or of the value put) picks the preference type.
 */
public class XHSPUtil {

    private static final String FILE_NAME = "xh_sp_data";

    private XHSPUtil() {
    }

    private static SharedPreferences sp() {
        return XhBaseApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // A null value removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its text: put(k, 2.5) stores "2.5", which can only be
            // read back as a String.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // With a null default, an absent key gives null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
