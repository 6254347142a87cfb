/*
 * Fills SingleMoreTextView's three view fields by id from a source view, which defaults to the
 * view itself, and nulls them again in unbind.
 */
package com.xh.abrustu.chinese.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class SingleMoreTextView_ViewBinding implements Unbinder {
  private SingleMoreTextView target;

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target) {
    this(target, target);
  }

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target, View source) {
    AppMethodBeat.i(3639);
    this.target = target;

    // Each lookup throws if the id is missing or, for the typed ones, holds another class; the
    // quoted text names the field in that error.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
    AppMethodBeat.o(3639);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3640);
    SingleMoreTextView target = this.target;
    if (target == null) {
      // Calling unbind twice throws; the exit call runs first so the AppMethodBeat calls stay
      // paired.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3640);
      throw illegalStateException;
    }
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;

    AppMethodBeat.o(3640);
  }
}
