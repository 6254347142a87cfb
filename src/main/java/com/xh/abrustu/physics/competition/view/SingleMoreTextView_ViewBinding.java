/*
 * Fills SingleMoreTextView's three view fields by id from the source view, failing if any is
 * missing, and sets no listeners because the view attaches its own click handling in update.
 * unbind nulls the fields once; a second call throws after recording the trace exit.
 */
package com.xh.abrustu.physics.competition.view;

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
    // The view itself is the root for the id lookups.
    this(target, target);
  }

  public SingleMoreTextView_ViewBinding(SingleMoreTextView target, View source) {
    AppMethodBeat.i(3711);
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
    target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
    AppMethodBeat.o(3711);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3712);
    SingleMoreTextView target = this.target;
    if (target == null) {
		IllegalStateException s = new IllegalStateException("Bindings already cleared.");
		AppMethodBeat.o(3712);
		throw s;
	}
    this.target = null;

    target.nameText = null;
    target.arrowImage = null;
    target.singleMoreLayout = null;
	AppMethodBeat.o(3712);
  }
}
