/*
 * Butter Knife binding for the student catalog screen: it finds the container in the window's
 * decor view or in a given root, and clears it again on unbind.
 */
package com.xh.abrustu.english.spelling.ui.impl;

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

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentWordsBookCatalogActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
