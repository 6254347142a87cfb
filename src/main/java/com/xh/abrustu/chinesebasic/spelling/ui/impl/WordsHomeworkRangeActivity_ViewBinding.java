/*
 * Binds rvHomeworkRange of WordsHomeworkRangeActivity, from the decor view unless a source view is
 * passed, and clears it on unbind.
 */
package com.xh.abrustu.chinesebasic.spelling.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsHomeworkRangeActivity_ViewBinding implements Unbinder {
  private WordsHomeworkRangeActivity target;

  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target, View source) {
    this.target = target;

    // Throws if rv_homework_range is absent or is not a RecyclerView.
    target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WordsHomeworkRangeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeworkRange = null;
  }
}
