/*
 * Looks up each view a HomeWorkBookListViewHolder needs inside the given root view, stores it on
 * the holder, and clears those fields when unbind is called. The constructor must run before
 * unbind. Unbind works only once: it drops its target reference, so a second call finds null and
 * throws.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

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
    AppMethodBeat.i(5408);
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout without any of these six views fails at construction.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
    target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
    AppMethodBeat.o(5408);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5409);
    HomeWorkBookListViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // Ends the method trace before throwing so the entry and exit calls stay paired.
      AppMethodBeat.o(5409);
      throw e;
    }
    this.target = null;

    target.progressBar = null;
    target.nameText = null;
    target.tagText = null;
    target.bookNameText = null;
    target.timeText = null;
    target.doText = null;
    AppMethodBeat.o(5409);
  }
}
