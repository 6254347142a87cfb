/*
 * Binds DevActivity's two URL edit fields and its confirm button from a root view, and sends the
 * button's clicks through a debouncing listener to the activity's onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind clears every field and the click
 * listener, and it may succeed only once, because it clears target first and a later call finds it
 * null and throws IllegalStateException.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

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
     * Keeps the confirm button view so unbind can remove its click listener after the activity's
     * fields are cleared.
     */
    private View view7f0a00eb;

    public DevActivity_ViewBinding(DevActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6171);
        AppMethodBeat.o(6171);
    }

    public DevActivity_ViewBinding(final DevActivity target, View source) {
        AppMethodBeat.i(6174);
        this.target = target;
        target.mEditDevUrl = Utils.findRequiredViewAsType(source, R.id.edit_dev_url, "field 'mEditDevUrl'", EditText.class);
        target.mEditDevUrlPort = Utils.findRequiredViewAsType(source, R.id.edit_dev_url_port, "field 'mEditDevUrlPort'", EditText.class);
        // The button id comes from the com.xh.abrutchrank R class, while the edit fields use the
        // imported R class.
        View view = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
        target.mBtnSure = Utils.castView(view, com.xh.abrutchrank.R.id.btn_sure, "field 'mBtnSure'", Button.class);
        this.view7f0a00eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(6170);
                target.onViewClicked();
                AppMethodBeat.o(6170);
            }
        });
        AppMethodBeat.o(6174);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6175);
        DevActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mEditDevUrl = null;
            target.mEditDevUrlPort = null;
            target.mBtnSure = null;
            this.view7f0a00eb.setOnClickListener(null);
            this.view7f0a00eb = null;
            AppMethodBeat.o(6175);
            return;
        }
        // The exception is built before the trace exit call, so the AppMethodBeat.o call still
        // pairs with the entry call before the throw.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(6175);
        throw illegalStateException;
    }
}
