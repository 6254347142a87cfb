/*
 * Connects the three view fields of BookCatalogueOnLineActivity to views from its layout and
 * releases them again. A constructor looks up each id under a root view and assigns the matching
 * field. unbind nulls those fields and its own target, so it can succeed only once.
 */
package com.xh.abrustu.physics.exam.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class BookCatalogueOnLineActivity_ViewBinding implements Unbinder {
  private BookCatalogueOnLineActivity target;

  @UiThread
  public BookCatalogueOnLineActivity_ViewBinding(BookCatalogueOnLineActivity target) {
    // When only the activity is given, the window's decor view is the search root, so ids anywhere
    // in the activity window are found.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(4048);
    AppMethodBeat.o(4048);
  }

  @UiThread
  public BookCatalogueOnLineActivity_ViewBinding(BookCatalogueOnLineActivity target, View source) {
    AppMethodBeat.i(4051);
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view is of another
    // type, and the quoted field name appears in that error.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    AppMethodBeat.o(4051);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4052);
    BookCatalogueOnLineActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4052);
      throw e;
    }
    // target is cleared before the fields, so a second unbind takes the branch above and throws.
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.tvQuestionCount = null;
    AppMethodBeat.o(4052);
  }
}
