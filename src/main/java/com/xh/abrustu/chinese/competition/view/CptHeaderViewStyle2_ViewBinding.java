/*
 * Binds CptHeaderViewStyle2's five public view fields from its layout and clears them on unbind.
 * The constructor stores the target, looks up each id under the source view with a type check and
 * assigns the result. unbind nulls those fields and the stored target, so calling it twice throws
 * IllegalStateException. The numbered AppMethodBeat calls mark entry and exit of each method.
 */
package com.xh.abrustu.chinese.competition.view;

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
   * Searches the target view itself for the ids.
   */
  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target) {
    this(target, target);
  }

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
      AppMethodBeat.i(3553);
      this.target = target;

      // Each lookup throws if the id is missing or the view is not of the given type, so binding
      // fails at once on a mismatched layout.
      target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
      target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
      target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
      target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
      target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
      AppMethodBeat.o(3553);
  }

  @Override
  public void unbind() {
      AppMethodBeat.i(3554);
      CptHeaderViewStyle2 target = this.target;
    if (target == null) {
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        // Recorded before the throw so enter and exit stay paired.
        AppMethodBeat.o(3554);
        throw illegalStateException;
    }
    this.target = null;

    target.rightNumberText = null;
    target.surplusNumberText = null;
    target.normalLayout = null;
    target.plusTimeLayout = null;
    target.plusDescView = null;
      AppMethodBeat.o(3554);
  }
}
