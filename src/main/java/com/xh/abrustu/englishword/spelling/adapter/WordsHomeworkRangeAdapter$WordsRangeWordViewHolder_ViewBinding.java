/*
 * Adds the phonetic container lookup to the parent word-row binding. The superclass binds its
 * views first, then layout_phonetic is looked up in the row view as a LinearLayout. unbind nulls
 * that field before calling the superclass.
 */
package com.xh.abrustu.englishword.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(7394);

    this.target = target;

    target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
    AppMethodBeat.o(7394);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7395);
    WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7395);
      throw e;
    }
    // Clearing target first makes any later unbind fail the null check above, so the bindings are
    // released only once.
    this.target = null;

    target.layoutPhonetic = null;

    super.unbind();
    AppMethodBeat.o(7395);
  }
}
