/*
 * Looks up the name, arrow and layout views of SingleMoreTextView by id and stores them in its
 * fields; unbind nulls them and throws IllegalStateException on a second call. A missing id makes
 * the constructor throw. Paired AppMethodBeat.i and AppMethodBeat.o calls wrap both methods.
 */
package com.xh.abrustu.math.competition.view;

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
    // The target itself serves as the source searched for the child views.
    this(target, target);
  }

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target, View source) {
    AppMethodBeat.i(3710);
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
    AppMethodBeat.o(3710);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3711);
    SingleMoreTextView target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // o runs before the throw so the i/o pair around unbind still closes.
      AppMethodBeat.o(3711);
      throw e;
    }
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;

    AppMethodBeat.o(3711);
  }
}
