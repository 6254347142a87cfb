/*
 * Adds the phonetic container binding to the inherited word-row bindings and releases it on
 * unbind. The base constructor binds first and this class then finds layout_phonetic. On unbind
 * this field is nulled before the base unbind runs, and a second call throws.
 */
package com.xh.abrustu.chinese.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
    private WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target;

    public WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(7393);
        this.target = target;

        // The lookup is required, so item layouts lacking layout_phonetic fail at binding time.
        target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
        AppMethodBeat.o(7393);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7394);
        WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit marker is logged before the throw so the trace entry and exit stay paired.
            AppMethodBeat.o(7394);
            throw e;
        }
        // Nulling target here is what makes a repeated unbind throw "Bindings already cleared."
        this.target = null;

        target.layoutPhonetic = null;

        super.unbind();
        AppMethodBeat.o(7394);
    }
}
