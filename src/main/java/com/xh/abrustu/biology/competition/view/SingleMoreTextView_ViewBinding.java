/*
 * Binds the three views that SingleMoreTextView needs into its fields. Each lookup is required and
 * fails if the id is missing or the type is wrong. No listeners are set here; update adds the
 * click listener itself. unbind nulls the fields and throws on a second call, closing the trace
 * call before it throws.
 */
package com.xh.abrustu.biology.competition.view;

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
    AppMethodBeat.i(3708);
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
    AppMethodBeat.o(3708);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3709);
    SingleMoreTextView target = this.target;
    if (target == null) {
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3709);
        throw exception;
    }
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;

    AppMethodBeat.o(3709);
  }
}
