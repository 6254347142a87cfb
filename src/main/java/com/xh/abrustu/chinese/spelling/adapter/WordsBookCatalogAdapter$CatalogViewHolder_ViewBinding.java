/*
 * Wires a CatalogViewHolder's view fields to the views of a catalog row, and later releases them.
 * The constructor looks up each id under the given row view and stores the result in the holder.
 * unbind nulls those same fields so the holder no longer keeps the row views, and it may run only
 * once for each binding.
 */
package com.xh.abrustu.chinese.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private WordsBookCatalogAdapter.CatalogViewHolder target;

  public WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding(WordsBookCatalogAdapter.CatalogViewHolder target,
      View source) {
    // The AppMethodBeat i and o calls bracket the method for tracing and share one number, so
    // every exit path needs its own o call.
    AppMethodBeat.i(7373);
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different type, so
    // the catalog row layout must contain all eight views bound here.
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.mTvWordsTrainProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'mTvWordsTrainProficiencyAvg'", TextView.class);
    target.mTvWordsTrainBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'mTvWordsTrainBelowAverage'", TextView.class);
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mIvWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'mIvWordsSwitch'", ImageView.class);
    target.mIvWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'mIvWordsSwitchForTeacher'", ImageView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
    AppMethodBeat.o(7373);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7374);
    WordsBookCatalogAdapter.CatalogViewHolder target = this.target;
    // A null target means unbind already ran. The o call is made before the throw so the trace
    // bracket stays closed.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7374);
      throw exception;
    } else {
      this.target = null;
      target.mTvWrongOften = null;
      target.mTvWordsTrainProficiencyAvg = null;
      target.mTvWordsTrainBelowAverage = null;
      target.mItemArrow = null;
      target.mItemCatalogueName = null;
      target.mIvWordsSwitch = null;
      target.mIvWordsSwitchForTeacher = null;
      target.mTvWordsNum = null;
      AppMethodBeat.o(7374);
    }
  }
}
