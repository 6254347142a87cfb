/*
 * Answers whether the device has a usable network connection right now.
 */
package com.xh.xhcore.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state queries.
 */
public class XHNetworkUtil {

    private XHNetworkUtil() {
    }

    /**
     * True when there is an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // No context means no way to ask, so this is reported as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means no network at all, and isConnected excludes a network that
        // is still connecting.
        return info != null && info.isConnected();
    }
}
