/*
 * Fills and clears the activity's layoutContainer field. The one-argument constructor searches the
 * window's decor view as the root.
 */
package com.xh.abrustu.biology.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.view.R;

public class StudentWordsBookCatalogActivity_ViewBinding implements Unbinder {
  private StudentWordsBookCatalogActivity target;

  public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target,
      View source) {
    this.target = target;

    // Throws if no view with layout_container exists or if it is not a LinearLayout, so a layout
    // without it fails at bind time.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentWordsBookCatalogActivity target = this.target;
    // The target is dropped on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
