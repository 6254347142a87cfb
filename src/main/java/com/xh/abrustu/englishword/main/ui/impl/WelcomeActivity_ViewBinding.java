/*
 * Connects WelcomeActivity's versionName, bottom and launcherImage fields to views found under a
 * source view, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view. Each required lookup checks the view's class. Each method brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o calls that share one id.
 */
package com.xh.abrustu.englishword.main.ui.impl;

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
    AppMethodBeat.i(6021);
    AppMethodBeat.o(6021);
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    AppMethodBeat.i(6024);
    this.target = target;
    
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    // This id comes from com.xh.view.R, while the other two come from the math module's R.
    target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
    AppMethodBeat.o(6024);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6027);
    WelcomeActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace is closed before throwing, so i and o stay paired.
      AppMethodBeat.o(6027);
      throw e;
    }
    this.target = null;
    
    target.versionName = null;
    target.bottom = null;
    target.launcherImage = null;
    AppMethodBeat.o(6027);
  }
}
