/*
 * Connects a vocabulary row holder to its layout: the constructor lets the word-holder binding run
 * first, then looks up four extra TextViews by id and stores them in the holder, while unbind
 * nulls those fields before delegating to the superclass.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private ChineseBasicsCatalogAdapter.VocabularyHolder target;

  public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(ChineseBasicsCatalogAdapter.VocabularyHolder target,
                                     View source) {
    super(target, source);
    AppMethodBeat.i(3218);
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView, and the message
    // names the field.
    target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
    target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
    AppMethodBeat.o(3218);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3219);
    ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws, closing the
    // trace first so enter and exit stay paired.
    if (target == null) {
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3219);
        throw exception;
    }
    this.target = null;


    target.tvSynonym = null;
    target.tvAntonym = null;
    target.tvExplanation = null;
    target.tvExampleSentence = null;

    super.unbind();
    AppMethodBeat.o(3219);
  }
}
