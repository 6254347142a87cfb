/*
 * Adds the catalogue holder's layout_catalogue_name container to the bindings the parent class
 * already makes, and releases it again in unbind. The constructor lets the superclass bind first,
 * and unbind clears the field before delegating, so each call can run once per target.
 */
package com.xh.abrustu.chemistry.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding extends WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding(
      WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target, View source) {
    super(target, source);
    // AppMethodBeat.i and AppMethodBeat.o mark method entry and exit for Matrix tracing, and every
    // return path closes with o.
    AppMethodBeat.i(7379);
    this.target = target;
    target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
    AppMethodBeat.o(7379);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7380);
    WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails; the exit mark is recorded
    // before throwing.
    if (target == null) {
      AppMethodBeat.o(7380);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutCatalogueName = null;

    super.unbind();
    AppMethodBeat.o(7380);
  }
}
