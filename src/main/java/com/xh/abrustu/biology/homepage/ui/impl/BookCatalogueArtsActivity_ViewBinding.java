/*
 * Looks up the four views of BookCatalogueArtsActivity in the given root and stores them in its
 * fields; unbind clears them again. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class BookCatalogueArtsActivity_ViewBinding implements Unbinder {
  private BookCatalogueArtsActivity target;

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or of another type, and names the field
    // in its message.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5022);
    BookCatalogueArtsActivity target = this.target;
    // A second unbind throws because the first one nulled target. The trace exit is recorded
    // before the throw, so each entry with this id keeps its matching exit.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5022);
      throw e;
    }
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.layoutTeacherHint = null;
    target.mTvRangeControl = null;
    AppMethodBeat.o(5022);
  }
}
