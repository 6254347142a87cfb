/*
 * Looks up the eight views of a catalog row in a root view, stores them in a
 * WordsBookCatalogAdapter.CatalogViewHolder, and nulls them again in unbind. The constructor does
 * every lookup at once, and Utils.findRequiredViewAsType fails when an id is missing or its view
 * has another class, naming the field in its message. unbind works once: it clears the stored
 * holder before the fields, so a repeated call finds null and throws IllegalStateException.
 */
package com.xh.abrustu.english.spelling.adapter;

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
      // AppMethodBeat.i and AppMethodBeat.o bracket each method for Matrix tracing; every exit
      // path, the throw in unbind included, calls o with the same number as i.
      AppMethodBeat.i(7371);
    this.target = target;

    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.mTvWordsTrainProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'mTvWordsTrainProficiencyAvg'", TextView.class);
    target.mTvWordsTrainBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'mTvWordsTrainBelowAverage'", TextView.class);
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mIvWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'mIvWordsSwitch'", ImageView.class);
    target.mIvWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'mIvWordsSwitchForTeacher'", ImageView.class);
    target.mTvWordsNum = Utils.findRequiredViewAsType(source, R.id.tv_words_num, "field 'mTvWordsNum'", TextView.class);
      AppMethodBeat.o(7371);
  }

  @Override
  public void unbind() {
      AppMethodBeat.i(7373);
    WordsBookCatalogAdapter.CatalogViewHolder target = this.target;
    if (target == null) {
      AppMethodBeat.o(7373);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields is what lets the null check above catch a second
    // unbind.
    this.target = null;

    target.mTvWrongOften = null;
    target.mTvWordsTrainProficiencyAvg = null;
    target.mTvWordsTrainBelowAverage = null;
    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mIvWordsSwitch = null;
    target.mIvWordsSwitchForTeacher = null;
    target.mTvWordsNum = null;
      AppMethodBeat.o(7373);
  }
}
