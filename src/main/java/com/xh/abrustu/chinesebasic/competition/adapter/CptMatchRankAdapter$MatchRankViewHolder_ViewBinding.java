/*
 * Looks up the six row views of the match ranking holder in the item view and stores them in the
 * holder's fields; these include the time-used text. unbind nulls the fields and may run only
 * once.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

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
   * Each lookup throws if the id is missing from source or the view has another type, so the row
   * layout must hold all six ids, which come from two R classes.
   */
  public CptMatchRankAdapter$MatchRankViewHolder_ViewBinding(CptMatchRankAdapter.MatchRankViewHolder target, View source) {
    // Matrix trace entry marker; every exit path of each method records the matching exit marker.
    AppMethodBeat.i(3315);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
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
    // A repeated unbind throws; the exit marker is logged before the throw so the trace pair stays
    // matched.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3316);
      throw e;
    }
    // Dropped before the fields are cleared so this binding stops referring to the holder.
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
