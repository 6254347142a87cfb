/*
 * Connects UpdateClassifyDialogFragment to its layout. titleText, contentText and confirmText are
 * written into the fragment, and confirm and cancel clicks are forwarded through debouncing
 * listeners to onOkClick and onCancelClick. unbind nulls the three fields, removes both listeners
 * and clears the binding's own view references. It throws if the binding was already cleared.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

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
        AppMethodBeat.i(4394);
        this.target = target;
        // Each required lookup throws if the layout lacks the id or the view has another type, so
        // a layout mismatch shows up at bind time.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", EditText.class);
        // One lookup serves both the confirmText field and the onOkClick listener, so the same
        // view is cast and then kept for unbind.
        View view = Utils.findRequiredView(source, R.id.confirmText, "field 'confirmText' and method 'onOkClick'");
        target.confirmText = Utils.castView(view, R.id.confirmText, "field 'confirmText'", TextView.class);
        confirmTextView = view;
        // Debouncing drops a repeat click that comes right after one already forwarded to
        // onOkClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4390);
                target.onOkClick(p0);
                AppMethodBeat.o(4390);
            }
        });
        // cancelText has no fragment field; only its click handler is wired.
        view = Utils.findRequiredView(source, R.id.cancelText, "method 'onCancelClick'");
        cancelTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4393);
                target.onCancelClick(p0);
                AppMethodBeat.o(4393);
            }
        });
        AppMethodBeat.o(4394);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4395);
        UpdateClassifyDialogFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4395);
            throw illegalStateException;
        }
        // target is nulled before the fields, so any later unbind hits the null check and throws.
        this.target = null;
        target.titleText = null;
        target.contentText = null;
        target.confirmText = null;
        // Removing the listeners stops them from calling into the fragment after the binding is
        // cleared.
        confirmTextView.setOnClickListener(null);
        confirmTextView = null;
        cancelTextView.setOnClickListener(null);
        cancelTextView = null;
        AppMethodBeat.o(4395);
    }
}
