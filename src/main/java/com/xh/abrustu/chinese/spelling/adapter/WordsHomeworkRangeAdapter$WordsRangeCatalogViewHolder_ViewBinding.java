/*
 * Binds the extra name-container view of the range catalog row on top of the inherited catalog
 * bindings, and clears it on unbind. The constructor runs the base binding first, then looks up
 * layout_catalogue_name; unbind releases this field before handing off to the base unbind. A
 * second unbind throws.
 */
package com.xh.abrustu.chinese.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding extends WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding {
    private WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target;

    public WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(7389);
        this.target = target;

        // This is a required lookup, so a layout without layout_catalogue_name fails here rather
        // than leaving the field null.
        target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
        AppMethodBeat.o(7389);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7390);
        WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The trace exit marker is recorded before throwing, so each AppMethodBeat.i still has
            // a matching o.
            AppMethodBeat.o(7390);
            throw e;
        }
        // Clearing target first makes any later unbind hit the null check above.
        this.target = null;

        target.layoutCatalogueName = null;

        super.unbind();
        AppMethodBeat.o(7390);
    }
}
