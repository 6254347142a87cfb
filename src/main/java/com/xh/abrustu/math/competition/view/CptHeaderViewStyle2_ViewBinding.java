/*
 * Fills the five public view fields of CptHeaderViewStyle2 with the views of matching ids under a
 * source view, and sets them back to null in unbind. Every lookup is required and typed, so a
 * missing or wrongly typed view stops construction. A second unbind throws.
 */
package com.xh.abrustu.math.competition.view;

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

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target) {
    // Uses the target as its own source, searching the view tree it has already inflated.
    this(target, target);
  }

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
    AppMethodBeat.i(3567);
    this.target = target;

    // The quoted field name is the label used in the failure message for a missing or mistyped
    // view.
    target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
    target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
    target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
    target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
    AppMethodBeat.o(3567);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3569);
    CptHeaderViewStyle2 target = this.target;
    // Clearing twice is rejected; o runs before the throw so the trace pair with i still matches.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3569);
      throw e;
    }
    this.target = null;

    // After this, update and both layout methods of the view fail with a null reference.
    target.rightNumberText = null;
    target.surplusNumberText = null;
    target.normalLayout = null;
    target.plusTimeLayout = null;
    target.plusDescView = null;
    AppMethodBeat.o(3569);
  }
}
