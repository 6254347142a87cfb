/*
 * Butter Knife binding for NotYetUploadGameActivity: the constructor finds the RecyclerView in the
 * given root view and stores it in mRecyclerView, and unbind clears that field again. Unbind may
 * run only once per binding.
 */
package com.xh.abrustu.chemistry.refereearea.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class NotYetUploadGameActivity_ViewBinding implements Unbinder {
  private NotYetUploadGameActivity target;

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7157);
    AppMethodBeat.o(7157);
  }

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target, View source) {
    AppMethodBeat.i(7160); this.target = target;

    // Throws if R.id.recycle_not_yet_upload is missing from the layout or is not a
    // BaseRecycleView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_not_yet_upload, "field 'mRecyclerView'", BaseRecycleView.class);
    AppMethodBeat.o(7160);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7162); NotYetUploadGameActivity target = this.target;
    // A second unbind throws. The tracer's exit call is made before the throw so its enter and
    // exit calls stay paired.
    if (target == null) {
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7162);
      throw exception;
    }
    this.target = null;

    target.mRecyclerView = null;
    AppMethodBeat.o(7162);
  }
}
