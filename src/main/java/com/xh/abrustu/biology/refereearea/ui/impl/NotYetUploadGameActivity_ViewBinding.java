/*
 * Binds NotYetUploadGameActivity's recycler view field to its layout view and clears it again on
 * unbind. The AppMethodBeat.i/o pairs mark method entry and exit for tracing, and o is called on
 * every exit path, including before the throw.
 */
package com.xh.abrustu.biology.refereearea.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class NotYetUploadGameActivity_ViewBinding implements Unbinder {
  private NotYetUploadGameActivity target;

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target) {
    // Java requires this(...) to come first, so this overload searches the window's whole decor
    // view and its trace markers only bracket the time after delegation.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7109);
    AppMethodBeat.o(7109);
  }

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target, View source) {
    AppMethodBeat.i(7110);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_not_yet_upload, "field 'mRecyclerView'", BaseRecycleView.class);
    AppMethodBeat.o(7110);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7112);
    NotYetUploadGameActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(7112);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    AppMethodBeat.o(7112);
  }
}
