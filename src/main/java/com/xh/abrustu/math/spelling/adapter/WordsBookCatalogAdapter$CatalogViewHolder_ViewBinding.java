/*
 * Looks up the eight views of a catalog row by id and stores them in CatalogViewHolder's fields,
 * then clears those fields on unbind. ButterKnife.bind in the holder's constructor creates this
 * object, and unbind may run only once.
 */
package com.xh.abrustu.math.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null to mark the bindings as released.
   */
  private WordsBookCatalogAdapter.CatalogViewHolder target;

  public WordsBookCatalogAdapter$CatalogViewHolder_ViewBinding(
      WordsBookCatalogAdapter.CatalogViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted field name goes into that error.
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.mTvWordsTrainProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'mTvWordsTrainProficiencyAvg'", TextView.class);
    target.mTvWordsTrainBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'mTvWordsTrainBelowAverage'", TextView.class);
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mIvWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'mIvWordsSwitch'", ImageView.class);
    target.mIvWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'mIvWordsSwitchForTeacher'", ImageView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    WordsBookCatalogAdapter.CatalogViewHolder target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call trips the guard above, even if a
    // field reset below fails.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.mTvWrongOften = null;
    target.mTvWordsTrainProficiencyAvg = null;
    target.mTvWordsTrainBelowAverage = null;
    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mIvWordsSwitch = null;
    target.mIvWordsSwitchForTeacher = null;
    target.mTvWordsNum = null;
  }
}
