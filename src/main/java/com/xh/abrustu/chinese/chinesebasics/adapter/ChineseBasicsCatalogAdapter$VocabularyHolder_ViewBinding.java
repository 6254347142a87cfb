/*
 * Binds the four extra detail text views of a VocabularyHolder on top of what the parent word-row
 * binding already sets, and clears them again on unbind. The constructor runs the parent binding
 * first, then looks up each view by id and fails if a view is missing or has the wrong type. The
 * unbind method works only once: a second call finds the target already null and throws.
 */
package com.xh.abrustu.chinese.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;
import com.xh.abrustu.math.R;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private ChineseBasicsCatalogAdapter.VocabularyHolder target;

  public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(ChineseBasicsCatalogAdapter.VocabularyHolder target,
      View source) {
    super(target, source);
    AppMethodBeat.i(3213);

    this.target = target;

    target.tvSynonym = Utils.findRequiredViewAsType(source, R.id.tv_synonym, "field 'tvSynonym'", TextView.class);
    target.tvAntonym = Utils.findRequiredViewAsType(source, R.id.tv_antonym, "field 'tvAntonym'", TextView.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.tv_explanation, "field 'tvExplanation'", TextView.class);
    target.tvExampleSentence = Utils.findRequiredViewAsType(source, R.id.tv_example_sentence, "field 'tvExampleSentence'", TextView.class);
    AppMethodBeat.o(3213);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3216);
    ChineseBasicsCatalogAdapter.VocabularyHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing, so this exit still closes the matching entry
      // call.
      AppMethodBeat.o(3216);
      throw exception;
    } else {
      // The target is nulled before its fields are cleared, so a repeated call hits the throw
      // branch. The parent's unbind runs last, after this class's own views are released.
      this.target = null;
      target.tvSynonym = null;
      target.tvAntonym = null;
      target.tvExplanation = null;
      target.tvExampleSentence = null;
      super.unbind();
      AppMethodBeat.o(3216);
    }
  }
}
