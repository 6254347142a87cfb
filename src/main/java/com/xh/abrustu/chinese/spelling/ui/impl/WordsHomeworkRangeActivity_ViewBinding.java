/*
 * ButterKnife binding for WordsHomeworkRangeActivity that assigns its RecyclerView field from a
 * source view and clears it on unbind.
 */
package com.xh.abrustu.chinese.spelling.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsHomeworkRangeActivity_ViewBinding implements Unbinder {
  private WordsHomeworkRangeActivity target;

  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target, View source) {
    this.target = target;

    target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WordsHomeworkRangeActivity target = this.target;
    // Guards against a second unbind; the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeworkRange = null;
  }
}
