/*
 * Binds UpdateClassifyDialogFragment to its layout. It fills the fragment's title, content and
 * confirm fields and routes confirm and cancel clicks to onOkClick and onCancelClick through
 * debouncing listeners. The constructor must run before the fragment's initListener uses those
 * fields. Unbind is allowed once; it nulls the fields and removes the click listeners.
 */
package com.xh.abrustu.english.homepage.conditionselect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class UpdateClassifyDialogFragment_ViewBinding implements Unbinder {

    private UpdateClassifyDialogFragment target;

    private View confirmTextView;
    private View cancelTextView;

    public UpdateClassifyDialogFragment_ViewBinding(UpdateClassifyDialogFragment target, View source) {
        AppMethodBeat.i(4407);

        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", EditText.class);
        // confirmText is both a field and a click target, so the view is found once, cast for the
        // field, and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.confirmText, "field 'confirmText' and method 'onOkClick'");
        target.confirmText = Utils.castView(view, R.id.confirmText, "field 'confirmText'", TextView.class);
        confirmTextView = view;
        // Clicks that arrive before the first has been handled are dropped, so a quick double tap
        // produces one onOkClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4401);
                target.onOkClick(p0);
                AppMethodBeat.o(4401);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelText, "method 'onCancelClick'");
        cancelTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4402);
                target.onCancelClick(p0);
                AppMethodBeat.o(4402);
            }
        });
        AppMethodBeat.o(4407);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4409);
        UpdateClassifyDialogFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4409);
            throw illegalStateException;
        }
        this.target = null;

        target.titleText = null;
        target.contentText = null;
        target.confirmText = null;

        // Clearing the listeners drops the views' references to the fragment.
        confirmTextView.setOnClickListener(null);
        confirmTextView = null;

        cancelTextView.setOnClickListener(null);
        cancelTextView = null;
        AppMethodBeat.o(4409);
    }
}
