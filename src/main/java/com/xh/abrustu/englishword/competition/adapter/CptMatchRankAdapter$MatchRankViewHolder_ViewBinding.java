/*
 * Binds the six child views of a MatchRankViewHolder row to its fields and clears them on unbind,
 * in the same way as the audition binding. The only difference is the fifth view, which holds the
 * time-consumed text instead of the question count.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchRankAdapter$MatchRankViewHolder_ViewBinding implements Unbinder {
  private CptMatchRankAdapter.MatchRankViewHolder target;

  public CptMatchRankAdapter$MatchRankViewHolder_ViewBinding(CptMatchRankAdapter.MatchRankViewHolder target,
      View source) {
    AppMethodBeat.i(3312);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    // This lookup is the one that differs from the audition row; if item_game_consuming is missing
    // from the layout, construction fails.
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3312);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3314);
    CptMatchRankAdapter.MatchRankViewHolder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // The exit trace call comes before the throw so that the entry/exit pair stays closed.
      AppMethodBeat.o(3314);
      throw illegalStateException;
    }
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;
    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.itemGameConsuming = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3314);
  }
}
