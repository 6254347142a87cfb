/*
 * Connects the views of a PkGradeRankListViewHolder to its item layout and later releases them.
 * The constructor finds eight child views of the source view by id, casts each to the type its
 * field declares, and stores it in the holder's package-private fields. unbind() sets those same
 * fields back to null. The binding keeps its reference to the holder until unbind() runs, and
 * unbind() can run only once.
 */
package com.xh.abrustu.physics.pk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView;
import com.xh.abrutchrank.R;

public class PkRankListAdapter$PkGradeRankListViewHolder_ViewBinding implements Unbinder {
  private PkRankListAdapter.PkGradeRankListViewHolder target;

  public PkRankListAdapter$PkGradeRankListViewHolder_ViewBinding(
      PkRankListAdapter.PkGradeRankListViewHolder target, View source) {
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    // Unlike the other ids here, iv_win_cup comes from the com.xh.abrustu.math R class, so the
    // item layout must contain a view with that module's id.
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'", PkRankHeaderView.class);
    target.itemGrade = Utils.findRequiredViewAsType(source, R.id.item_grade, "field 'itemGrade'", ImageView.class);
    target.itemGradeName = Utils.findRequiredViewAsType(source, R.id.item_grade_name, "field 'itemGradeName'", ImageView.class);
    target.itemStarNumber = Utils.findRequiredViewAsType(source, R.id.item_star_number, "field 'itemStarNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PkRankListAdapter.PkGradeRankListViewHolder target = this.target;
    // this.target is cleared before the fields are nulled, so a second unbind() reaches this check
    // and throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemWinCup = null;
    target.itemUserIcon = null;
    target.itemGrade = null;
    target.itemGradeName = null;
    target.itemStarNumber = null;
  }
}
