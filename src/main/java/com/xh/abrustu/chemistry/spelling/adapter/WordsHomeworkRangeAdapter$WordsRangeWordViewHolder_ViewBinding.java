/*
 * Adds the word holder's layout_phonetic container to the parent class's bindings, and releases it
 * in unbind. The superclass constructor runs first, and the field is nulled before super.unbind,
 * which can run only once per target.
 */
package com.xh.abrustu.chemistry.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding(
      WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(7385);
    this.target = target;
    target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
    AppMethodBeat.o(7385);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7388);
    WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
    // If target is already null, this binding was cleared earlier; the trace exit is closed before
    // the exception so the entry and exit marks stay paired.
    if (target == null) {
      AppMethodBeat.o(7388);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutPhonetic = null;

    super.unbind();
    AppMethodBeat.o(7388);
  }
}
