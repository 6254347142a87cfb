/*
 * Wires a DevActivity to its views: the constructor looks up the two URL edit fields and the
 * confirm button inside a source view, stores them in the activity's fields, and routes button
 * clicks to onViewClicked. unbind reverses this by clearing those fields and the click listener,
 * and it may run only once per binding.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DevActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private com.xh.abrustu.chinesebasic.mine.ui.impl.DevActivity target;

    private View btnSureView;

    public DevActivity_ViewBinding(com.xh.abrustu.chinesebasic.mine.ui.impl.DevActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6117);
        AppMethodBeat.o(6117);
    }

    public DevActivity_ViewBinding(final com.xh.abrustu.chinesebasic.mine.ui.impl.DevActivity target, View source) {
        AppMethodBeat.i(6118);
        this.target = target;

        View view;
        target.mEditDevUrl = Utils.findRequiredViewAsType(source, R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
        target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
        // The button is found as a plain View first because the same view is kept in btnSureView
        // as well as cast into the activity's field.
        view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
        target.mBtnSure = Utils.castView(view, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
        btnSureView = view;
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(6115);
                target.onViewClicked();
                AppMethodBeat.o(6115);
            }
        });
        AppMethodBeat.o(6118);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6119);
        com.xh.abrustu.chinesebasic.mine.ui.impl.DevActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6119);
            throw e;
        }
        this.target = null;

        target.mEditDevUrl = null;
        target.mEditDevUrlPort = null;
        target.mBtnSure = null;

        // Removing the listener drops the anonymous class's reference to target, so the button no
        // longer holds the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;

        AppMethodBeat.o(6119);
    }
}
