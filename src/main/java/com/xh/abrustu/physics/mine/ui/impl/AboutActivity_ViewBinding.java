/*
 * Wires AboutActivity's two text views from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as that root. Paired AppMethodBeat.i and
 * AppMethodBeat.o calls with a shared id bracket each method for Matrix tracing.
 */
package com.xh.abrustu.physics.mine.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(6148);
        AppMethodBeat.o(6148);
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        AppMethodBeat.i(6158);
        this.target = target;

        target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        AppMethodBeat.o(6158);
    }

    /**
     * Setting target to null first makes a second call find null and throw. The exit mark is
     * recorded before that throw.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(6159);
        AboutActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6159);
            throw illegalStateException;
        }
        this.target = null;

        target.tvVersionCode = null;
        target.tvAppName = null;
        AppMethodBeat.o(6159);
    }
}
