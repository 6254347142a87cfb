/*
 * Connects the activity's three view fields to views looked up by id, and clears them again on
 * unbind. The AppMethodBeat i/o calls bracket each method for tracing.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class KnowledgeGraphActivity_ViewBinding implements Unbinder {
  private KnowledgeGraphActivity target;

  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5793);
    AppMethodBeat.o(5793);
  }

  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
    AppMethodBeat.i(5795);
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name appears in
    // that error.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5795);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5798);
    KnowledgeGraphActivity target = this.target;
    if (target == null) {
      // A second unbind throws. The trace exit is recorded before the throw so the i/o pair stays
      // balanced.
      IllegalStateException objectDotNullPointerException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5798);
      throw objectDotNullPointerException;
    }
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    AppMethodBeat.o(5798);
  }
}
