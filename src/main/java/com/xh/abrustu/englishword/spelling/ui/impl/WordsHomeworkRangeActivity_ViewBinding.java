/*
 * Binds and clears the activity's rvHomeworkRange field: it looks the view up under the decor view
 * or a given root, and nulls it on unbind.
 */
package com.xh.abrustu.englishword.spelling.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeActivity_ViewBinding implements Unbinder {
  private WordsHomeworkRangeActivity target;

  @UiThread
  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target) {
    // The window's decor view becomes the root, and the trace calls below run only after the
    // delegated lookup has finished.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7458);
    AppMethodBeat.o(7458);
  }

  @UiThread
  public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target, View source) {
    AppMethodBeat.i(7459);
    this.target = target;

    // Throws if rv_homework_range is missing from source or is not a RecyclerView.
    target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
    AppMethodBeat.o(7459);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(7460);
    WordsHomeworkRangeActivity target = this.target;
    // A second unbind throws; target is cleared before the field, so the binding keeps no
    // reference to the activity.
    if (target == null) {
      AppMethodBeat.o(7460);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvHomeworkRange = null;

    AppMethodBeat.o(7460);
  }
}
