/*
 * Connects AboutActivity's two label fields to views in its layout and clears them again on
 * unbind. Matching AppMethodBeat.i/o pairs bracket each method for trace timing.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view. The trace calls follow the delegation because
    // this(...) must be the first statement.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6148);
    AppMethodBeat.o(6148);
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    AppMethodBeat.i(6150);
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, so the
    // layout and these fields must stay in step.
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    AppMethodBeat.o(6150);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6152);
    AboutActivity target = this.target;
    // A second unbind throws. The o call runs first, so the i/o pair stays balanced on this path
    // too.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6152);
      throw illegalStateException;
    }
    this.target = null;

    target.tvVersionCode = null;
    target.tvAppName = null;
    AppMethodBeat.o(6152);
  }
}
