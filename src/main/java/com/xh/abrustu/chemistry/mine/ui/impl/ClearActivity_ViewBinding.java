/*
 * Wires ClearActivity's four view fields and its clear button's click handler to views under a
 * root view, and undoes both on unbind. The button view is fetched once, cast to Button for the
 * field, and given a DebouncingOnClickListener that forwards to onViewClicked. That same view is
 * kept in view2131362008 so unbind can detach the listener. Each method body sits between
 * AppMethodBeat.i and AppMethodBeat.o calls with matching ids.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ClearActivity_ViewBinding implements Unbinder {
    private ClearActivity target;

    /**
     * Holds the clear button only so unbind can remove its listener; set in the constructor and
     * nulled in unbind.
     */
    private View view2131362008;

    public ClearActivity_ViewBinding(ClearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listener captures it.
     */
    public ClearActivity_ViewBinding(final ClearActivity target, View source) {
        AppMethodBeat.i(6167);
        this.target = target;

        View view;
        target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
        // The message names both the field and the click method, so a missing btn_clear reports
        // both bindings in the exception.
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
        target.mBtnClear = Utils.castView(view, R.id.btn_clear, "field 'mBtnClear'", Button.class);
        view2131362008 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6158);
                target.onViewClicked();
                AppMethodBeat.o(6158);
            }
        });
        target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
        target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
        AppMethodBeat.o(6167);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6168);
        ClearActivity target = this.target;
        // Calling unbind twice throws IllegalStateException; the trace exit is recorded before the
        // throw.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6168);
            throw illegalStateException;
        }
        this.target = null;

        target.mTxtClearInfo = null;
        target.mBtnClear = null;
        target.mTxtCanClearSpaceInfo = null;
        target.mTxtCanClearSpace = null;

        // Removing the listener drops the button's reference to the anonymous listener, which in
        // turn holds target.
        view2131362008.setOnClickListener(null);
        view2131362008 = null;
        AppMethodBeat.o(6168);
    }
}
