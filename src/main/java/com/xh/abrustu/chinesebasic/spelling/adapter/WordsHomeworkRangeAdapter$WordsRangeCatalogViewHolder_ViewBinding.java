/*
 * Binds the extra name layout of the range catalog holder on top of the parent catalog binding,
 * and clears it again on unbind. The constructor lets the superclass bind its own views first,
 * then looks up layout_catalogue_name and fails fast if it is missing or is not a LinearLayout.
 */
package com.xh.abrustu.chinesebasic.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding extends WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target,
      View source) {
    super(target, source);
    AppMethodBeat.i(7345);

    this.target = target;

    target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
    AppMethodBeat.o(7345);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7346);
    WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
    if (target == null) {
      // Closes the trace for this method before throwing, so enter and exit calls stay paired.
      AppMethodBeat.o(7346);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.layoutCatalogueName = null;

    super.unbind();
    AppMethodBeat.o(7346);
  }
}
