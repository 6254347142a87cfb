/*
 * Connects KnowledgeIntensifyRecordActivity's list and refresh layout fields to views in its
 * layout and sets them back to null on unbind. Each method is wrapped in AppMethodBeat i and o
 * trace calls with the same id at both ends.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it becomes null after the first unbind.
   */
  private KnowledgeIntensifyRecordActivity target;

  @UiThread
  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5830);
    AppMethodBeat.o(5830);
  }

  @UiThread
  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target,
      View source) {
    AppMethodBeat.i(5834);
    this.target = target;

    // Throws when either id is missing from the layout or its view has a different type.
    target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5834);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5836);
    KnowledgeIntensifyRecordActivity target = this.target;
    // A second unbind throws; the trace o call runs first so each i call keeps its matching o.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5836);
      throw localIllegalStateException;
    }
    // Cleared before the fields, so any later unbind takes the throwing branch.
    this.target = null;

    target.mRecyclerIntensifyRec = null;
    target.swipeRefreshLayout = null;
    AppMethodBeat.o(5836);
  }
}
