/*
 * Builds a one-button alert whose title, message, button picture and listener are set by chained
 * calls before it is shown. onCreateView copies these fields into the layout, onStart clears the
 * window background, and show(FragmentManager) guards the plain show call.
 */
package com.xh.abrustu.chinese.pk.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xh.abrustu.math.R;

/**
 * The PK alert: a title, a message and one confirm button (its picture can be changed). The
 * confirm button closes the dialog and then tells the listener, when one is set.
 */
public class PkAlertDialogFragment extends DialogFragment {
    private static final String TAG = "PkAlertDialogFragment";

    private String title;
    private String content;
    private int confirmRes;
    private View.OnClickListener onConfirmClickListener;

    public PkAlertDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public PkAlertDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    /** The picture of the confirm button (0: the default one). */
    public PkAlertDialogFragment setConfirmRes(int confirmRes) {
        this.confirmRes = confirmRes;
        return this;
    }

    public PkAlertDialogFragment setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pk_alert, container, false);
        TextView titleText = view.findViewById(R.id.tv_pk_alert_title);
        TextView contentText = view.findViewById(R.id.tv_pk_alert_content);
        ImageView confirm = view.findViewById(R.id.iv_pk_alert_confirm);
        titleText.setText(title);
        // A null or empty title hides the title view, so a message-only alert has no empty gap at
        // the top.
        titleText.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        contentText.setText(content);
        // 0 keeps the picture that the layout gives the button.
        if (confirmRes != 0) {
            confirm.setImageResource(confirmRes);
        }
        confirm.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that opens the next
            // screen or dialog finds this one already closing. The state-loss variant lets the
            // dismiss go ahead even after the activity has saved its state.
            dismissAllowingStateLoss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // A transparent window lets only the layout's own background show, without the default
            // dialog window background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the dialog unless the manager has already saved its state. */
    public void show(FragmentManager manager) {
        // Showing after the manager has saved its state would throw, and isAdded stops the same
        // instance from being added twice.
        if (manager == null || manager.isStateSaved() || isAdded()) {
            return;
        }
        show(manager, TAG);
    }
}
