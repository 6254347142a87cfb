/*
 * Looks up four views of BookCatalogueArtsActivity's layout, stores them in its fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each findRequiredViewAsType call fails when the id is
 * missing or the view has a different type, naming the field in its message. unbind may run once;
 * a second call throws.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class BookCatalogueArtsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the flag that says whether the bindings
   * are still live.
   */
  private BookCatalogueArtsActivity target;

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target) {
    // The decor view holds the content view, so setContentView must already have run for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(5016);
    AppMethodBeat.o(5016);
  }

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
    AppMethodBeat.i(5020);
    this.target = target;

    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The two teacher-hint views take their ids from the math R class, while the header and list
    // use the abrutchrank R class.
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
    AppMethodBeat.o(5020);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5024);
    BookCatalogueArtsActivity target = this.target;
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so that the i/o pair stays balanced on this
      // path too.
      AppMethodBeat.o(5024);
      throw ise;
    }
    // Cleared before the fields, so any later unbind call finds null and throws instead of running
    // twice.
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.layoutTeacherHint = null;
    target.mTvRangeControl = null;
    AppMethodBeat.o(5024);
  }
}
