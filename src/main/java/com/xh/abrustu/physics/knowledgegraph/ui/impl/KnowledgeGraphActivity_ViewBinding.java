/*
 * Binds the three annotated view fields of KnowledgeGraphActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws if its view is missing or has the wrong type. AppMethodBeat.i and AppMethodBeat.o mark
 * method entry and exit for tracing, and o is called on every exit path.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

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
    // Delegation must be the first statement, so this entry marker is recorded only after the
    // two-argument constructor has finished.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5800);
    AppMethodBeat.o(5800);
  }

  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
    AppMethodBeat.i(5804);
    this.target = target;

    // The quoted field name is used in the error thrown when the view is absent or of another
    // type.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5804);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5806);
    KnowledgeGraphActivity target = this.target;
    // A second unbind throws, and the exit marker is recorded before the throw so entries and
    // exits stay paired.
    if (target == null) {
      AppMethodBeat.o(5806);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    AppMethodBeat.o(5806);
  }
}
