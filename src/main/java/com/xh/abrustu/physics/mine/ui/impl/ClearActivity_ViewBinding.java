/*
 * Binds ClearActivity's four views from a root view, sends clicks on the clear button to
 * onViewClicked, and undoes both on unbind. The one-argument constructor delegates using the
 * window's decor view, so its own tracing marks run after the delegate's. AppMethodBeat.i and
 * AppMethodBeat.o calls that share an id bracket each method.
 */
package com.xh.abrustu.physics.mine.ui.impl;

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
     * Keeps the clear button so that unbind can detach its click listener.
     */
    private View clickView;

    public ClearActivity_ViewBinding(ClearActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6177);
        AppMethodBeat.o(6177);
    }

    public ClearActivity_ViewBinding(final ClearActivity target, View source) {
        AppMethodBeat.i(6181);
        this.target = target;

        target.mTxtClearInfo = Utils.findRequiredViewAsType(source, R.id.txt_clear_info, "field 'mTxtClearInfo'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'onViewClicked'");
        target.mBtnClear = Utils.castView(clickView, R.id.btn_clear, "field 'mBtnClear'", Button.class);
        // The debouncing listener drops rapid repeated clicks. The final target parameter lets the
        // anonymous class call back into the activity.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6169);
                target.onViewClicked();
                AppMethodBeat.o(6169);
            }
        });
        target.mTxtCanClearSpaceInfo = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space_info, "field 'mTxtCanClearSpaceInfo'", TextView.class);
        target.mTxtCanClearSpace = Utils.findRequiredViewAsType(source, R.id.txt_can_clear_space, "field 'mTxtCanClearSpace'", TextView.class);
        AppMethodBeat.o(6181);
    }

    /**
     * Detaching the listener drops the anonymous class that still refers to the activity. A second
     * call throws, because target is already null.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(6182);
        ClearActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6182);
            throw illegalStateException;
        }
        this.target = null;

        target.mTxtClearInfo = null;
        target.mBtnClear = null;
        target.mTxtCanClearSpaceInfo = null;
        target.mTxtCanClearSpace = null;

        clickView.setOnClickListener(null);
        clickView = null;
        AppMethodBeat.o(6182);
    }
}
