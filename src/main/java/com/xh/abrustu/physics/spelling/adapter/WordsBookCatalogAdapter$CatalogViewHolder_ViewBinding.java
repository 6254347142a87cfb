/*
 * Binds the eight views of a catalog row's holder from the inflated row by resource id, and clears
 * them again as ButterKnife's Unbinder contract expects. The constructor looks up each required
 * view with its expected type and assigns it straight into the holder's fields. unbind() nulls
 * those same fields, so the holder no longer references the row's views. Each method is wrapped in
 * an AppMethodBeat enter/exit pair that carries a fixed number.
 */
package com.xh.abrustu.physics.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind() sets it to null and uses that to tell that the bindings were
   * already cleared.
   */
  private WordsBookCatalogAdapter.CatalogViewHolder target;

  public WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding(
      WordsBookCatalogAdapter.CatalogViewHolder target, View source) {
    com.tencent.matrix.trace.core.AppMethodBeat.i(7372);
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // row or the view has another type, so the catalog row layout must contain all eight ids.
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.mTvWordsTrainProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'mTvWordsTrainProficiencyAvg'", TextView.class);
    target.mTvWordsTrainBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'mTvWordsTrainBelowAverage'", TextView.class);
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mIvWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'mIvWordsSwitch'", ImageView.class);
    target.mIvWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'mIvWordsSwitchForTeacher'", ImageView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
    com.tencent.matrix.trace.core.AppMethodBeat.o(7372);
  }

  @Override
  public void unbind() {
    com.tencent.matrix.trace.core.AppMethodBeat.i(7374);
    WordsBookCatalogAdapter.CatalogViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit call runs before the throw, so the trace pair is still closed on this path.
      com.tencent.matrix.trace.core.AppMethodBeat.o(7374);
      throw e;
    }
    // Detached first, so any later unbind() call hits the exception above instead of clearing the
    // fields again.
    this.target = null;

    target.mTvWrongOften = null;
    target.mTvWordsTrainProficiencyAvg = null;
    target.mTvWordsTrainBelowAverage = null;
    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mIvWordsSwitch = null;
    target.mIvWordsSwitchForTeacher = null;
    target.mTvWordsNum = null;
    com.tencent.matrix.trace.core.AppMethodBeat.o(7374);
  }
}
