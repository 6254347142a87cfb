/*
 * Binds the record screen's RecyclerView and SwipeRefreshLayout fields by id, and nulls them on
 * unbind. AppMethodBeat i/o calls bracket each method for tracing.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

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
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5831);
    AppMethodBeat.o(5831);
  }

  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target,
                                                      View source) {
    AppMethodBeat.i(5833);
    this.target = target;

    // Fails with an exception naming the field if the view is absent or is of the wrong type.
    target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5833);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5834);
    KnowledgeIntensifyRecordActivity target = this.target;
    if (target == null) {
      // Calling unbind twice throws, and the trace exit is logged first so the i/o pair still
      // closes.
      IllegalStateException objectDotNullPointerException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5834);
      throw objectDotNullPointerException;
    }
    this.target = null;

    target.mRecyclerIntensifyRec = null;
    target.swipeRefreshLayout = null;
    AppMethodBeat.o(5834);
  }
}
