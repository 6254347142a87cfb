/*
 * Connects TestProgressViewActivity's annotated fields to views in its layout and later clears
 * them. The one-argument constructor uses the window's decor view as the root to search, then the
 * two-argument one looks up each id and stores the typed view in the matching field. unbind nulls
 * the target and every field; it may run only once, since a second call finds the target already
 * null and throws.
 */
package com.xh.abrustu.chemistry.competition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.competition.view.CptProgressView;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks the binding as spent.
   */
  private TestProgressViewActivity target;

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target) {
    // The this(...) call must come first in a Java constructor, which is why the entry marker
    // follows the whole lookup rather than preceding it.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3282);
    AppMethodBeat.o(3282);
  }

  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target, View source) {
    AppMethodBeat.i(3285);
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the tree or the view is of
    // another type; the quoted text names the field in that message. leftImage is the only id
    // taken from the common resources.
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
    AppMethodBeat.o(3285);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3288);

    TestProgressViewActivity target = this.target;
    // Guards against a second unbind, which would otherwise quietly succeed on an already-cleared
    // object.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit marker is written before the throw so every entry marker with this number still
      // gets its match.
      AppMethodBeat.o(3288);
      throw e;
    }
    // The target reference is dropped before the fields are cleared, so a second unbind hits the
    // guard above.
    this.target = null;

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

    AppMethodBeat.o(3288);
  }
}
