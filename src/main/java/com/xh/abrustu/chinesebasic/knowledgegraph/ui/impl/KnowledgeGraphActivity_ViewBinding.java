/*
 * Binds KnowledgeGraphActivity's header, recycler and refresh layout fields to views looked up by
 * id, and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view. The two-argument one fails if any view is missing or is of the wrong type. The
 * two-argument constructor and unbind each open with AppMethodBeat.i and close with
 * AppMethodBeat.o using one shared id.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class KnowledgeGraphActivity_ViewBinding implements Unbinder {
  private KnowledgeGraphActivity target;

  @UiThread
  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5789);
    AppMethodBeat.o(5789);
  }

  @UiThread
  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
    AppMethodBeat.i(5790);
    this.target = target;

    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5790);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5791);
    KnowledgeGraphActivity target = this.target;
    // A second unbind throws, because the first one nulled target. The trace exit is recorded
    // before the throw.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5791);
      throw localIllegalStateException;
    }
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    AppMethodBeat.o(5791);
  }
}
