/*
 * Binds AboutActivity's version and app name TextViews by id from a root view and clears them
 * again on unbind. Each method is wrapped in AppMethodBeat.i and o calls with a shared id, which
 * Matrix tracing uses to mark method entry and exit.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6105);
    AppMethodBeat.o(6105);
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    AppMethodBeat.i(6106);
    this.target = target;

    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    AppMethodBeat.o(6106);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6107);
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws; o is called before the throw so the
    // trace pair stays balanced.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6107);
      throw e;
    } else {
      this.target = null;
      target.tvVersionCode = null;
      target.tvAppName = null;
      AppMethodBeat.o(6107);
    }
  }
}
