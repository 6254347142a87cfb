/*
 * Binds DeleteClassifyDialogFragment to its layout. It stores the confirm TextView in the fragment
 * and routes clicks on the confirm and cancel views to onOkClick and onCancelClick. It keeps both
 * views so unbind can detach their listeners. Unbind clears everything and throws if it is called
 * twice.
 */
package com.xh.abrustu.english.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class DeleteClassifyDialogFragment_ViewBinding implements Unbinder {

    private DeleteClassifyDialogFragment target;

    private View confirmTextView;
    private View cancelTextView;

    public DeleteClassifyDialogFragment_ViewBinding(DeleteClassifyDialogFragment target, View source) {
        AppMethodBeat.i(4398);

        this.target = target;

        View view;
        // One view is both field and click target, so it is found once and then cast. A missing id
        // or a wrong type throws with the quoted description.
        view = Utils.findRequiredView(source, R.id.confirmText, "field 'confirmText' and method 'onOkClick'");
        target.confirmText = Utils.castView(view, R.id.confirmText, "field 'confirmText'", TextView.class);
        confirmTextView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap can't send two delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4391);
                target.onOkClick(p0);
                AppMethodBeat.o(4391);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelText, "method 'onCancelClick'");
        cancelTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(4397);
                target.onCancelClick(p0);
                AppMethodBeat.o(4397);
            }
        });
        AppMethodBeat.o(4398);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4399);
        DeleteClassifyDialogFragment target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4399);
            throw illegalStateException;
        }
        this.target = null;

        target.confirmText = null;

        // Removing the listeners means the views no longer hold the fragment through the anonymous
        // listeners after unbind.
        confirmTextView.setOnClickListener(null);
        confirmTextView = null;

        cancelTextView.setOnClickListener(null);
        cancelTextView = null;
        AppMethodBeat.o(4399);
    }
}
