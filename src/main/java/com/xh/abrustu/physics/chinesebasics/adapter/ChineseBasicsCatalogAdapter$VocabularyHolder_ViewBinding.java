/*
 * Binds the four extra detail text views of a vocabulary row holder, on top of the parent word
 * holder's binding. The constructor runs the parent binding first and then looks up the four views
 * by id on the row view. Unbinding clears those fields, then hands off to the parent so that its
 * fields are cleared as well.
 */
package com.xh.abrustu.physics.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
    private ChineseBasicsCatalogAdapter.VocabularyHolder target;

    public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(ChineseBasicsCatalogAdapter.VocabularyHolder target, View source) {
        super(target, source);
        // Every exit of this method, and of unbind, pairs AppMethodBeat.i with AppMethodBeat.o
        // under the same id.
        AppMethodBeat.i(3193);
        this.target = target;

        // Butterknife's findRequiredViewAsType throws if the id is absent from the inflated
        // layout, and the quoted field name is used in that error message.
        target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
        target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
        target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
        target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
        AppMethodBeat.o(3193);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3196);
        ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
        // A second unbind on the same binding fails here, because the first call nulls the stored
        // target.
        if (target == null) {
            // The trace is closed before throwing so that this exit path is paired too.
            AppMethodBeat.o(3196);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSynonym = null;
        target.tvAntonym = null;
        target.tvExplanation = null;
        target.tvExampleSentence = null;

        // The parent's unbind runs after this class's fields are cleared, so the inherited views
        // are released last.
        super.unbind();
        AppMethodBeat.o(3196);
    }
}
