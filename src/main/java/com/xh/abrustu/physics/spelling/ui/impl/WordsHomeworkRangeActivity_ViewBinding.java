/*
 * Butter Knife binding that locates the homework range list in the activity's window and releases
 * it on unbind.
 */
package com.xh.abrustu.physics.spelling.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsHomeworkRangeActivity_ViewBinding implements Unbinder {
  private WordsHomeworkRangeActivity target;

  @UiThread
  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a RecyclerView.
    target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordsHomeworkRangeActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeworkRange = null;
  }
}
