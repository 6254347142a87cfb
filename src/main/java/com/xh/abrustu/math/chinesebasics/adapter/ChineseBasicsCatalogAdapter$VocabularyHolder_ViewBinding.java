/*
 * Looks up the four extra text views of a vocabulary row and stores them on the holder, on top of
 * the views the parent binding sets, then clears them again on unbind.
 */
package com.xh.abrustu.math.chinesebasics.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.spelling.adapter.WordsBookCatalogAdapter$WordViewHolder_ViewBinding;

public class ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding extends WordsBookCatalogAdapter$WordViewHolder_ViewBinding {
  private ChineseBasicsCatalogAdapter.VocabularyHolder target;

  @UiThread
  public ChineseBasicsCatalogAdapter$VocabularyHolder_ViewBinding(ChineseBasicsCatalogAdapter.VocabularyHolder target, View source) {
    // super runs first, so the inherited word-row views are bound before the holder's own fields.
    super(target, source);
    AppMethodBeat.i(3199);
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks that id or the view is not a
    // TextView.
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
    // A null target means unbind already ran, so a second call throws; the end trace marker is
    // written before the throw so it still pairs with the start marker.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3202);
      throw illegalStateException;
    }
    this.target = null;

    target.tvSynonym = null;
    target.tvAntonym = null;
    target.tvExplanation = null;
    target.tvExampleSentence = null;

    super.unbind();
    AppMethodBeat.o(3202);
  }
}
