/*
 * Finds the sixteen views of a word row by id and stores them in WordViewHolder's fields, then
 * nulls them on unbind. ButterKnife.bind in the holder's constructor creates this object, and its
 * unbind may be called only once.
 */
package com.xh.abrustu.math.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$WordViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; unbind sets this to null to mark it as released.
   */
  private WordsBookCatalogAdapter.WordViewHolder target;

  public WordsBookCatalogAdapter$WordViewHolder_ViewBinding(WordsBookCatalogAdapter.WordViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the word row layout or names a view of
    // a different class, and the quoted field name appears in that error.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvMeaning = Utils.findRequiredViewAsType(source, R.id.tv_meaning, "field 'tvMeaning'", TextView.class);
    target.layoutMeaning = Utils.findRequiredViewAsType(source, R.id.layout_meaning, "field 'layoutMeaning'", LinearLayout.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'itemArrow'", ImageView.class);
    target.ivSpace = Utils.findRequiredViewAsType(source, R.id.iv_space, "field 'ivSpace'", ImageView.class);
    // tv_wrong_often and the two proficiency ids, like item_arrow and the two switch ids, are also
    // looked up by the catalog row binding, so both row layouts must define them under the same
    // names.
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    // Here the field names differ from the ids they come from, and the message string carries the
    // field name.
    target.tvProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'tvProficiencyAvg'", TextView.class);
    target.tvBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'tvBelowAverage'", TextView.class);
    target.tvPhoneticSymbol = Utils.findRequiredViewAsType(source, R.id.tv_phonetic_symbol, "field 'tvPhoneticSymbol'", TextView.class);
    target.ivOftenWrong = Utils.findRequiredViewAsType(source, R.id.iv_often_wrong, "field 'ivOftenWrong'", ImageView.class);
    target.ivWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'ivWordsSwitch'", ImageView.class);
    target.ivWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'ivWordsSwitchForTeacher'", ImageView.class);
    target.txtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'txtTopicReportError'", TextView.class);
    target.llWordsReportError = Utils.findRequiredViewAsType(source, R.id.ll_words_report_error, "field 'llWordsReportError'", LinearLayout.class);
    target.tvWordsMeaning = Utils.findRequiredViewAsType(source, R.id.tv_words_meaning, "field 'tvWordsMeaning'", TextView.class);
  }

  @Override
  public void unbind() {
    WordsBookCatalogAdapter.WordViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Every bound field is reset so the holder no longer refers to the row's views.
    target.ivPlay = null;
    target.tvWord = null;
    target.tvMeaning = null;
    target.layoutMeaning = null;
    target.itemArrow = null;
    target.ivSpace = null;
    target.mTvWrongOften = null;
    target.tvProficiencyAvg = null;
    target.tvBelowAverage = null;
    target.tvPhoneticSymbol = null;
    target.ivOftenWrong = null;
    target.ivWordsSwitch = null;
    target.ivWordsSwitchForTeacher = null;
    target.txtTopicReportError = null;
    target.llWordsReportError = null;
    target.tvWordsMeaning = null;
  }
}
