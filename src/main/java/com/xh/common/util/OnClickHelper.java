package com.xh.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that ignore repeated clicks within a short time, across all views.
 */
public class OnClickHelper {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    private OnClickHelper() {
    }

    /**
     * True (and the click counted) when the last accepted click is long enough ago. A clock
     * behind the last click (it was started again) counts as long enough.
     */
    public static synchronized boolean isCanClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void setOnClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            if (isCanClick()) {
                listener.onClick(v);
            }
        });
    }
}
