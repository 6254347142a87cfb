/*
 * Binds the four extra text views of a vocabulary row to their layout ids, on top of the word-row
 * bindings from the parent binder. The constructor fills the holder's fields and unbind clears
 * them; unbind works only once per binding.
 */
package com.xh.abrustu.chemistry.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private ChineseBasicsCatalogAdapter.VocabularyHolder target;

  @UiThread
  public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(ChineseBasicsCatalogAdapter.VocabularyHolder target,
      View source) {
    // The parent binder runs first, so the shared word-row views are bound before the
    // vocabulary-specific ones.
    super(target, source);
    AppMethodBeat.i(3187);
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the inflated layout, with the quoted
    // field name in its message.
    target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
    target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
    AppMethodBeat.o(3187);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3188);
    ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
    // A second unbind throws; AppMethodBeat.o is still called before the throw so the trace call
    // pair stays matched.
    if (target == null) {
      IllegalStateException exp = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3188);
      throw exp;
    }
    this.target = null;

    target.tvSynonym = null;
    target.tvAntonym = null;
    target.tvExplanation = null;
    target.tvExampleSentence = null;

    // Own fields are cleared before the parent's, the reverse of the binding order.
    super.unbind();
    AppMethodBeat.o(3188);
  }
}
