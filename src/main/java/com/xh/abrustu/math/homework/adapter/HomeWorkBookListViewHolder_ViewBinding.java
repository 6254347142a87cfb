/*
 * Wires the six views of a book-list row into the holder's fields when constructed, and sets them
 * back to null in unbind. The holder's view fields stay empty until the constructor that takes a
 * source view has run.
 */
package com.xh.abrustu.math.homework.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

/**
 * Binds the views and clicks of HomeWorkBookListViewHolder (butterknife binding, as its annotation processor makes it).
 */
public class HomeWorkBookListViewHolder_ViewBinding implements Unbinder {
  private HomeWorkBookListViewHolder target;

  @UiThread
  public HomeWorkBookListViewHolder_ViewBinding(HomeWorkBookListViewHolder target) {
    this(target, null);
  }

  @UiThread
  public HomeWorkBookListViewHolder_ViewBinding(final HomeWorkBookListViewHolder target, View source) {
    this.target = target;
    // Each lookup is required: if the layout lacks one of these ids, or holds a view of another
    // type there, the lookup throws instead of leaving the field null. The quoted string names the
    // field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.doText = Utils.findRequiredViewAsType(source, R.id.doText, "field 'doText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tagText, "field 'tagText'", TextView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, R.id.bookNameText, "field 'bookNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkBookListViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call sets
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.timeText = null;
    target.nameText = null;
    target.doText = null;
    target.tagText = null;
    target.bookNameText = null;
  }
}
