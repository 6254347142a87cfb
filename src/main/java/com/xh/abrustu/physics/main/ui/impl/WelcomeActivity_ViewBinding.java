/*
 * Binds WelcomeActivity's three annotated view fields from a source view, which defaults to the
 * window's decor view, and clears them on unbind.
 */
package com.xh.abrustu.physics.main.ui.impl;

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
    // This id comes from a different R class than the other two bindings, so the inflated layout
    // must contain views declared in both resource sets.
    target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Clearing target first makes unbind single-use; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;
    target.bottom = null;
    target.launcherImage = null;
  }
}
