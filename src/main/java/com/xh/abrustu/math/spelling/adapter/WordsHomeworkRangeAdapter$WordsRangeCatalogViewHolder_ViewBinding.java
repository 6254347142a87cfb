/*
 * Attaches and releases the one view that the homework-range catalog row adds to its parent row
 * binding. The constructor lets the parent bind first, then looks up the extra layout in the
 * inflated row. Unbind clears this layer before the parent's, and it throws if called a second
 * time.
 */
package com.xh.abrustu.math.spelling.adapter;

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
    AppMethodBeat.i(7312);
    this.target = target;

    target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
    AppMethodBeat.o(7312);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7313);
    WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
    // A null target means unbind already ran. The trace exit is recorded before the throw so that
    // entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7313);
      throw e;
    }
    this.target = null;

    target.layoutCatalogueName = null;

    super.unbind();
    AppMethodBeat.o(7313);
  }
}
