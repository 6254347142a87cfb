/*
 * Binds the six row views of the audition rank view holder to its fields and clears them again.
 * The constructor looks up each field in the source view with findRequiredViewAsType, which throws
 * when a required view is absent or has another type. Some IDs come from the rank module's R and
 * others from the math module's R. unbind nulls the stored target before the fields, so only the
 * first call succeeds. Each AppMethodBeat.i call is paired with an AppMethodBeat.o on every exit
 * path, including the throw.
 */
package com.xh.abrustu.english.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null by unbind, which marks the bindings as
   * cleared.
   */
  private CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target;

  public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target,
      View source) {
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
    AppMethodBeat.i(3311);
    CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
    if (target == null) {
      // The exception is built first so that AppMethodBeat.o can record the exit before the throw
      // leaves the method.
      IllegalStateException illegalStateException=new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3311);
      throw illegalStateException;
    }
    // Clearing the target before the fields makes any later unbind call reach the null check above
    // and throw.
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.questionCount = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3311);
  }
}
