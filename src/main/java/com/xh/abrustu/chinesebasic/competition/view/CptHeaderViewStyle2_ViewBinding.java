/*
 * Binds the five @BindView fields of CptHeaderViewStyle2 to views found by id under a source view.
 * unbind nulls those fields again and may run only once.
 */
package com.xh.abrustu.chinesebasic.competition.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle2_ViewBinding implements Unbinder {
  private CptHeaderViewStyle2 target;

  /**
   * The target serves as its own lookup root.
   */
  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target) {
    this(target, target);
  }

  /**
   * A missing or mistyped view makes the lookup throw, naming the field in the message; the
   * AppMethodBeat pair marks entry and exit.
   */
  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
    AppMethodBeat.i(3561);
    this.target = target;

    target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
    target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
    target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
    target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
    AppMethodBeat.o(3561);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3562);
    CptHeaderViewStyle2 target = this.target;
    // Unbinding twice throws, after the exit marker is closed.
    if (target == null) {
      IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3562);
      throw ex;
    }
    this.target = null;

    target.rightNumberText = null;
    target.surplusNumberText = null;
    target.normalLayout = null;
    target.plusTimeLayout = null;
    target.plusDescView = null;
    AppMethodBeat.o(3562);
  }
}
