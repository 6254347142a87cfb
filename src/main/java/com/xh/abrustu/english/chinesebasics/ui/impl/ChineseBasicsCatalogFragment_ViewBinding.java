/*
 * Binds the fragment's five annotated view fields to views in the inflated layout, and clears them
 * again later. The constructor looks up each id under source and fails if a view is missing or has
 * the wrong type. unbind sets the fields to null and may run only once.
 */
package com.xh.abrustu.english.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogFragment_ViewBinding implements Unbinder {
  private ChineseBasicsCatalogFragment target;

  public ChineseBasicsCatalogFragment_ViewBinding(ChineseBasicsCatalogFragment target, View source) {
    AppMethodBeat.i(3255);
    this.target = target;

    // Each quoted string names the field in the error that is raised when its view cannot be
    // found.
    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.layoutTeacherHint = Utils.findRequiredViewAsType(source, R.id.layout_teacher_hint, "field 'layoutTeacherHint'", LinearLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
    target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    AppMethodBeat.o(3255);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3256);
    ChineseBasicsCatalogFragment target = this.target;
    // A second unbind finds target already null and throws. The trace end call is made before the
    // throw so that the i/o pair stays balanced.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3256);
      throw e;
    }
    // Dropping the fragment reference first makes any later unbind call fail instead of clearing
    // the fields a second time.
    this.target = null;

    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
    AppMethodBeat.o(3256);
  }
}
