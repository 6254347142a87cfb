/*
 * Connects the fourteen view fields of TestProgressViewActivity to views in its layout, and later
 * clears them. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. unbind can run once; after that, the target
 * reference is gone and a second call throws.
 */
package com.xh.abrustu.math.competition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.competition.view.CptProgressView;
import com.xh.brush.view.PkProgressView;

public class TestProgressViewActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared.
   */
  private TestProgressViewActivity target;

  @UiThread
  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target) {
    // The decor view is the root of the whole window, so every view from the content layout can be
    // found under it. The layout must already be set when this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent under source or the view
    // found is not of the given class. The quoted field description is used only in that error
    // message.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.progressView1 = Utils.findRequiredViewAsType(source, R.id.progressView1, "field 'progressView1'", CptProgressView.class);
    target.progressView2 = Utils.findRequiredViewAsType(source, R.id.progressView2, "field 'progressView2'", CptProgressView.class);
    target.progressView3 = Utils.findRequiredViewAsType(source, R.id.progressView3, "field 'progressView3'", CptProgressView.class);
    target.progressView4 = Utils.findRequiredViewAsType(source, R.id.progressView4, "field 'progressView4'", CptProgressView.class);
    target.progressView5 = Utils.findRequiredViewAsType(source, R.id.progressView5, "field 'progressView5'", CptProgressView.class);
    target.progressView11 = Utils.findRequiredViewAsType(source, R.id.progressView11, "field 'progressView11'", PkProgressView.class);
    target.progressView22 = Utils.findRequiredViewAsType(source, R.id.progressView22, "field 'progressView22'", PkProgressView.class);
    target.progressView33 = Utils.findRequiredViewAsType(source, R.id.progressView33, "field 'progressView33'", PkProgressView.class);
    target.progressView44 = Utils.findRequiredViewAsType(source, R.id.progressView44, "field 'progressView44'", PkProgressView.class);
    target.progressView55 = Utils.findRequiredViewAsType(source, R.id.progressView55, "field 'progressView55'", PkProgressView.class);
    target.selfProgressBtn = Utils.findRequiredViewAsType(source, R.id.selfProgressBtn, "field 'selfProgressBtn'", Button.class);
    target.redProgressBtn = Utils.findRequiredViewAsType(source, R.id.redProgressBtn, "field 'redProgressBtn'", Button.class);
    target.purpleProgressBtn = Utils.findRequiredViewAsType(source, R.id.purpleProgressBtn, "field 'purpleProgressBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestProgressViewActivity target = this.target;
    // This check makes unbind one-shot: the first call clears target, and any later call throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so the views are not held
    // through these fields after unbinding.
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
  }
}
