/*
 * Binds the word row holder of the homework range list to its item view. The constructor fills the
 * parent's fields first, then the phonetic container. unbind reverses this order and throws if the
 * bindings were already cleared.
 */
package com.xh.abrustu.english.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(7393);
    this.target = target;

    // Throws if the item view lacks layout_phonetic or it is not a LinearLayout.
    target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
    AppMethodBeat.o(7393);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7394);
    WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
    // A second unbind lands here; the exit trace is closed before throwing.
    if (target == null) {
      RuntimeException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7394);
      throw e;
    } else {
      this.target = null;

      target.layoutPhonetic = null;

      super.unbind();
      AppMethodBeat.o(7394);
    }
  }
}
