/*
 * Fills the activity's two view fields by looking up their ids in a root view, and clears them
 * again in unbind. Every method body is wrapped in AppMethodBeat.i and AppMethodBeat.o calls that
 * share one id, marking entry and exit for method tracing.
 */
package com.xh.abrustu.biology.mine.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

public class MineDownloadBooksActivity_ViewBinding implements Unbinder {
  private MineDownloadBooksActivity target;

  public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6132);
    AppMethodBeat.o(6132);
  }

  public MineDownloadBooksActivity_ViewBinding(MineDownloadBooksActivity target, View source) {
    AppMethodBeat.i(6133);
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has the
    // wrong type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", BaseRecycleView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(6133);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6135);
    MineDownloadBooksActivity target = this.target;
    // A second unbind throws. AppMethodBeat.o is called first so the trace pair is still closed.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6135);
      throw e;
    }
    // Dropping the target first makes any later unbind call fail fast.
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    AppMethodBeat.o(6135);
  }
}
