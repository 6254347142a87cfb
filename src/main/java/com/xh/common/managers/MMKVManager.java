/*
 * Reads and writes string values in a private SharedPreferences file, which is fetched again from
 * the application context on each call. put uses apply, so the write reaches disk asynchronously
 * while later getString calls see the new value at once.
 */
package com.xh.common.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * A small key-value store of texts (kept in a private preferences file).
 */
public class MMKVManager {

    /**
     * Separate from the file PaperDBManager uses, so keys here never clash with keys there.
     */
    private static final String FILE_NAME = "mmkv_store";

    private MMKVManager() {
    }

    /**
     * Needs XhBaseApplication.mContext to be set before any read or write.
     */
    private static SharedPreferences store() {
        return XhBaseApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key was never put.
     */
    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        store().edit().putString(key, value).apply();
    }
}
