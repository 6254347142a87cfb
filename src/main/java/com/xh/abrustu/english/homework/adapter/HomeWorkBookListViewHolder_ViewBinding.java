/*
 * Finds the six child views of a book-list row under a root view and stores them in the holder's
 * fields; unbind nulls those fields and drops the holder. The constructor must run before the
 * fields are read, and unbind may run only once.
 */
package com.xh.abrustu.english.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings were already cleared.
   */
  private HomeWorkBookListViewHolder target;

  public HomeWorkBookListViewHolder_ViewBinding(HomeWorkBookListViewHolder target, View source) {
    AppMethodBeat.i(5407);
    this.target = target;

    // Each lookup fails when no view with that id sits under source, and the ids come from three R
    // classes, so the row layout needs all of them.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
    target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
    AppMethodBeat.o(5407);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5408);
    HomeWorkBookListViewHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The exit call runs before the throw, so the i call above still gets its matching o on this
      // path.
      AppMethodBeat.o(5408);
      throw exception;
    }
    // Nulling the target first makes a second unbind throw above.
    this.target = null;

    target.progressBar = null;
    target.nameText = null;
    target.tagText = null;
    target.bookNameText = null;
    target.timeText = null;
    target.doText = null;
    AppMethodBeat.o(5408);
  }
}
