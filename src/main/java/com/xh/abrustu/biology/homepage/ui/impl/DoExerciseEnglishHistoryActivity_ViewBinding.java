/*
 * Looks up the views of DoExerciseEnglishHistoryActivity in the given root and fills its fields.
 * It also wires the back arrow and the subject row to onViewClicked through debouncing click
 * listeners, and unbind clears the fields and detaches those listeners. The one-argument
 * constructor uses the window's decor view as the root. References to the two clickable views are
 * kept so that unbind can remove their listeners.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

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

  private View ivBackView;

  private View layoutSubjectView;

  public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoExerciseEnglishHistoryActivity_ViewBinding(final DoExerciseEnglishHistoryActivity target,
      View source) {
    AppMethodBeat.i(5051);
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The back arrow is both a field and a click target, so it is found as a plain View and then
    // cast, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(5032);
        // Both listeners call the same method, which tells the views apart by id.
        target.onViewClicked(clicked);
        AppMethodBeat.o(5032);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
    target.mLayoutSubject = Utils.castView(view, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
    layoutSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(5041);
        target.onViewClicked(clicked);
        AppMethodBeat.o(5041);
      }
    });
    AppMethodBeat.o(5051);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5054);
    DoExerciseEnglishHistoryActivity target = this.target;
    // A second unbind throws because the first one nulled target. The trace exit for this id is
    // recorded before the throw, so entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5054);
      throw e;
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSubjectFilter = null;
    target.mLayoutSubject = null;

    // Clearing the listeners drops the inner classes' hold on target, which they captured as a
    // final parameter.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutSubjectView.setOnClickListener(null);
    layoutSubjectView = null;
    AppMethodBeat.o(5054);
  }
}
