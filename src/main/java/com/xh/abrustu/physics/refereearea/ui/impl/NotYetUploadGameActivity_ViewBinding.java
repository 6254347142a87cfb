/*
 * Binds NotYetUploadGameActivity's RecyclerView field by id, using the window's decor view as the
 * lookup root unless a root is given, and clears it again in unbind. AppMethodBeat i and o calls
 * bracket each method body for Matrix tracing.
 */
package com.xh.abrustu.physics.refereearea.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class NotYetUploadGameActivity_ViewBinding implements Unbinder {
  private NotYetUploadGameActivity target;

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7162);
    AppMethodBeat.o(7162);
  }

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target, View source) {
    AppMethodBeat.i(7164);
    this.target = target;

    // Throws if the layout has no view with this id or if it is not a BaseRecycleView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_not_yet_upload, "field 'mRecyclerView'", BaseRecycleView.class);
    AppMethodBeat.o(7164);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7166);
    NotYetUploadGameActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(7166);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    AppMethodBeat.o(7166);
  }
}
