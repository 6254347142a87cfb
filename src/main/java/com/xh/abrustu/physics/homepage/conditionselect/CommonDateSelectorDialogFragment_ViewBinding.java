/*
 * Fills the four view fields of a CommonDateSelectorDialogFragment from a root view, and clears
 * them on unbind. The constructor looks each view up by id and fails if one is missing or has the
 * wrong type. Unbind works only once: it nulls the fields, and a second call throws.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;

public class CommonDateSelectorDialogFragment_ViewBinding implements Unbinder {
  private CommonDateSelectorDialogFragment target;

  public CommonDateSelectorDialogFragment_ViewBinding(CommonDateSelectorDialogFragment target,
      View source) {
    // AppMethodBeat.i and o with the same number mark this method's entry and exit for the Matrix
    // tracer, so each exit path closes with o.
    AppMethodBeat.i(4374);
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", RecyclerView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightText, "field 'rightText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    AppMethodBeat.o(4374);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4375);
    CommonDateSelectorDialogFragment target = this.target;
    // A null target means unbind already ran, so this method clears bindings at most once.
    if (target == null) {
      AppMethodBeat.o(4375);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentView = null;
    target.leftText = null;
    target.rightText = null;
    target.titleText = null;
    AppMethodBeat.o(4375);
  }
}
