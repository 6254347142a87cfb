/*
 * Fills the fragment's RecyclerView, teacher-hint layout and three header TextViews from a given
 * root view, and clears them again in unbind. Binding throws if any id is missing or has the wrong
 * view type. Unbind throws if called twice, since the first call drops the target.
 */
package com.xh.abrustu.biology.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsBookCatalogFragment_ViewBinding implements Unbinder {
  private WordsBookCatalogFragment target;

  public WordsBookCatalogFragment_ViewBinding(WordsBookCatalogFragment target, View source) {
    this.target = target;

    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
  }

  @Override
  public void unbind() {
    WordsBookCatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment stops referencing views after its view is torn down.
    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
  }
}
