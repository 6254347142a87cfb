/*
 * Binds and releases the one title view of a HomeWorkRangeChildViewHolder. unbind may run only
 * once and throws on a second call, and AppMethodBeat calls bracket each method.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;

public class HomeWorkRangeChildViewHolder_ViewBinding implements Unbinder {
  private HomeWorkRangeChildViewHolder target;

  public HomeWorkRangeChildViewHolder_ViewBinding(HomeWorkRangeChildViewHolder target, View source
  ) {
    AppMethodBeat.i(5441);
    this.target = target;

    // Fails with an exception naming the field if source lacks this id or the view is not a
    // DrawableStateTextView.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", DrawableStateTextView.class);
    AppMethodBeat.o(5441);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5442);
    HomeWorkRangeChildViewHolder target = this.target;
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5442);
      throw ise;
    }
    this.target = null;

    target.tvTitleName = null;
    AppMethodBeat.o(5442);
  }
}
