/*
 * Fills the fragment's five annotated view fields from the inflated layout and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class makes
 * binding fail at once rather than leaving a null field. unbind may run only once per binding.
 */
package com.xh.abrustu.biology.chinesebasics.ui.impl;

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

public class ChineseBasicsCatalogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private ChineseBasicsCatalogFragment target;

  @UiThread
  public ChineseBasicsCatalogFragment_ViewBinding(ChineseBasicsCatalogFragment target, View source) {
    AppMethodBeat.i(3263);
    this.target = target;

    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    AppMethodBeat.o(3263);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3264);
    ChineseBasicsCatalogFragment target = this.target;
    // A second unbind throws; the exit mark is recorded before the throw so every entry mark still
    // gets a matching exit.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3264);
      throw exception;
    }
    // Cleared before the fields are reset, so a repeated call is caught by the check above.
    this.target = null;

    // Dropping the view references lets the views be freed while the fragment object lives on.
    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
    AppMethodBeat.o(3264);
  }
}
