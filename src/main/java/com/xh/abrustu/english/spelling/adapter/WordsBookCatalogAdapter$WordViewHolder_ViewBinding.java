/*
 * Looks up the sixteen views of a word row in a root view, stores them in a
 * WordsBookCatalogAdapter.WordViewHolder, and nulls the same sixteen fields in unbind. Every
 * lookup is required, so a layout lacking any of these ids, or holding a view of another class
 * under one, makes the constructor fail with the field name in the message. Most ids come from the
 * app's R class, but the report-error text view uses the com.xh.abrutchrank R class, so that id
 * must also be present in the inflated row. A second unbind throws IllegalStateException because
 * the target is cleared first.
 */
package com.xh.abrustu.english.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$WordViewHolder_ViewBinding implements Unbinder {
  private WordsBookCatalogAdapter.WordViewHolder target;

  public WordsBookCatalogAdapter$WordViewHolder_ViewBinding(
      WordsBookCatalogAdapter.WordViewHolder target, View source) {
      AppMethodBeat.i(7376);
    this.target = target;

    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvMeaning = Utils.findRequiredViewAsType(source, R.id.tv_meaning, "field 'tvMeaning'", TextView.class);
    target.layoutMeaning = Utils.findRequiredViewAsType(source, R.id.layout_meaning, "field 'layoutMeaning'", LinearLayout.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'itemArrow'", ImageView.class);
    target.ivSpace = Utils.findRequiredViewAsType(source, R.id.iv_space, "field 'ivSpace'", ImageView.class);
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    // The tv_words_train_proficiency_avg and tv_words_train_below_average ids are also bound in
    // the catalog row under other field names, so both row kinds share these ids.
    target.tvProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'tvProficiencyAvg'", TextView.class);
    target.tvBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'tvBelowAverage'", TextView.class);
    target.tvPhoneticSymbol = Utils.findRequiredViewAsType(source, R.id.tv_phonetic_symbol, "field 'tvPhoneticSymbol'", TextView.class);
    target.ivOftenWrong = Utils.findRequiredViewAsType(source, R.id.iv_often_wrong, "field 'ivOftenWrong'", ImageView.class);
    target.ivWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'ivWordsSwitch'", ImageView.class);
    target.ivWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'ivWordsSwitchForTeacher'", ImageView.class);
    // Looked up through another module's R class; the view still has to be inside source for the
    // lookup to succeed.
    target.txtTopicReportError = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_topic_report_error, "field 'txtTopicReportError'", TextView.class);
    target.llWordsReportError = Utils.findRequiredViewAsType(source, R.id.ll_words_report_error, "field 'llWordsReportError'", LinearLayout.class);
    target.tvWordsMeaning = Utils.findRequiredViewAsType(source, R.id.tv_words_meaning, "field 'tvWordsMeaning'", TextView.class);
      AppMethodBeat.o(7376);
  }

  @Override
  public void unbind() {
      AppMethodBeat.i(7378);
    WordsBookCatalogAdapter.WordViewHolder target = this.target;
    // A null target means unbind has already run; o is called before throwing so the trace entry
    // opened by i is closed.
    if (target == null) {
      AppMethodBeat.o(7378);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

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
      AppMethodBeat.o(7378);
  }
}
