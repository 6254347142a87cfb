/*
 * Wires a book-list row holder to its layout. The constructor finds six required views inside
 * source and stores each one in a field of target, and unbind releases them again. Binding happens
 * once and unbind runs once; a second unbind throws, because target is already cleared.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder_ViewBinding implements Unbinder {
  private HomeWorkBookListViewHolder target;

  public HomeWorkBookListViewHolder_ViewBinding(HomeWorkBookListViewHolder target, View source) {
    AppMethodBeat.i(5411);
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class,
    // so the row layout must contain all six views.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
    target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
    AppMethodBeat.o(5411);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5413);
    HomeWorkBookListViewHolder target = this.target;
    if (target == null) {
      // The trace exit call runs before the throw, so AppMethodBeat.i(5413) still gets its
      // matching exit.
      AppMethodBeat.o(5413);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
    target.nameText = null;
    target.tagText = null;
    target.bookNameText = null;
    target.timeText = null;
    target.doText = null;
    AppMethodBeat.o(5413);
  }
}
