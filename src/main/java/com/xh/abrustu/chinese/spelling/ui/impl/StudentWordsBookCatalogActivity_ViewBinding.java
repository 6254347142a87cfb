/*
 * ButterKnife binding for StudentWordsBookCatalogActivity. It looks up the container LinearLayout
 * in a source view and stores it on the activity, and unbind clears that field once.
 */
package com.xh.abrustu.chinese.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.view.R;

public class StudentWordsBookCatalogActivity_ViewBinding implements Unbinder {
  private StudentWordsBookCatalogActivity target;

  public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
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
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
