/*
 * Binds the eight views of a catalog row to the fields of a
 * WordsBookCatalogAdapter.CatalogViewHolder and releases them again, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under the source view and stores it
 * in the holder. unbind nulls the same fields and may succeed only once per binding. Both methods
 * are bracketed by AppMethodBeat.i and AppMethodBeat.o calls that share one id.
 */
package com.xh.abrustu.biology.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding implements Unbinder {
  private WordsBookCatalogAdapter.CatalogViewHolder target;

  public WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding(
      WordsBookCatalogAdapter.CatalogViewHolder target, View source) {
    AppMethodBeat.i(7318);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class; the quoted field name goes into that error text, so the catalog row layout must
    // contain every id used here.
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.mTvWordsTrainProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'mTvWordsTrainProficiencyAvg'", TextView.class);
    target.mTvWordsTrainBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'mTvWordsTrainBelowAverage'", TextView.class);
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mIvWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'mIvWordsSwitch'", ImageView.class);
    target.mIvWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'mIvWordsSwitchForTeacher'", ImageView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
    AppMethodBeat.o(7318);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7319);
    WordsBookCatalogAdapter.CatalogViewHolder target = this.target;
    // A second unbind finds target already null and throws; AppMethodBeat.o runs before the throw
    // so the i call made at entry is still closed.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7319);
      throw illegalStateException;
    }
    this.target = null;

    target.mTvWrongOften = null;
    target.mTvWordsTrainProficiencyAvg = null;
    target.mTvWordsTrainBelowAverage = null;
    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mIvWordsSwitch = null;
    target.mIvWordsSwitchForTeacher = null;
    target.mTvWordsNum = null;
    AppMethodBeat.o(7319);
  }
}
