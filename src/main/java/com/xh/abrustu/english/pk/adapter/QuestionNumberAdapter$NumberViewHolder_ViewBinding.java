/*
 * Binds the single number TextView of a QuestionNumberAdapter.NumberViewHolder and clears it again
 * on unbind. The constructor looks up tv_number in the source view, throwing if it is missing or
 * not a TextView, and unbind nulls the field and the target, throwing if it has already run.
 */
package com.xh.abrustu.english.pk.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class QuestionNumberAdapter$NumberViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private QuestionNumberAdapter.NumberViewHolder target;

  public QuestionNumberAdapter$NumberViewHolder_ViewBinding(
      QuestionNumberAdapter.NumberViewHolder target, View source) {
    AppMethodBeat.i(6280);
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'",
        TextView.class);
    AppMethodBeat.o(6280);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6281);
    QuestionNumberAdapter.NumberViewHolder target = this.target;
    if (target == null) {
      // o is called before throwing so this method's i/o calls stay paired.
      RuntimeException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6281);
      throw exception;
    }
    // Cleared before the view field so that a repeated call fails at the null check.
    this.target = null;

    target.mTvNumber = null;
    AppMethodBeat.o(6281);
  }
}
