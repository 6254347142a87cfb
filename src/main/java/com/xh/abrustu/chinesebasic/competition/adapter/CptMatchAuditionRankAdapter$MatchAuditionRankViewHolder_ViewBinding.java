/*
 * Looks up the six row views of the audition ranking holder in the item view and stores them in
 * the holder's fields, then nulls those fields on unbind; unbind may run only once per binding.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding implements Unbinder {
  private CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, so the row
   * layout must contain all six ids, which come from two different R classes.
   */
  public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target,
      View source) {
    // AppMethodBeat.i and AppMethodBeat.o bracket the method for Matrix tracing and must be called
    // in matching pairs.
    AppMethodBeat.i(3309);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_question_count, "field 'questionCount'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3309);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3310);
    CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
    // A second unbind finds target already null and throws; the exit marker is recorded first so
    // the trace pair stays matched.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3310);
      throw e;
    }
    // Cleared before the fields so this binding no longer refers to the holder.
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.questionCount = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3310);
  }
}
