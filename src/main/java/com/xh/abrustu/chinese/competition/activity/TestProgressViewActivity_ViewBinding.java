/*
 * Binds the test activity's fourteen view fields to views found under a root view, and clears them
 * again on unbind. The constructor fills the fields in one pass, and unbind is allowed exactly
 * once: a second call throws.
 */
package com.xh.abrustu.chinese.competition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.view.CptProgressView;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TestProgressViewActivity target;

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3315);
    AppMethodBeat.o(3315);
  }

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target, View source) {
    AppMethodBeat.i(3317);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    // The ids come from two resource classes, common and math, and each must resolve to a view in
    // the same layout.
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
    AppMethodBeat.o(3317);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3318);
    TestProgressViewActivity target = this.target;
    // Calling unbind a second time lands here and throws.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3318);
      throw illegalStateException;
    }
    // The reference is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Nulling the fields drops the activity's hold on the views.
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
    AppMethodBeat.o(3318);
  }
}
