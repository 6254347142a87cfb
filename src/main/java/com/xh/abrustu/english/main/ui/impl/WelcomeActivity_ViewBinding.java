/*
 * Binds WelcomeActivity's version name, bottom bar and launcher image to views under a root view,
 * by default the window's decor view, and sets them to null on unbind; a second unbind throws.
 */
package com.xh.abrustu.english.main.ui.impl;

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
    AppMethodBeat.i(6007);
    AppMethodBeat.o(6007);
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    AppMethodBeat.i(6011);
    this.target = target;

    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // The bottom id comes from the view library's resource class, unlike the other two ids.
    target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
    AppMethodBeat.o(6011);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6014);
    WelcomeActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(6014);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first makes any repeat call fail at the check above.
    this.target = null;

    target.versionName = null;
    target.bottom = null;
    target.launcherImage = null;
    AppMethodBeat.o(6014);
  }
}
