/*
 * Looks up the six child views of a MatchAuditionRankViewHolder's row and stores them in the
 * holder's fields, then clears them again on unbind. The constructor must run with the inflated
 * row as source before update reads any field. unbind works once, since it drops the target
 * reference and a second call throws.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding implements Unbinder {
  private CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target;

  public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target,
      View source) {
    AppMethodBeat.i(3307);
    this.target = target;

    // Each lookup fails if the row layout lacks the id or holds a view of another type; the quoted
    // field name only labels that failure.
    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_question_count, "field 'questionCount'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3307);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3308);
    CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit call is made before throwing so it stays paired with the entry call above.
      AppMethodBeat.o(3308);
      throw illegalStateException;
    }
    // Nulling target first marks the binding as cleared, which the null check above relies on.
    this.target = null;
    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.questionCount = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3308);
  }
}
