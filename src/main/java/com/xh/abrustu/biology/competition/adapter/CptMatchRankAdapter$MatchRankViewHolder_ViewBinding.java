/*
 * Binds the six row views of the match rank holder and clears them again. The constructor finds
 * each view by id in the row's root view and stores it in the matching holder field. unbind drops
 * its holder reference first, so calling it twice throws.
 */
package com.xh.abrustu.biology.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchRankAdapter$MatchRankViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private CptMatchRankAdapter.MatchRankViewHolder target;

  @UiThread
  public CptMatchRankAdapter$MatchRankViewHolder_ViewBinding(CptMatchRankAdapter.MatchRankViewHolder target, View source) {
    AppMethodBeat.i(3315);
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view type differs.
    // The ids come from two resource classes.
    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.itemGameConsuming = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_game_consuming, "field 'itemGameConsuming'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3315);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(3316);
    CptMatchRankAdapter.MatchRankViewHolder target = this.target;
    if (target == null) {
      // The exit marker is recorded before the throw so the trace pair stays matched.
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3316);

      throw localIllegalStateException;
    }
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
