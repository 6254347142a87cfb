/*
 * Butter Knife binding for the homework range screen: it finds the range list in the window's
 * decor view or in a given root, and clears it on unbind.
 */
package com.xh.abrustu.english.spelling.ui.impl;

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

    target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WordsHomeworkRangeActivity target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeworkRange = null;
  }
}
