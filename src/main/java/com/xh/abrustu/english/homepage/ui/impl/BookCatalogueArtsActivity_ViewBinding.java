/*
 * Looks up the four views that BookCatalogueArtsActivity declares with @BindView and assigns them
 * to its fields, then clears them again on unbind. The ids come from two R classes, matching the
 * ones named in the activity's annotations.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class BookCatalogueArtsActivity_ViewBinding implements Unbinder {
  private BookCatalogueArtsActivity target;

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target) {
    // Searches the window's decor view, so it needs the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public BookCatalogueArtsActivity_ViewBinding(BookCatalogueArtsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, naming the field in
    // the message.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.mTvRangeControl = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_range_control_by_teacher, "field 'mTvRangeControl'", TextView.class);
  }

  @Override
  public void unbind() {
    BookCatalogueArtsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.layoutTeacherHint = null;
    target.mTvRangeControl = null;
  }
}
