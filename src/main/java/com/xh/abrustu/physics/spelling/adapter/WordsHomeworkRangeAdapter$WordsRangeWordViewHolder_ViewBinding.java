/*
 * Binds the range word holder's extra layout_phonetic LinearLayout after the parent binding has
 * set up the inherited views, and nulls it on unbind. Clearing the stored target makes a second
 * unbind throw IllegalStateException rather than run twice.
 */
package com.xh.abrustu.physics.spelling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
    private WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target;

    public WordsHomeworkRangeAdapter$WordsRangeWordViewHolder_ViewBinding(WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(7389);
        this.target = target;
        target.layoutPhonetic = Utils.findRequiredViewAsType(source, R.id.layout_phonetic, "field 'layoutPhonetic'", LinearLayout.class);
        AppMethodBeat.o(7389);
    }

    public void unbind() {
        AppMethodBeat.i(7390);
        WordsHomeworkRangeAdapter.WordsRangeWordViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Ends the trace before throwing, so the i/o pair for 7390 stays balanced on this path
            // too.
            AppMethodBeat.o(7390);
            throw illegalStateException;
        }
        this.target = null;
        target.layoutPhonetic = null;
        // Only this class's field is cleared here; the parent binding clears the rest.
        super.unbind();
        AppMethodBeat.o(7390);
    }
}
