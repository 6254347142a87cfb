/*
 * Butterknife binder for TestProgressViewActivity. The constructor looks up each annotated field's
 * view by id under a root view and stores it on the activity, and unbind() sets them all back to
 * null. The binder keeps the activity as its target until unbind(), which may run only once.
 */
package com.xh.abrustu.biology.competition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.competition.view.CptProgressView;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity_ViewBinding implements Unbinder {
  private TestProgressViewActivity target;

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
    // The trace markers follow this(...) because a delegating constructor call must be the first
    // statement in a Java constructor.
    AppMethodBeat.i(3290);
    AppMethodBeat.o(3290);
  }

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target, View source) {
    AppMethodBeat.i(3292);
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class; the quoted
    // field name is used in that error message.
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
    // A second unbind() finds target already null and throws, so each binder can be cleared only
    // once.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit marker is written before the throw so the enter and exit markers stay
      // paired.
      AppMethodBeat.o(3293);
      throw illegalStateException;
    }
    // Clearing the target first makes any later call hit the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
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
