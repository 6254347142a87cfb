/*
 * Connects a WordViewHolder's fields to the views of a word row, and later releases them. The
 * constructor resolves sixteen ids under the row view and assigns each view to its matching holder
 * field. unbind clears the holder reference and every field, and rejects a second call with an
 * IllegalStateException. Most ids come from this module's R class, but the report-error text
 * view's id is read from the com.xh.abrutchrank R class.
 */
package com.xh.abrustu.chinese.spelling.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class WordsBookCatalogAdapter$WordViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a cleared binding is recognised.
   */
  private WordsBookCatalogAdapter.WordViewHolder target;

  public WordsBookCatalogAdapter$WordViewHolder_ViewBinding(WordsBookCatalogAdapter.WordViewHolder target,
      View source) {
    // Opens the trace bracket. The matching o call closes it on every exit, including just before
    // the throw in unbind.
    AppMethodBeat.i(7379);
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, so the word row layout must
    // provide every view bound here.
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvMeaning = Utils.findRequiredViewAsType(source, R.id.tv_meaning, "field 'tvMeaning'", TextView.class);
    target.layoutMeaning = Utils.findRequiredViewAsType(source, R.id.layout_meaning, "field 'layoutMeaning'", LinearLayout.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'itemArrow'", ImageView.class);
    target.ivSpace = Utils.findRequiredViewAsType(source, R.id.iv_space, "field 'ivSpace'", ImageView.class);
    target.mTvWrongOften = Utils.findRequiredViewAsType(source, R.id.tv_wrong_often, "field 'mTvWrongOften'", TextView.class);
    target.tvProficiencyAvg = Utils.findRequiredViewAsType(source, R.id.tv_words_train_proficiency_avg, "field 'tvProficiencyAvg'", TextView.class);
    target.tvBelowAverage = Utils.findRequiredViewAsType(source, R.id.tv_words_train_below_average, "field 'tvBelowAverage'", TextView.class);
    target.tvPhoneticSymbol = Utils.findRequiredViewAsType(source, R.id.tv_phonetic_symbol, "field 'tvPhoneticSymbol'", TextView.class);
    target.ivOftenWrong = Utils.findRequiredViewAsType(source, R.id.iv_often_wrong, "field 'ivOftenWrong'", ImageView.class);
    target.ivWordsSwitch = Utils.findRequiredViewAsType(source, R.id.iv_words_switch, "field 'ivWordsSwitch'", ImageView.class);
    target.ivWordsSwitchForTeacher = Utils.findRequiredViewAsType(source, R.id.iv_words_switch_for_teacher, "field 'ivWordsSwitchForTeacher'", ImageView.class);
    // Only this id is taken from the other module's R class, so the row layout must declare this
    // view under that id.
    target.txtTopicReportError = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_topic_report_error, "field 'txtTopicReportError'", TextView.class);
    target.llWordsReportError = Utils.findRequiredViewAsType(source, R.id.ll_words_report_error, "field 'llWordsReportError'", LinearLayout.class);
    target.tvWordsMeaning = Utils.findRequiredViewAsType(source, R.id.tv_words_meaning, "field 'tvWordsMeaning'", TextView.class);
    AppMethodBeat.o(7379);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7380);
    WordsBookCatalogAdapter.WordViewHolder target = this.target;
    // Reached on a second unbind. The o call comes before the throw so the trace stays paired.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7380);
      throw exception;
    } else {
      // Clearing the reference first means any later unbind sees null and throws.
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
      AppMethodBeat.o(7380);
    }
  }
}
