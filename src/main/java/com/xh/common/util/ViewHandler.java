package com.xh.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs work on the main thread.
 */
public class ViewHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ViewHandler() {
    }

    /**
     * Runs at once when already on the main thread, else posts it there.
     */
    public static void runOnMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * Like {@link #runOnMain(Runnable)}; off the main thread the runnable is posted under the
     * token (typically the view it updates).
     */
    public static void runOnMain(Runnable runnable, Object token) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.postAtTime(runnable, token, SystemClock.uptimeMillis());
        }
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            HANDLER.postDelayed(runnable, Math.max(0, delayMillis));
        }
    }

    public static void removeRunnable(Runnable runnable) {
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
        }
    }
}
