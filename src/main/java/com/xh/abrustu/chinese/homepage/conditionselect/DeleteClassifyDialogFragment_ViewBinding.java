/*
 * Binds DeleteClassifyDialogFragment's views. confirmText is stored in the fragment's field, and
 * the confirm and cancel views get click listeners that forward to onOkClick and onCancelClick.
 * The binding keeps its own references to those two views so that unbind can remove the listeners
 * and drop every reference. Calling unbind a second time throws.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class DeleteClassifyDialogFragment_ViewBinding implements Unbinder {
    private DeleteClassifyDialogFragment target;
    /**
     * Kept only so that unbind can detach this view's click listener.
     */
    private View confirmTextView;
    private View cancelTextView;

    public DeleteClassifyDialogFragment_ViewBinding(DeleteClassifyDialogFragment target, View source) {
        AppMethodBeat.i(4385);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.confirmText, "field 'confirmText' and method 'onOkClick'");
        target.confirmText = Utils.castView(view, R.id.confirmText, "field 'confirmText'", TextView.class);
        confirmTextView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives right after one it has
        // just forwarded. This lowers the chance that a double tap sends two delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4381);
                target.onOkClick(p0);
                AppMethodBeat.o(4381);
            }
        });
        // The cancel view has no field in the fragment; only its click is bound, so the lookup
        // message names just the method.
        view = Utils.findRequiredView(source, R.id.cancelText, "method 'onCancelClick'");
        cancelTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4384);
                target.onCancelClick(p0);
                AppMethodBeat.o(4384);
            }
        });
        AppMethodBeat.o(4385);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4386);
        DeleteClassifyDialogFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4386);
            throw illegalStateException;
        }
        // target is cleared first, so a later unbind sees null and throws instead of touching the
        // fragment again.
        this.target = null;
        target.confirmText = null;
        confirmTextView.setOnClickListener(null);
        confirmTextView = null;
        cancelTextView.setOnClickListener(null);
        cancelTextView = null;
        AppMethodBeat.o(4386);
    }
}
