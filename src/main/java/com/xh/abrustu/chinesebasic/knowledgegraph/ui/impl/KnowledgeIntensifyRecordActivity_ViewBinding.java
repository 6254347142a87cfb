/*
 * Binds the recycler and swipe-refresh fields of KnowledgeIntensifyRecordActivity by id, and
 * clears them on unbind. The single-argument constructor uses the activity's window decor view as
 * the search root, and each lookup fails if the view is absent or is of another type. The
 * two-argument constructor and unbind each open with AppMethodBeat.i and close with
 * AppMethodBeat.o using one shared id.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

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
  private KnowledgeIntensifyRecordActivity target;

  @UiThread
  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5796);
    AppMethodBeat.o(5796);
  }

  @UiThread
  public KnowledgeIntensifyRecordActivity_ViewBinding(KnowledgeIntensifyRecordActivity target,
      View source) {
    AppMethodBeat.i(5797);
    this.target = target;

    target.mRecyclerIntensifyRec = Utils.findRequiredViewAsType(source, R.id.recycler_intensify_rec, "field 'mRecyclerIntensifyRec'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(5797);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5798);
    KnowledgeIntensifyRecordActivity target = this.target;
    // Unbinding twice throws IllegalStateException. The trace exit is recorded before the throw,
    // so the enter call stays paired.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5798);
      throw localIllegalStateException;
    }
    // Because target is cleared first, any later unbind hits the check above.
    this.target = null;

    target.mRecyclerIntensifyRec = null;
    target.swipeRefreshLayout = null;
    AppMethodBeat.o(5798);
  }
}
