/*
 * Builds a message dialog from values given through chained setters before show(). The setters
 * only store fields, which onViewCreated copies into whichever of the four views the layout has,
 * so a setter called after the view exists changes nothing on screen. onCreateDialog drops the
 * platform title bar and applies cancelOutside, and onStart clears the window background. Each
 * button first runs its listener, if one is set, and then closes the dialog, so a listener cannot
 * keep it open.
 */
package com.xh.brush.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xh.brush.R;

/**
 * A message dialog: title, content, a confirm button and (when a cancel text or listener is set)
 * a cancel button; both buttons close it. Subclasses may give their own layout in getLayoutId()
 * with the same view ids (brush_alert_title, brush_alert_content, brush_alert_confirm,
 * brush_alert_cancel; any of them may be left out).
 */
public class BrushAlertDialogFragment extends DialogFragment {

    /**
     * Fragment tag passed by show(FragmentManager); every dialog shown through it uses this same
     * tag.
     */
    private static final String TAG = "BrushAlertDialogFragment";

    private CharSequence title;
    private CharSequence content;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;
    /**
     * Only governs touches outside the window; the back key follows DialogFragment's own
     * cancelable flag, which is not changed here.
     */
    private boolean cancelOutside = false;

    /**
     * Read once, in onCreateView, so an override must return a layout that inflates without a
     * parent.
     */
    public int getLayoutId() {
        return R.layout.brush_dialog_alert;
    }

    /**
     * Each setter returns this for chaining; the stored value is only read when the view is
     * created.
     */
    public BrushAlertDialogFragment setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BrushAlertDialogFragment setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public BrushAlertDialogFragment setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public BrushAlertDialogFragment setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public BrushAlertDialogFragment setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public BrushAlertDialogFragment setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public BrushAlertDialogFragment setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public void show(FragmentManager manager) {
        // FragmentManager refuses a commit after its state is saved, so in that case and on a null
        // manager the dialog is simply not shown and the call returns silently.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must happen before content is set on the dialog, which DialogFragment does after
        // onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here, because DialogFragment puts the returned view into the dialog itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.brush_alert_title);
        TextView contentView = view.findViewById(R.id.brush_alert_content);
        TextView confirmView = view.findViewById(R.id.brush_alert_confirm);
        TextView cancelView = view.findViewById(R.id.brush_alert_cancel);
        if (titleView != null) {
            titleView.setText(title);
            // A null or empty title hides the title row instead of leaving an empty gap.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            // Unlike the title, the content view stays visible; a null content just shows no text.
            contentView.setText(content);
        }
        if (confirmView != null) {
            // Without a confirm text the label from the layout is kept.
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
            confirmView.setOnClickListener(v -> {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
                // Allowing state loss keeps a click that arrives after the state is saved from
                // throwing.
                dismissAllowingStateLoss();
            });
        }
        if (cancelView != null) {
            // The cancel button shows when either a text or a listener is set; with only a
            // listener it shows the layout's own label, and with neither it is GONE.
            boolean showCancel = !TextUtils.isEmpty(cancelText) || onCancelClickListener != null;
            cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            cancelView.setOnClickListener(v -> {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart, once the dialog window exists; the transparent background leaves
            // only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
