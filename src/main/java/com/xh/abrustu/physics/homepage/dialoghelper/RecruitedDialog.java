/*
 * Builds a full-screen AlertDialog from the recruited layout and loads the image URL into it with
 * Glide. It calls the close listener after the close button dismisses it. Both outside touches and
 * cancelling are disabled, so the close button is the way out.
 */
package com.xh.abrustu.physics.homepage.dialoghelper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.math.R;
import com.xh.common.util.MyDisplayUtil;

public class RecruitedDialog {

    public void show(Activity activity, OnCloseListener listener, String imgUrl) {

        MyDisplayUtil.init(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_recruited, null);
        AlertDialog builder = new AlertDialog.Builder(dialogView.getContext(),
                com.xh.common.R.style.TransparentDialog2)
                .create();

        builder.show();
        Window window = builder.getWindow();
        if (window != null) {
            window.setContentView(dialogView);
        }
        WindowManager.LayoutParams layoutParams = builder.getWindow().getAttributes();
        //dialog就是一层布局，要想铺满全屏，就得给它的布局设置满
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Setting both dimensions makes the transparent dialog cover the whole screen instead of
        // wrapping its content.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        builder.getWindow().setAttributes(layoutParams);

        builder.setCanceledOnTouchOutside(false);

        ImageView imageView = dialogView.findViewById(com.xh.abrutchrank.R.id.iv_content);
        Glide.with(activity)
                .load(imgUrl)
                .into(imageView);

        dialogView.findViewById(com.xh.abrutchrank.R.id.iv_close).setOnClickListener(v -> {
            // The isShowing check means repeated taps call the listener only once.
            if (builder.isShowing()) {
                builder.dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        builder.setCancelable(false);
        builder.show();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
