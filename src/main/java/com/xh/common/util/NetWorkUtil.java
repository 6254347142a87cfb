/*
 * Answers whether a network is available by passing the application context to the core library's
 * check, so callers need no Context.
 */
package com.xh.common.util;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHNetworkUtil;

/**
 * Network state of the application.
 */
public class NetWorkUtil {

    private NetWorkUtil() {
    }

    public static boolean isNetworkAvailable() {
        return XHNetworkUtil.isNetworkAvailable(XhBaseApplication.mContext);
    }
}
