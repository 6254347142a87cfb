/*
 * Binds the views of BookCatalogueArtsActivity by id into its four fields, and clears them again
 * on unbind. The one-argument constructor looks them up in the window's decor view, and unbind can
 * succeed only once per binding.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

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
    AppMethodBeat.i(5019);
    AppMethodBeat.o(5019);
  }

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
    AppMethodBeat.i(5021);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // These two ids come from a different R class than the first two, matching the activity's
    // annotations.
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
    AppMethodBeat.o(5021);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5023);
    BookCatalogueArtsActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before the throw, so it still pairs with the entry above.
      AppMethodBeat.o(5023);
      throw e;
    }
    // target is cleared first, so a second unbind reaches the guard and throws
    // IllegalStateException.
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.layoutTeacherHint = null;
    target.mTvRangeControl = null;
    AppMethodBeat.o(5023);
  }
}
