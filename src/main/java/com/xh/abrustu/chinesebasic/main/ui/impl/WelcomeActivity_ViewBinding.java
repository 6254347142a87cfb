/*
 * Fills WelcomeActivity's three @BindView fields from a root view, which defaults to the window's
 * decor view. unbind sets them back to null so the activity no longer holds the views.
 */
package com.xh.abrustu.chinesebasic.main.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(5953);
        AppMethodBeat.o(5953);
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        AppMethodBeat.i(5954);
        this.target = target;

        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        // The id for bottom comes from com.xh.view.R to match the activity's annotation, while the
        // other two ids use the imported R.
        target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
        target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
        AppMethodBeat.o(5954);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5955);
        WelcomeActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionName = null;
        target.bottom = null;
        target.launcherImage = null;
        AppMethodBeat.o(5955);
    }
}
