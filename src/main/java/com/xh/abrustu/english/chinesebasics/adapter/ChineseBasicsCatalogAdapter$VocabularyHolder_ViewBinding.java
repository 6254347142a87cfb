/*
 * Wires the vocabulary row's four extra text views (synonym, antonym, explanation and example
 * sentence) from the item layout, on top of the views the parent binding sets up, and clears them
 * on unbind. The parent constructor runs first, and the parent unbind runs last.
 */
package com.xh.abrustu.english.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  /**
   * Kept so unbind can null the holder's fields; a null value means the bindings were already
   * cleared.
   */
  private ChineseBasicsCatalogAdapter.VocabularyHolder target;

  public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(
      ChineseBasicsCatalogAdapter.VocabularyHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(3197);

    this.target = target;

    // Fails if the item layout lacks this id or the view is not a TextView; the quoted field name
    // goes into that error message.
    target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
    target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
    AppMethodBeat.o(3197);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3199);
    ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so the entry and exit marks stay paired.
      AppMethodBeat.o(3199);
      throw e;
    }
    this.target = null;

    target.tvSynonym = null;
    target.tvAntonym = null;
    target.tvExplanation = null;
    target.tvExampleSentence = null;

    // Runs after this class clears its own fields, so the parent releases its views last.
    super.unbind();
    AppMethodBeat.o(3199);
  }
}
