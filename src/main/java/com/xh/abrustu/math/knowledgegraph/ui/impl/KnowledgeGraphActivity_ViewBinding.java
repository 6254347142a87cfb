/*
 * Connects KnowledgeGraphActivity's three @BindView fields to views in its layout and sets them
 * back to null on unbind. Each method is wrapped in AppMethodBeat i and o trace calls that share
 * one id per method.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeGraphActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it becomes null after the first unbind.
   */
  private KnowledgeGraphActivity target;

  @UiThread
  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5796);
    AppMethodBeat.o(5796);
  }

  @UiThread
  public KnowledgeGraphActivity_ViewBinding(KnowledgeGraphActivity target, View source) {
    AppMethodBeat.i(5798);
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has a
    // different type.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5798);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5800);
    KnowledgeGraphActivity target = this.target;
    // A second unbind throws; the trace o call runs before the throw so each i call keeps its
    // matching o.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5800);
      throw localIllegalStateException;
    }
    // Cleared before the fields, which marks this binding as used.
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    AppMethodBeat.o(5800);
  }
}
