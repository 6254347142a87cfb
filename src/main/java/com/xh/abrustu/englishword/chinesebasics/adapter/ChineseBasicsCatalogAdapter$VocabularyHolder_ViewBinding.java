/*
 * Finds the four extra text views of a VocabularyHolder in its row view and assigns them to the
 * holder's fields, then sets them back to null on unbind. The superclass binding handles the
 * inherited word holder views, running first on bind and last on unbind.
 */
package com.xh.abrustu.englishword.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
    /**
     * Held only until unbind. A null value afterwards marks the binding as already cleared.
     */
    private ChineseBasicsCatalogAdapter.VocabularyHolder target;

    public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(ChineseBasicsCatalogAdapter.VocabularyHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(3199);
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the row view or the view is not a
        // TextView. The quoted string names the field in that error.
        target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
        target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
        target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
        target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
        AppMethodBeat.o(3199);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3202);
        ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
        if (target == null) {
            // A second unbind call throws here. The trace end call runs before the throw so the
            // begin and end markers stay paired.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3202);
            throw e;
        }
        this.target = null;

        target.tvSynonym = null;
        target.tvAntonym = null;
        target.tvExplanation = null;
        target.tvExampleSentence = null;

        // The superclass clears its own views last, after this class's fields are released.
        super.unbind();
        AppMethodBeat.o(3202);
    }
}
