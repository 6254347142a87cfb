/*
 * Binds the activity's recycler view field from the layout and clears it on unbind, using
 * ButterKnife's lookup helpers. Each constructor and unbind is wrapped in AppMethodBeat i/o calls
 * with matching ids for method tracing.
 */
package com.xh.abrustu.chinese.refereearea.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class NotYetUploadGameActivity_ViewBinding implements Unbinder {
  private NotYetUploadGameActivity target;

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target) {
    // Uses the window's decor view as the search root and delegates, so this pair of trace calls
    // runs only after binding is done.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7181);
    AppMethodBeat.o(7181);
  }

  public NotYetUploadGameActivity_ViewBinding(NotYetUploadGameActivity target, View source) {
    AppMethodBeat.i(7182);
    this.target = target;

    // Throws if the id is absent or the view is not a BaseRecycleView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_not_yet_upload, "field 'mRecyclerView'", BaseRecycleView.class);
    AppMethodBeat.o(7182);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7183);
    NotYetUploadGameActivity target = this.target;
    // A second unbind finds target null and throws, so unbind may run only once.
    if (target == null) {
      // The closing trace call comes before the throw, which keeps the i/o pair balanced.
      AppMethodBeat.o(7183);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    AppMethodBeat.o(7183);
  }
}
