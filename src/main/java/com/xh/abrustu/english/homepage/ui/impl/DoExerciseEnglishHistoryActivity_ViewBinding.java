/*
 * Looks up the six views that DoExerciseEnglishHistoryActivity binds and assigns them to its
 * fields. It sends clicks on the back button and the subject row to onViewClicked through
 * debouncing listeners. unbind clears the fields and detaches both listeners. The two clickable
 * views are kept in fields of their own so unbind can still reach them after it has cleared the
 * activity's fields.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class DoExerciseEnglishHistoryActivity_ViewBinding implements Unbinder {
  private DoExerciseEnglishHistoryActivity target;

  /**
   * Held only so unbind can remove the click listener; the same view is also assigned to mIvBack.
   */
  private View ivBackView;

  private View layoutSubjectView;

  public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoExerciseEnglishHistoryActivity_ViewBinding(DoExerciseEnglishHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Found as a plain View first so the same reference can take the listener; castView then
    // checks it is an ImageView, and the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.xh.brush.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubjectFilter = Utils.findRequiredViewAsType(source, R.id.tv_subject_filter, "field 'mTvSubjectFilter'", TextView.class);
    // Uses the com.xh.common id, the same one onViewClicked compares against to open the filter
    // dialog.
    view = Utils.findRequiredView(source, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject' and method 'onViewClicked'");
    target.mLayoutSubject = Utils.castView(view, com.xh.common.R.id.layout_subject, "field 'mLayoutSubject'", LinearLayout.class);
    layoutSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoExerciseEnglishHistoryActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSubjectFilter = null;
    target.mLayoutSubject = null;

    // Clearing the listeners removes the anonymous listeners, which capture the activity, from the
    // views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutSubjectView.setOnClickListener(null);
    layoutSubjectView = null;
  }
}
