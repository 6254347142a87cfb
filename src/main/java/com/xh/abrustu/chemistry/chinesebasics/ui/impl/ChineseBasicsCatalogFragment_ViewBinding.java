/*
 * Binds the catalog fragment's five view fields to views in an inflated layout and clears them on
 * unbind. The constructor looks each view up by id and type and fails if one is missing. Unbind
 * nulls the fields and the stored target, so a second call throws. AppMethodBeat.i and o mark
 * entry and exit of unbind for method tracing.
 */
package com.xh.abrustu.chemistry.chinesebasics.ui.impl;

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
  private ChineseBasicsCatalogFragment target;

  @UiThread
  public ChineseBasicsCatalogFragment_ViewBinding(ChineseBasicsCatalogFragment target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and have the given type; the quoted field name is
    // used in the failure message.
    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3262);
    ChineseBasicsCatalogFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
    IllegalStateException e = new IllegalStateException("Bindings already cleared.");
    // The exit mark is recorded before throwing so the entry mark is still paired.
    AppMethodBeat.o(3262);
    throw e;
  } else {
    // Clearing target first makes any later unbind take the error branch.
    this.target = null;
    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
    AppMethodBeat.o(3262);
    }
  }
}
