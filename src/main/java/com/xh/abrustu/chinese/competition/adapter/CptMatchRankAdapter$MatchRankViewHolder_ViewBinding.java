/*
 * Attaches a MatchRankViewHolder to the views of its row and releases them later. The constructor
 * looks up each view by id inside the row and stores it in the holder. unbind clears the holder's
 * references once. The ids come from two R classes, which the row layout must both satisfy.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchRankAdapter$MatchRankViewHolder_ViewBinding implements Unbinder {
  private CptMatchRankAdapter.MatchRankViewHolder target;

  public CptMatchRankAdapter$MatchRankViewHolder_ViewBinding(
      CptMatchRankAdapter.MatchRankViewHolder target, View source) {
    // The paired AppMethodBeat calls bracket the body for tracing.
    AppMethodBeat.i(3306);
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw with the quoted
    // field name, so no bound field is left null.
    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3306);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3307);
    CptMatchRankAdapter.MatchRankViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw here. The exit mark is logged before the
    // throw to keep the trace balanced.
    if (target == null) {
      AppMethodBeat.o(3307);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.itemGameConsuming = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3307);
  }
}
