/*
 * Assigns the four views of a HomeWorkRangeParentViewHolder from source and clears them on unbind.
 * The stored target doubles as the bound flag: unbind nulls it first, so a second call throws
 * instead of clearing twice. A matching AppMethodBeat pair wraps each method for Matrix tracing.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateView;

public class HomeWorkRangeParentViewHolder_ViewBinding implements Unbinder {
  private HomeWorkRangeParentViewHolder target;

  public HomeWorkRangeParentViewHolder_ViewBinding(HomeWorkRangeParentViewHolder target,
      View source) {
    AppMethodBeat.i(5449);
    this.target = target;

    // Each lookup throws with the field name if the id is absent or the view has the wrong class,
    // so both parent row layouts used by HomeWorkRangeListAdapter must provide all four ids.
    target.imageExpand = Utils.findRequiredViewAsType(source, R.id.image_expand, "field 'imageExpand'", ImageView.class);
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
    target.tvSectionCount = Utils.findRequiredViewAsType(source, R.id.tv_section_count, "field 'tvSectionCount'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select_view, "field 'tvSelect'", DrawableStateView.class);
    AppMethodBeat.o(5449);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5450);
    HomeWorkRangeParentViewHolder target = this.target;
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5450);
      throw ise;
    }
    this.target = null;

    target.imageExpand = null;
    target.tvSectionName = null;
    target.tvSectionCount = null;
    target.tvSelect = null;
    AppMethodBeat.o(5450);
  }
}
