/*
 * Binds and releases the activity's layoutContainer field: the constructors look the view up under
 * a root view, and unbind clears it.
 */
package com.xh.abrustu.englishword.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.view.R;

public class StudentWordsBookCatalogActivity_ViewBinding implements Unbinder {
  private StudentWordsBookCatalogActivity target;

  @UiThread
  public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target) {
    // The window's decor view is the search root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7434);
    AppMethodBeat.o(7434);
  }

  @UiThread
  public StudentWordsBookCatalogActivity_ViewBinding(StudentWordsBookCatalogActivity target,
      View source) {
    AppMethodBeat.i(7435);
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not a LinearLayout,
    // and puts the quoted field name in the message.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    AppMethodBeat.o(7435);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(7436);
    StudentWordsBookCatalogActivity target = this.target;
    // A second unbind finds target null and throws; the exit call still runs before the throw so
    // it closes the entry call above.
    if (target == null) {
      AppMethodBeat.o(7436);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutContainer = null;

    AppMethodBeat.o(7436);
  }
}
