/*
 * Binds the range catalog holder's extra layout_catalogue_name LinearLayout after the parent
 * binding has set up the inherited views, and clears it again on unbind. The stored target marks
 * the binding as live, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.xh.abrustu.physics.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding extends WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding {
    /**
     * Non-null only while bound; unbind sets it to null so a repeated call can be detected.
     */
    private WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target;

    public WordsHomeworkRangeAdapter$WordsRangeCatalogViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(7385);
        this.target = target;
        target.layoutCatalogueName = Utils.findRequiredViewAsType(source, R.id.layout_catalogue_name, "field 'layoutCatalogueName'", LinearLayout.class);
        AppMethodBeat.o(7385);
    }

    public void unbind() {
        AppMethodBeat.i(7386);
        WordsHomeworkRangeAdapter.WordsRangeCatalogViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Closes the trace entry before the throw, so every AppMethodBeat.i(7386) gets a
            // matching o on both exit paths.
            AppMethodBeat.o(7386);
            throw illegalStateException;
        }
        this.target = null;
        target.layoutCatalogueName = null;
        // The subclass field is cleared first and the parent's bindings after.
        super.unbind();
        AppMethodBeat.o(7386);
    }
}
