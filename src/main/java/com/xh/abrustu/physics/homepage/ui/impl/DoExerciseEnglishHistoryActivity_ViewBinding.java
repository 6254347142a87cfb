/*
 * Binds six views to DoExerciseEnglishHistoryActivity's fields and sends clicks on the back button
 * and the subject layout to its onViewClicked. Both click paths pass through
 * DebouncingOnClickListener. The two clickable views are also kept in their own fields so that
 * unbind can detach their listeners after the target's fields have been cleared. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class DoExerciseEnglishHistoryActivity_ViewBinding implements Unbinder {
  private DoExerciseEnglishHistoryActivity target;

  /**
   * Holds the iv_back view after binding, so that unbind can remove its click listener.
   */
  private View view7f0a035d;

  /**
   * Holds the layout_subject view for the same reason.
   */
  private View view7f0a046d;

  public DoExerciseEnglishHistoryActivity_ViewBinding(
      DoExerciseEnglishHistoryActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5036);
    AppMethodBeat.o(5036);
  }

  public DoExerciseEnglishHistoryActivity_ViewBinding(
      final DoExerciseEnglishHistoryActivity target, View source) {
    AppMethodBeat.i(5040);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // A single lookup serves both the field and the click listener; castView then checks the type,
    // and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0a035d = view;
    // The debouncing listener filters out repeated rapid taps before calling doClick, which
    // forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5032);
        target.onViewClicked(p0);
        AppMethodBeat.o(5032);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    // The same single-lookup pattern as for iv_back: the subject layout is bound to a field and
    // also wired to onViewClicked.
    view = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
    target.mLayoutSubject = Utils.castView(view, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
    view7f0a046d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(5031);
        target.onViewClicked(p0);
        AppMethodBeat.o(5031);
      }
    });
    AppMethodBeat.o(5040);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5042);
    DoExerciseEnglishHistoryActivity target = this.target;
    // A second unbind throws, with the trace exit recorded first so the i/o pair stays balanced.
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5042);
      throw ise;
    }
    // Cleared first, so that any later unbind call fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSubjectFilter = null;
    target.mLayoutSubject = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which keep a
    // reference to the target activity.
    view7f0a035d.setOnClickListener(null);
    view7f0a035d = null;
    view7f0a046d.setOnClickListener(null);
    view7f0a046d = null;
    AppMethodBeat.o(5042);
  }
}
