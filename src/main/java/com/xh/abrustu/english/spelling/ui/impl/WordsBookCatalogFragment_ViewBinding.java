/*
 * Butter Knife binding for the catalog fragment: it looks up the list, the teacher hint and the
 * three header labels in the given root view, and unbind sets each back to null.
 */
package com.xh.abrustu.english.spelling.ui.impl;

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

    // findRequiredViewAsType fails, naming the quoted field, if an id is missing from the layout
    // or has another view type.
    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
  }

  @Override
  public void unbind() {
    WordsBookCatalogFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
  }
}
