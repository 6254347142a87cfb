/*
 * Shows long toasts through the application context from any thread, always building the toast on
 * the main thread; null or empty text returns before anything is built or queued.
 */
package com.xh.xhcore.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Application-context toasts, safe to call from any thread; an empty message shows nothing.
 */
public class XHToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private XHToast() {
    }

    public static void showLong(final String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = () -> Toast.makeText(XhBaseApplication.mContext, msg, duration).show();
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast is shown at once instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
