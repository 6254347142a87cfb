/*
 * Binds the five public fields of CptHeaderViewStyle2 to the views with the same resource ids
 * inside a source view, and unbind sets them back to null. With one argument, the header itself is
 * the source.
 */
package com.xh.abrustu.physics.competition.view;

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
    this(target, target);
  }

  public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
    AppMethodBeat.i(3564);
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the field.
    target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
    target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
    target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
    target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
    AppMethodBeat.o(3564);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3566);
    CptHeaderViewStyle2 target = this.target;
    // Only the first unbind clears the fields; a later call finds target null and throws
    // IllegalStateException.
    if (target == null) {
      // The exit trace call is closed before the throw so entry and exit stay paired.
      AppMethodBeat.o(3566);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rightNumberText = null;
    target.surplusNumberText = null;
    target.normalLayout = null;
    target.plusTimeLayout = null;
    target.plusDescView = null;
    AppMethodBeat.o(3566);
  }
}
