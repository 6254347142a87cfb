package com.xuehai.service.control;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the tablet platform's device-control dialog (the platform service is not available
 * here): it tells the user the app is locked by the school's device control, with "重试" (check
 * again) and "退出" (leave the app).
 */
public class ControlDialog {

    public interface ControlCallBack {
        void onSure();

        void onExit();
    }

    static void show(Activity activity, ControlCallBack callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用已被管控，暂时无法使用")
                .setCancelable(false)
                .setPositiveButton("重试", (dialog, which) -> {
                    if (callBack != null) {
                        callBack.onSure();
                    }
                })
                .setNegativeButton("退出", (dialog, which) -> {
                    if (callBack != null) {
                        callBack.onExit();
                    }
                })
                .show();
    }
}
