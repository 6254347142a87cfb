/*
 * Binds the catalogue-row holder's own name container after the parent binding has bound the
 * inherited views, and clears it on unbind. Binding calls the parent first, while unbinding clears
 * this field before calling the parent. Each AppMethodBeat.i call is matched by an o call on every
 * exit path, including just before the throw.
 */
package com.xh.abrustu.biology.spelling.adapter;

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
    AppMethodBeat.i(7332);
    this.target = target;

    // Looks up the view by id in source and casts it to LinearLayout; if the view is missing, the
    // quoted field name goes into the error.
    target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
    AppMethodBeat.o(7332);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7334);
    WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
    // A second unbind on the same binding finds target already null and throws instead of clearing
    // twice.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7334);
      throw exception;
    } else {
      // Nulling target before the rest makes any later unbind hit the check above.
      this.target = null;
      target.layoutCatalogueName = null;
      super.unbind();
      AppMethodBeat.o(7334);
    }
  }
}
