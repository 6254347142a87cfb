/*
 * Binds the fragment's five view fields by looking up their ids in the inflated layout, and clears
 * them again on unbind. Each lookup is required, so a missing or wrongly typed view fails with the
 * quoted field name in the message. unbind may run only once: a second call throws because target
 * has already been set to null.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
  public void unbind() {
    AppMethodBeat.i(3264);
    ChineseBasicsCatalogFragment target = this.target;
    // Each method opens with AppMethodBeat.i and closes with the matching AppMethodBeat.o, even
    // before this throw, so entry and exit calls stay paired.
    if (target == null) {
      AppMethodBeat.o(3264);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvCatalog = null;
    target.layoutTeacherHint = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.tvOption3 = null;
    AppMethodBeat.o(3264);
  }
}
