/*
 * Binds the four extra text views of the vocabulary row holder from the row view and clears them
 * again on unbind. The constructor calls super first so the inherited word-row fields are bound
 * before these four. Unbinding nulls this class's fields and then delegates to the parent, which
 * clears the inherited ones.
 */
package com.xh.abrustu.biology.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private ChineseBasicsCatalogAdapter.VocabularyHolder target;

  public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(
      ChineseBasicsCatalogAdapter.VocabularyHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(3203);
    this.target = target;

    // Each lookup throws if the view id is absent from the inflated layout, so the row layout must
    // contain all four ids.
    target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
    target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
    AppMethodBeat.o(3203);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3204);
    ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
    // A second unbind finds target already null and fails instead of silently clearing nothing.
    if (target == null) {
      AppMethodBeat.o(3204);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the holder is released even if the parent unbind throws.
    this.target = null;

    target.tvSynonym = null;
    target.tvAntonym = null;
    target.tvExplanation = null;
    target.tvExampleSentence = null;

    super.unbind();
    AppMethodBeat.o(3204);
  }
}
