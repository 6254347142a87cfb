/*
 * Binds the phonetic layout of the range word holder after the parent word binding has run, and
 * clears it on unbind. The lookup uses ButterKnife's required-view helper, so a missing or wrongly
 * typed view fails at bind time.
 */
package com.xh.abrustu.chinesebasic.spelling.adapter;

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
    AppMethodBeat.i(7349);

    this.target = target;

    target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
    AppMethodBeat.o(7349);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7350);
    WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
    if (target == null) {
      AppMethodBeat.o(7350);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once cleared, any later unbind call throws instead of touching the holder again.
    this.target = null;

    target.layoutPhonetic = null;

    super.unbind();
    AppMethodBeat.o(7350);
  }
}
