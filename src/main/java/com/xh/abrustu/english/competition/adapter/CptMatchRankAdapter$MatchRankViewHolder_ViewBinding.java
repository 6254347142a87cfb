/*
 * Binds the six row views of the match rank view holder to its fields, including the time-consumed
 * text, and clears them again. The constructor looks up each field with findRequiredViewAsType,
 * which throws when a required view is absent or of the wrong type. unbind nulls the stored target
 * before the fields, so a second call throws "Bindings already cleared." Each AppMethodBeat.i has
 * a matching AppMethodBeat.o on every exit, the throw included.
 */
package com.xh.abrustu.english.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchRankAdapter$MatchRankViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; null after unbind.
   */
  private CptMatchRankAdapter.MatchRankViewHolder target;

  public CptMatchRankAdapter$MatchRankViewHolder_ViewBinding(CptMatchRankAdapter.MatchRankViewHolder target,
      View source) {
    AppMethodBeat.i(3313);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3313);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3314);
    CptMatchRankAdapter.MatchRankViewHolder target = this.target;
    if (target == null) {
      // The exception is created before AppMethodBeat.o so the trace exit is logged ahead of the
      // throw.
      IllegalStateException illegalStateException=new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3314);
      throw illegalStateException;
    }
    // Nulling the target first makes any repeated unbind fail at the check above.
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
