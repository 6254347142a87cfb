/*
 * Fills DevActivity's two text fields and its confirm button from a root view, and sends debounced
 * clicks on that button to onViewClicked; unbind reverses all of this. Called with the activity
 * alone, it uses the window's decor view as the root. Ids come from two different R classes, as in
 * DevActivity's own annotations.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class DevActivity_ViewBinding implements Unbinder {
    private DevActivity target;

    /**
     * Holds the confirm button so that unbind can remove its click listener.
     */
    private View clickView;

    public DevActivity_ViewBinding(DevActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6175);
        AppMethodBeat.o(6175);
    }

    public DevActivity_ViewBinding(final DevActivity target, View source) {
        AppMethodBeat.i(6178);
        this.target = target;

        target.mEditDevUrl = Utils.findRequiredViewAsType(source, R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
        target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
        // findRequiredView fails with the given description when the id is absent. castView checks
        // the view's type before it is assigned to mBtnSure.
        clickView = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
        target.mBtnSure = Utils.castView(clickView, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6174);
                target.onViewClicked();
                AppMethodBeat.o(6174);
            }
        });
        AppMethodBeat.o(6178);
    }

    /**
     * Checking target and then clearing it lets unbind run only once. The tracing exit mark is
     * taken before the exception is thrown.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(6180);
        DevActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6180);
            throw illegalStateException;
        }
        this.target = null;

        target.mEditDevUrl = null;
        target.mEditDevUrlPort = null;
        target.mBtnSure = null;

        clickView.setOnClickListener(null);
        clickView = null;
        AppMethodBeat.o(6180);
    }
}
