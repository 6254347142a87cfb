/*
 * Butter Knife binder that assigns the activity's three bound fields from its view tree and sets
 * them back to null on unbind.
 */
package com.xh.abrustu.chinese.exam.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;

public class BookCatalogueOnLineActivity_ViewBinding implements Unbinder {
  private BookCatalogueOnLineActivity target;

  public BookCatalogueOnLineActivity_ViewBinding(BookCatalogueOnLineActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public BookCatalogueOnLineActivity_ViewBinding(BookCatalogueOnLineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type; the quoted field name
    // is used in that error message.
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_book_catalog_count_title, "field 'tvQuestionCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogueOnLineActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHeadView = null;
    target.mRecyclerView = null;
    target.tvQuestionCount = null;
  }
}
