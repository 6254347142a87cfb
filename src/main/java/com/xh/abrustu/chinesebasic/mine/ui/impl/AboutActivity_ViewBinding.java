/*
 * Binds AboutActivity's two TextView fields to their layout views and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view, and unbind may run only once.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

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
    AppMethodBeat.i(6104);
    AppMethodBeat.o(6104);
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    AppMethodBeat.i(6106);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so a layout change
    // fails at bind time.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    AppMethodBeat.o(6106);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6107);
    AboutActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6107);
      throw e;
    }
    this.target = null;

    target.tvVersionCode = null;
    target.tvAppName = null;
    AppMethodBeat.o(6107);
  }
}
