/*
 * Binds the catalog row's name container on top of the parent catalog-row binding. The constructor
 * lets the superclass bind its views first, then looks up layout_catalogue_name in the row view as
 * a LinearLayout. unbind clears that field before handing off to the superclass, and it may run
 * only once.
 */
package com.xh.abrustu.englishword.spelling.adapter;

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
    AppMethodBeat.i(7388);

    this.target = target;

    target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
    AppMethodBeat.o(7388);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7390);
    WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
    // A second unbind throws here. The trace exit marker is recorded before the throw so that
    // enter and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7390);
      throw e;
    }
    this.target = null;

    target.layoutCatalogueName = null;

    super.unbind();
    AppMethodBeat.o(7390);
  }
}
