/*
 * Builds and shows a tip dialog that outside touches do not close, and routes every way it ends
 * into the single CallBack. When the activity cannot host a dialog, the callback runs at once
 * instead.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.xh.common.R;

/**
 * First-visit explanation of the referee area: how credit points and HP are earned and spent.
 * "我知道了" closes it; the {@link CallBack} runs once it is closed, however that happens.
 */
public class RefereeTipDialog {

    public interface CallBack {
        void callBack();
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public Dialog showDialog(Activity activity) {
        // No dialog is made for a null, finishing or destroyed activity: null is returned, but the
        // callback still fires, so the caller's follow-up steps go on.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callBack != null) {
                callBack.callBack();
            }
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.WidgetDialogStyle);
        View root = LayoutInflater.from(activity).inflate(R.layout.widget_dialog_referee_tip, null);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        root.findViewById(R.id.widget_referee_tip_ok).setOnClickListener(v -> dialog.dismiss());
        // The callback is attached to dismiss rather than to the button, so the button, the back
        // key and any dismiss() call all reach it.
        dialog.setOnDismissListener(d -> {
            if (callBack != null) {
                callBack.callBack();
            }
        });
        dialog.show();
        return dialog;
    }
}
