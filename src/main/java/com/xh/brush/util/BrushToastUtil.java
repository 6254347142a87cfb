package com.xh.brush.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the whole app. Only one toast is shown at a time: a new message replaces the
 * one on screen. Calls from a worker thread are posted to the main thread.
 */
public class BrushToastUtil {

    private static final String SUCCESS_PREFIX = "\u2714 ";
    private static final String ERROR_PREFIX = "\u2716 ";

    private static Toast toast;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BrushToastUtil() {
    }

    public static void showToast(Context context, String message) {
        show(context, message, "");
    }

    public static void showSuccessToast(Context context, String message) {
        show(context, message, SUCCESS_PREFIX);
    }

    public static void showErrorToast(Context context, String message) {
        show(context, message, ERROR_PREFIX);
    }

    private static void show(final Context context, final String message, final String prefix) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(context, message, prefix));
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                prefix + message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
