/*
 * Wires the sixteen views of a word row into a WordsBookCatalogAdapter.WordViewHolder and releases
 * them, following ButterKnife's Unbinder contract. The constructor resolves each id under the
 * row's root view and writes the typed view into the matching holder field. unbind clears the same
 * set of fields and then refuses to run again. Both methods are wrapped in AppMethodBeat.i/o calls
 * that share one id, and o is also called on the exception path.
 */
package com.xh.abrustu.biology.spelling.adapter;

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
    AppMethodBeat.i(7323);
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from this row's layout
    // or the view has another class, so the word row layout must contain every one of these ids.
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
    // This id comes from the com.xh.abrutchrank R class rather than this module's R, so the row
    // layout must include a view carrying that id.
    target.txtTopicReportError = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.txt_topic_report_error, "field 'txtTopicReportError'", TextView.class);
    target.llWordsReportError = Utils.findRequiredViewAsType(source, R.id.ll_words_report_error, "field 'llWordsReportError'", LinearLayout.class);
    target.tvWordsMeaning = Utils.findRequiredViewAsType(source, R.id.tv_words_meaning, "field 'tvWordsMeaning'", TextView.class);
    AppMethodBeat.o(7323);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(7325);
    WordsBookCatalogAdapter.WordViewHolder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7325);
      throw illegalStateException;
    }
    // Clearing target before the fields means any later unbind call hits the null check above and
    // throws "Bindings already cleared." instead of clearing twice.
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
    AppMethodBeat.o(7325);
  }
}
