/*
 * Connects the audition rank row holder's six view fields to the views in one row and later clears
 * them. The constructor finds each view by id under the row and stores it straight into the
 * holder's fields, so they are usable once it returns. Calling unbind sets them back to null, and
 * it may run only once.
 */
package com.xh.abrustu.physics.competition.adapter;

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
   * Uses Butterknife's required lookup. If an id is absent from the row, or its view has another
   * type, this throws with the quoted field name rather than leaving the field null.
   */
  public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target,
      View source) {
    AppMethodBeat.i(3308);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_study_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_question_count, "field 'questionCount'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3308);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3309);
    CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
    // A second unbind finds target already null and throws. The o call just before the throw
    // matches the i call above on that exit path.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3309);
      throw exception;
    }
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.questionCount = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3309);
  }
}
