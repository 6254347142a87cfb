/*
 * Binds the three annotated views of WelcomeActivity from the decor view or from a given view
 * tree, and nulls them on unbind. A second unbind throws IllegalStateException. Ids come from two
 * R classes, matching the annotations in WelcomeActivity, and each method brackets its work with
 * an AppMethodBeat pair that uses the same number.
 */
package com.xh.abrustu.chinese.main.ui.impl;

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
    // this(...) runs first, so the binding work is done before this constructor's own pair.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6016);
    AppMethodBeat.o(6016);
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    AppMethodBeat.i(6018);
    this.target = target;

    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, com.xh.view.R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.launcherImage = Utils.findRequiredViewAsType(source, R.id.launcher_image, "field 'launcherImage'", ImageView.class);
    AppMethodBeat.o(6018);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6021);
    WelcomeActivity target = this.target;
    // o is called before the throw so that the pair stays matched.
    if (target == null) {
      AppMethodBeat.o(6021);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so a repeated unbind reaches the throw
    // above.
    this.target = null;

    target.versionName = null;
    target.bottom = null;
    target.launcherImage = null;
    AppMethodBeat.o(6021);
  }
}
