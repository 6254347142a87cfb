/*
 * Fills WelcomeActivity's three view fields from a root view, which defaults to the window's decor
 * view, and nulls them in unbind. A missing or mistyped view fails with an exception at bind time.
 */
package com.xh.abrustu.chemistry.main.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
        // bottom's id comes from com.xh.view.R, matching its @BindView; the other two come from
        // this file's R.
        target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
        target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionName = null;
        target.bottom = null;
        target.launcherImage = null;
    }
}
