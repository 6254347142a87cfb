/*
 * Binds the six views of a HomeWorkBookListViewHolder by looking each one up by id in the source
 * view, and clears them again on unbind. The constructor fills the holder's fields and keeps the
 * holder; unbind nulls them and may succeed only once per binding.
 */
package com.xh.abrustu.biology.homework.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

/**
 * The type Home work book list view holder view binding.
 */
public class HomeWorkBookListViewHolder_ViewBinding implements Unbinder {
  private HomeWorkBookListViewHolder target;

  /**
   * Instantiates a new Home work book list view holder view binding.
   *
   * @param target the target
   * @param source the source
   */
  public HomeWorkBookListViewHolder_ViewBinding(HomeWorkBookListViewHolder target, View source) {
    AppMethodBeat.i(5404);
    this.target = target;

    // Each lookup is required: Butter Knife's Utils.findRequiredViewAsType fails if the id is
    // missing or the view has another type, and the quoted field name goes into that error. The
    // ids come from several modules' R classes.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.nameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nameText, "field 'nameText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tagText, "field 'tagText'", TextView.class);
    target.bookNameText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.bookNameText, "field 'bookNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.timeText, "field 'timeText'", TextView.class);
    target.doText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.doText, "field 'doText'", TextView.class);
    AppMethodBeat.o(5404);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5405);
    HomeWorkBookListViewHolder target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws; AppMethodBeat.o runs first so the
      // trace opened by AppMethodBeat.i is closed before leaving.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5405);
      throw exception;
    }
    // Clearing target before the fields is what makes a repeated call fail.
    this.target = null;

    target.progressBar = null;
    target.nameText = null;
    target.tagText = null;
    target.bookNameText = null;
    target.timeText = null;
    target.doText = null;
    AppMethodBeat.o(5405);
  }
}
