/*
 * Looks up ten views by id under a root view, stores them in the activity's fields, and puts a
 * debouncing click listener on the tv_do_home_work view that forwards each click to
 * target.onClick. unbind reverses this: it nulls every field and removes the listener. A binding
 * can be unbound only once, because the target reference is cleared on the first call.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BaseRecycleView;

/**
 * Binds the views and clicks of HomeWorkDetailActivity (butterknife binding, as its annotation processor makes it).
 */
public class HomeWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null target is how a second unbind call is
   * detected.
   */
  private HomeWorkDetailActivity target;
  /**
   * Kept only so unbind can detach the click listener later; it is the same view as tvDoHomeWork.
   */
  private View view0;

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(final HomeWorkDetailActivity target, View source) {
    this.target = target;
    View view;
    // A missing id or a view of another type fails at once with an error naming the field given in
    // the description string, instead of leaving a null field.
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvDoingTime = Utils.findRequiredViewAsType(source, R.id.tv_doing_time, "field 'tvDoingTime'", TextView.class);
    target.layoutTitleContainer = Utils.findRequiredViewAsType(source, R.id.layout_title_container, "field 'layoutTitleContainer'", LinearLayout.class);
    target.listDoHomeWorkRecord = Utils.findRequiredViewAsType(source, R.id.list_do_home_work_record, "field 'listDoHomeWorkRecord'", BaseRecycleView.class);
    target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutDoHomeWork = Utils.findRequiredViewAsType(source, R.id.layout_do_home_work, "field 'layoutDoHomeWork'", LinearLayout.class);
    target.layoutHomeworkSummary = Utils.findRequiredViewAsType(source, R.id.layout_homework_summary, "field 'layoutHomeworkSummary'", LinearLayout.class);
    target.tvRedoTitle = Utils.findRequiredViewAsType(source, R.id.tv_redo_title, "field 'tvRedoTitle'", TextView.class);
    // The same view is looked up again for the click binding; the description string names the
    // handler method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_do_home_work, "method 'onClick'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding counts as unbound even if a later
    // step throws.
    this.target = null;

    target.tvTimes = null;
    target.tvDoingTime = null;
    target.layoutTitleContainer = null;
    target.listDoHomeWorkRecord = null;
    target.tvDoHomeWork = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.layoutDoHomeWork = null;
    target.layoutHomeworkSummary = null;
    target.tvRedoTitle = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view0.setOnClickListener(null);
    view0 = null;
  }
}
