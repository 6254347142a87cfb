/*
 * Attaches the eight views of a catalog row to a CatalogViewHolder and detaches them again. The
 * constructor looks up each view by id inside the row view and stores it in the matching holder
 * field. unbind clears those fields and the stored target, so it works once per binding.
 */
package com.xh.abrustu.chemistry.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding implements Unbinder {
  private WordsBookCatalogAdapter.CatalogViewHolder target;

  public WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding(WordsBookCatalogAdapter.CatalogViewHolder target,
      View source) {
    // The AppMethodBeat i/o pair brackets the body for method tracing, and every exit path calls o
    // with the same number as i.
    AppMethodBeat.i(7365);
    this.target = target;

    // Each lookup fails at bind time, naming the quoted field, when the layout lacks the id or
    // holds a view of another type. So every id here must exist in the catalog row layout.
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.mTvWordsTrainProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'mTvWordsTrainProficiencyAvg'", TextView.class);
    target.mTvWordsTrainBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'mTvWordsTrainBelowAverage'", TextView.class);
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mIvWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'mIvWordsSwitch'", ImageView.class);
    target.mIvWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'mIvWordsSwitchForTeacher'", ImageView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
    AppMethodBeat.o(7365);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7368);
    WordsBookCatalogAdapter.CatalogViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");

      // The exit marker is recorded before the throw so the trace entry stays paired.
      AppMethodBeat.o(7368);

      throw localIllegalStateException;
    }
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mTvWrongOften = null;
    target.mTvWordsTrainProficiencyAvg = null;
    target.mTvWordsTrainBelowAverage = null;
    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mIvWordsSwitch = null;
    target.mIvWordsSwitchForTeacher = null;
    target.mTvWordsNum = null;
    AppMethodBeat.o(7368);
  }
}
