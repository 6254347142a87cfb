/*
 * Connects the match rank row holder's six view fields, including the time-used text, to views in
 * one row, and later clears them. The constructor finds each view by id and writes it into the
 * holder. unbind nulls them all and may run only once.
 */
package com.xh.abrustu.physics.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchRankAdapter$MatchRankViewHolder_ViewBinding implements Unbinder {
  private CptMatchRankAdapter.MatchRankViewHolder target;

  /**
   * Each lookup is Butterknife's required form, so a missing id or a view of the wrong type throws
   * with the quoted field name instead of leaving the field null.
   */
  public CptMatchRankAdapter$MatchRankViewHolder_ViewBinding(CptMatchRankAdapter.MatchRankViewHolder target,
      View source) {
    AppMethodBeat.i(3315);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_study_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3315);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3316);
    CptMatchRankAdapter.MatchRankViewHolder target = this.target;
    // Calling unbind again finds target null and throws IllegalStateException. The o call before
    // the throw matches the i call on that path.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3316);
      throw exception;
    }
    // target is cleared before the fields so any later unbind sees the cleared state.
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.itemGameConsuming = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3316);
  }
}
