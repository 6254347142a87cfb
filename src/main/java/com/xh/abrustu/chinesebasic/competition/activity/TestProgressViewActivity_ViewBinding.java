/*
 * Assigns each of the activity's fourteen @BindView fields by looking up its id under a root view,
 * and clears them again on unbind. The one-argument constructor delegates to the two-argument one
 * with the window's decor view as the root. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o calls under its own numeric id. unbind may run once; the stored target doubles
 * as the "still bound" flag.
 */
package com.xh.abrustu.chinesebasic.competition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.competition.view.CptProgressView;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TestProgressViewActivity target;

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target) {
    // Searches the activity's whole window, so the layout must already be set on the window when
    // this runs.
    this(target, target.getWindow().getDecorView());
    // Java requires this(...) to come first, so this trace pair opens only after the delegated
    // binding has finished.
    AppMethodBeat.i(3291);
    AppMethodBeat.o(3291);
  }

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target, View source) {
    AppMethodBeat.i(3292);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.progressView1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView1, "field 'progressView1'", CptProgressView.class);
    target.progressView2 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView2, "field 'progressView2'", CptProgressView.class);
    target.progressView3 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView3, "field 'progressView3'", CptProgressView.class);
    target.progressView4 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView4, "field 'progressView4'", CptProgressView.class);
    target.progressView5 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView5, "field 'progressView5'", CptProgressView.class);
    target.progressView11 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView11, "field 'progressView11'", PkProgressView.class);
    target.progressView22 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView22, "field 'progressView22'", PkProgressView.class);
    target.progressView33 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView33, "field 'progressView33'", PkProgressView.class);
    target.progressView44 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView44, "field 'progressView44'", PkProgressView.class);
    target.progressView55 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView55, "field 'progressView55'", PkProgressView.class);
    target.selfProgressBtn = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.selfProgressBtn, "field 'selfProgressBtn'", Button.class);
    target.redProgressBtn = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.redProgressBtn, "field 'redProgressBtn'", Button.class);
    target.purpleProgressBtn = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.purpleProgressBtn, "field 'purpleProgressBtn'", Button.class);
    AppMethodBeat.o(3292);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3293);
    TestProgressViewActivity target = this.target;
    if (target == null) {
      // The trace pair is closed before throwing, so a second unbind still ends its bracket.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3293);
      throw exception;
    }
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    // Dropping the view references lets the views be released even while this binding object is
    // still reachable.
    target.leftImage = null;
    target.progressView1 = null;
    target.progressView2 = null;
    target.progressView3 = null;
    target.progressView4 = null;
    target.progressView5 = null;
    target.progressView11 = null;
    target.progressView22 = null;
    target.progressView33 = null;
    target.progressView44 = null;
    target.progressView55 = null;
    target.selfProgressBtn = null;
    target.redProgressBtn = null;
    target.purpleProgressBtn = null;

    AppMethodBeat.o(3293);
  }
}
