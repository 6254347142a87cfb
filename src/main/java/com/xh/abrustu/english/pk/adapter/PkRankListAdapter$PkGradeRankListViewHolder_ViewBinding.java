/*
 * Fills and later clears the eight view fields of a PkRankListAdapter.PkGradeRankListViewHolder.
 * The constructor finds each view by id inside the source view and stores it on the target holder;
 * findRequiredViewAsType throws if an id is absent or the view has the wrong type. The unbind
 * method then nulls the same eight fields and drops the target, and can run only once. Most ids
 * come from com.xh.abrutchrank.R, but the cup id comes from com.xh.abrustu.math.R, so the holder's
 * layout must contain views for both sets.
 */
package com.xh.abrustu.english.pk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.view.PkRankHeaderView;
import com.xh.abrutchrank.R;

public class PkRankListAdapter$PkGradeRankListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind, which is how a second unbind is detected.
   */
  private PkRankListAdapter.PkGradeRankListViewHolder target;

  public PkRankListAdapter$PkGradeRankListViewHolder_ViewBinding(
      PkRankListAdapter.PkGradeRankListViewHolder target, View source) {
    AppMethodBeat.i(6266);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'",
        TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'",
        TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'",
        TextView.class);
    // Unlike the ids around it, this id is read from com.xh.abrustu.math.R; item_pk_grade_rank
    // must still hold a matching view or this lookup throws.
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'",
        ImageView.class);
    target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'",
        PkRankHeaderView.class);
    target.itemGrade = Utils.findRequiredViewAsType(source, R.id.item_grade, "field 'itemGrade'",
        ImageView.class);
    target.itemGradeName = Utils.findRequiredViewAsType(source, R.id.item_grade_name, "field 'itemGradeName'",
        ImageView.class);
    target.itemStarNumber = Utils.findRequiredViewAsType(source, R.id.item_star_number, "field 'itemStarNumber'",
        TextView.class);
    AppMethodBeat.o(6266);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6267);
    PkRankListAdapter.PkGradeRankListViewHolder target = this.target;
    if (target == null) {
      // A second unbind throws; o is still called before the throw so this method's i/o calls stay
      // paired.
      RuntimeException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6267);
      throw exception;
    }
    // The field is cleared before the views so that any later unbind finds null and throws.
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemWinCup = null;
    target.itemUserIcon = null;
    target.itemGrade = null;
    target.itemGradeName = null;
    target.itemStarNumber = null;
    AppMethodBeat.o(6267);
  }
}
