/*
 * Fills SingleMoreTextView's three view fields by id from source. No click listeners are set here,
 * so unbind only nulls the fields. Paired AppMethodBeat i and o calls with matching ids bracket
 * the constructor and unbind.
 */
package com.xh.abrustu.english.competition.view;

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
    AppMethodBeat.i(3712);
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    // singleMoreLayout is kept as a plain View, so no cast is made.
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
    AppMethodBeat.o(3712);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3713);
    SingleMoreTextView target = this.target;
    // Calling unbind a second time throws, after o closes its matching i call.
    if (target == null) {
      AppMethodBeat.o(3713);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;
    AppMethodBeat.o(3713);
  }
}
