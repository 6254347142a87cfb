/*
 * Binds WelcomeActivity's three view fields from a root view, by default the window's decor view,
 * and nulls them on unbind; AppMethodBeat.i and AppMethodBeat.o bracket each method for tracing.
 */
package com.xh.abrustu.biology.main.ui.impl;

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
    AppMethodBeat.i(5971);
    AppMethodBeat.o(5971);
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    AppMethodBeat.i(5974);
    this.target = target;

    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // The bottom id comes from the com.xh.view resource class, unlike the other two ids.
    target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
    AppMethodBeat.o(5974);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5975);
    WelcomeActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;
    target.bottom = null;
    target.launcherImage = null;
    AppMethodBeat.o(5975);
  }
}
