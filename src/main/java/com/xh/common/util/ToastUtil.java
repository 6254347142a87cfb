package com.xh.common.util;

import android.content.Context;

/**
 * Short message toasts for list and tag widgets.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showToastMessage(Context context, String message) {
        com.xh.view.ToastUtil.showShort(context, message);
    }
}
