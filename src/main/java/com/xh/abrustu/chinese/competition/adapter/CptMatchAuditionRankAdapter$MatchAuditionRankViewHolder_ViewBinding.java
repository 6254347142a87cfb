/*
 * Attaches a MatchAuditionRankViewHolder to the views of its inflated row and later releases them.
 * The constructor looks up each view by id inside the row and stores it in the holder's fields.
 * unbind reverses that exactly once. The ids come from two R classes, so the row layout must
 * contain every one of them.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding implements Unbinder {
  private CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target;

  public CptMatchAuditionRankAdapter$MatchAuditionRankViewHolder_ViewBinding(
      CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target, View source) {
    // The AppMethodBeat enter and exit calls bracket the body for tracing, and each path out of a
    // method logs the exit mark.
    AppMethodBeat.i(3279);
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, and the
    // quoted string names the field in that error. Once construction finishes, no bound field is
    // null.
    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_score, "field 'itemScore'", TextView.class);
    target.questionCount = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.item_question_count, "field 'questionCount'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    AppMethodBeat.o(3279);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3281);
    CptMatchAuditionRankAdapter.MatchAuditionRankViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call fails here instead of
    // passing silently. The exit mark is logged before the throw so the trace stays paired.
    if (target == null) {
      AppMethodBeat.o(3281);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemScore = null;
    target.questionCount = null;
    target.itemWinCup = null;
    AppMethodBeat.o(3281);
  }
}
