/*
 * ButterKnife-style binder that looks up the two labels of an AboutActivity, assigns them to its
 * fields and clears them again in unbind. Each method is wrapped in matching AppMethodBeat i and o
 * calls with one shared id, so the trace markers stay paired on every exit.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the root; Java
    // requires this delegation to come first, so the trace markers follow it.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6154);
    AppMethodBeat.o(6154);
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    AppMethodBeat.i(6155);
    this.target = target;

    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    AppMethodBeat.o(6155);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6156);
    AboutActivity target = this.target;
    // target is nulled by the first unbind, so a second call lands here and throws, after the exit
    // marker is recorded.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6156);
      throw e;
    } else {
      this.target = null;

      target.tvVersionCode = null;
      target.tvAppName = null;

      AppMethodBeat.o(6156);
    }
  }
}
