/*
 * Looks up six child views of a list item by id and stores each, cast to its widget type, in a
 * field of a HomeWorkBookListViewHolder; unbind later drops those references. The constructor must
 * run before the holder's fields are read, and unbind may be called only once.
 */
package com.xh.abrustu.englishword.homework.adapter;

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
    AppMethodBeat.i(5405);
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the view found is not of the
    // given class, so a layout missing any of these ids fails here rather than at first use. The
    // ids come from several modules' R classes.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
    target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
    AppMethodBeat.o(5405);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5406);
    HomeWorkBookListViewHolder target = this.target;
    // A second unbind finds target already null and throws. The trace exit call runs before the
    // throw so the entry and exit markers stay paired.
    if (target == null) {
      IllegalStateException rte = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5406);
      throw rte;
    }
    this.target = null;

    // Each view reference is cleared so the holder no longer keeps the item's views reachable.
    target.progressBar = null;
    target.nameText = null;
    target.tagText = null;
    target.bookNameText = null;
    target.timeText = null;
    target.doText = null;
    AppMethodBeat.o(5406);
  }
}
