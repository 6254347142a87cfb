/*
 * Binds the word-row holder's phonetic container on top of the parent word-row binding, and clears
 * it on unbind. Binding calls the parent first, while unbinding clears this field before the
 * parent's. AppMethodBeat.o runs on every exit path, including the throw.
 */
package com.xh.abrustu.biology.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target,
      View source) {
    super(target, source);
    AppMethodBeat.i(7338);
    this.target = target;

    // The required lookup fails with the quoted field name if the layout has no view with this id.
    target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
    AppMethodBeat.o(7338);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7339);
    WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
    // A repeated unbind throws because target was nulled by the first call.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7339);
      throw exception;
    } else {
      // Clearing target first turns any later unbind into the exception above.
      this.target = null;
      target.layoutPhonetic = null;
      super.unbind();
      AppMethodBeat.o(7339);
    }
  }
}
