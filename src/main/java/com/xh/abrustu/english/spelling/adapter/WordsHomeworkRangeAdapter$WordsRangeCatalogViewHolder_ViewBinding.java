/*
 * Binds the catalogue row holder of the homework range list to its item view. The constructor
 * first lets the parent binding fill the inherited fields, then looks up the name container.
 * unbind clears this holder's field before deferring to the parent, and it can succeed only once
 * per binding.
 */
package com.xh.abrustu.english.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding extends WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding {
  private WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target;

  public WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(7387);
    this.target = target;

    // Throws if the item view has no layout_catalogue_name or that view is not a LinearLayout; the
    // quoted field name goes into the error message.
    target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
    AppMethodBeat.o(7387);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7389);
    WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
    // A null target means unbind already ran; the trace exit is recorded before the throw so enter
    // and exit calls stay paired.
    if (target == null) {
      RuntimeException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7389);
      throw e;
    } else {
      this.target = null;

      target.layoutCatalogueName = null;

      super.unbind();
      AppMethodBeat.o(7389);
    }
  }
}
