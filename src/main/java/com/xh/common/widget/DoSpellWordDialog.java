/*
 * Opens a full-screen dialog that shows one picture, loaded by Glide from an http(s) url or a file
 * path, with pinch and double-tap zoom. A tap on the picture or its background dismisses it. The
 * shown dialog is returned, or null when nothing was shown.
 */
package com.xh.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.xh.common.R;

import java.io.File;

/**
 * Full-screen viewer for a picture of a question (a stem image, an answer photo): the picture
 * from a url or a local path, zoomable with two fingers; a tap closes it.
 */
public class DoSpellWordDialog {

    private DoSpellWordDialog() {
    }

    public static Dialog showPhotoViewCustomCenterDialog(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Showing a dialog on a finishing or destroyed activity would fail, so it returns null
        // instead.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.WidgetFullScreenDialogStyle);
        View root = LayoutInflater.from(context).inflate(R.layout.widget_dialog_photo_view, null);
        GestureImageView imageView = root.findViewById(R.id.widget_photo_view);
        // Zoom tops out at 4x, and a double tap goes to 2x.
        imageView.getController().getSettings().setMaxZoom(4f).setDoubleTapZoom(2f);
        imageView.setOnClickListener(v -> dialog.dismiss());
        root.setOnClickListener(v -> dialog.dismiss());
        Object source = url.startsWith("http://") || url.startsWith("https://") ? url : new File(url);
        Glide.with(context.getApplicationContext()).load(source).into(imageView);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
