/*
 * Attaches and releases the phonetic layout that the homework-range word row adds on top of its
 * parent binding. The parent binds its views first and this layer then adds its own. On unbind
 * this layer's field is nulled before the parent's fields, and a repeated unbind throws.
 */
package com.xh.abrustu.math.spelling.adapter;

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
    AppMethodBeat.i(7316);
    this.target = target;

    // If the inflated row lacks this id, the lookup fails while binding, so the field is not left
    // null for bindData to hit later.
    target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
    AppMethodBeat.o(7316);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7317);
    WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7317);
      throw e;
    }
    this.target = null;

    target.layoutPhonetic = null;

    super.unbind();
    AppMethodBeat.o(7317);
  }
}
