/*
 * Connects AboutActivity's two label fields to views under a root view and clears them again. The
 * one-argument constructor uses the window's decor view as that root; the two-argument one accepts
 * any root. Each method body sits between AppMethodBeat.i and AppMethodBeat.o calls with matching
 * ids.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as released.
     */
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        AppMethodBeat.i(6148);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming
        // the field in the message.
        target.tvVersionCode = Utils.findRequiredViewAsType(source,
                R.id.tv_version_code, "field 'tvVersionCode'",
                TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name,
                "field 'tvAppName'", TextView.class);
        AppMethodBeat.o(6148);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6150);
        AboutActivity target = this.target;
        // A second unbind finds target null and throws; AppMethodBeat.o still runs before the
        // throw so each i call is paired with an o call.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6150);
            throw illegalStateException;
        }
        this.target = null;

        target.tvVersionCode = null;
        target.tvAppName = null;
        AppMethodBeat.o(6150);
    }
}
