/*
 * Connects the seven views of a PkWinRankListViewHolder to its item layout and releases them
 * again. It follows the grade-rank binding, except that the star and grade views are replaced by
 * the total-games and net-wins text views. Each lookup fails at construction if the view is
 * missing or has the wrong type, and the error message names the field. unbind() nulls every field
 * it set and accepts only one call.
 */
package com.xh.abrustu.physics.pk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.chinese.pk.view.PkRankHeaderView;
import com.xh.abrutchrank.R;

public class PkRankListAdapter$PkWinRankListViewHolder_ViewBinding implements Unbinder {
  private PkRankListAdapter.PkWinRankListViewHolder target;

  public PkRankListAdapter$PkWinRankListViewHolder_ViewBinding(PkRankListAdapter.PkWinRankListViewHolder target,
      View source) {
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'", TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'", TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'", TextView.class);
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'", ImageView.class);
    target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'", PkRankHeaderView.class);
    // These two TextViews are filled in by update() with the formatted game count and victory
    // count.
    target.itemTotalNumber = Utils.findRequiredViewAsType(source, R.id.item_total_number, "field 'itemTotalNumber'", TextView.class);
    target.itemWinNumber = Utils.findRequiredViewAsType(source, R.id.item_win_number, "field 'itemWinNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PkRankListAdapter.PkWinRankListViewHolder target = this.target;
    // Because the stored target is nulled first, calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemWinCup = null;
    target.itemUserIcon = null;
    target.itemTotalNumber = null;
    target.itemWinNumber = null;
  }
}
