/*
 * Fills a WrongQuestionTagAdapter ViewHolder's tagText from a row view, failing if the id is
 * missing or isn't a TextView. Unbind nulls it once and throws on a repeated call. The ids come
 * from com.xh.abrutchrank.R, not the common R the dialogs use.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class WrongQuestionTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WrongQuestionTagAdapter.ViewHolder target;

  public WrongQuestionTagAdapter$ViewHolder_ViewBinding(WrongQuestionTagAdapter.ViewHolder target,
      View source) {
    AppMethodBeat.i(4411);
    this.target = target;

    target.tagText = Utils.findRequiredViewAsType(source, R.id.tagText, "field 'tagText'", TextView.class);
    AppMethodBeat.o(4411);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4413);
    WrongQuestionTagAdapter.ViewHolder target = this.target;
    if (target == null) {
      AppMethodBeat.o(4413);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tagText = null;
    AppMethodBeat.o(4413);
  }
}
