/*
 * Binds the record activity's two annotated view fields to views found by id, and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, and a missing or mistyped
 * view throws during binding. Each method is bracketed by AppMethodBeat entry and exit markers.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecordActivity_ViewBinding implements Unbinder {
  private KnowledgeIntensifyRecordActivity target;

  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5826);
    AppMethodBeat.o(5826);
  }

  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target,
      View source) {
    AppMethodBeat.i(5828);
    this.target = target;

    target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5828);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5830);
    KnowledgeIntensifyRecordActivity target = this.target;
    // A second unbind throws IllegalStateException, after recording the exit marker so the trace
    // stays paired.
    if (target == null) {
      AppMethodBeat.o(5830);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerIntensifyRec = null;
    target.swipeRefreshLayout = null;
    AppMethodBeat.o(5830);
  }
}
