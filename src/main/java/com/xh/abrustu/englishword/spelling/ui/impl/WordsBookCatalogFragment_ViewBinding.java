/*
 * Fills and clears the fragment's five bound view fields: the constructor looks each one up under
 * the given root view, and unbind sets all five back to null.
 */
package com.xh.abrustu.englishword.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsBookCatalogFragment_ViewBinding implements Unbinder {
  private WordsBookCatalogFragment target;

  @UiThread
  public WordsBookCatalogFragment_ViewBinding(WordsBookCatalogFragment target, View source) {
    AppMethodBeat.i(7440);
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type, so the
    // layout must hold all five views.
    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    AppMethodBeat.o(7440);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(7442);
    WordsBookCatalogFragment target = this.target;
    // Calling unbind twice throws IllegalStateException; after the first call the fragment's view
    // fields are null, so any later use of them fails.
    if (target == null) {
      AppMethodBeat.o(7442);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;

    AppMethodBeat.o(7442);
  }
}
