/*
 * Fills and later clears the seven view fields of a PkRankListAdapter.PkWinRankListViewHolder. The
 * constructor looks up each view by id in the source view and assigns it to the holder; a missing
 * id or a view of the wrong type makes findRequiredViewAsType throw. The unbind method nulls the
 * same seven fields and the stored target, and throws if called again. All ids except the cup id,
 * which comes from com.xh.abrustu.math.R, are read from com.xh.abrutchrank.R.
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

public class PkRankListAdapter$PkWinRankListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; null once unbind has run.
   */
  private PkRankListAdapter.PkWinRankListViewHolder target;

  public PkRankListAdapter$PkWinRankListViewHolder_ViewBinding(
      PkRankListAdapter.PkWinRankListViewHolder target, View source) {
    AppMethodBeat.i(6276);
    this.target = target;

    target.itemIndex = Utils.findRequiredViewAsType(source, R.id.item_index, "field 'itemIndex'",
        TextView.class);
    target.itemStudentName = Utils.findRequiredViewAsType(source, R.id.item_student_name, "field 'itemStudentName'",
        TextView.class);
    target.itemSchoolName = Utils.findRequiredViewAsType(source, R.id.item_school_name, "field 'itemSchoolName'",
        TextView.class);
    // This id comes from a different R class than its neighbours, so item_pk_win_rank must define
    // it.
    target.itemWinCup = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_win_cup, "field 'itemWinCup'",
        ImageView.class);
    target.itemUserIcon = Utils.findRequiredViewAsType(source, R.id.item_user_icon, "field 'itemUserIcon'",
        PkRankHeaderView.class);
    target.itemTotalNumber = Utils.findRequiredViewAsType(source, R.id.item_total_number, "field 'itemTotalNumber'",
        TextView.class);
    target.itemWinNumber = Utils.findRequiredViewAsType(source, R.id.item_win_number, "field 'itemWinNumber'",
        TextView.class);
    AppMethodBeat.o(6276);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6277);
    PkRankListAdapter.PkWinRankListViewHolder target = this.target;
    if (target == null) {
      // o runs before the throw so this method's i/o calls stay paired even on a repeated unbind.
      RuntimeException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6277);
      throw exception;
    }
    // Cleared first so a repeated unbind sees null and fails at the check above.
    this.target = null;

    target.itemIndex = null;
    target.itemStudentName = null;
    target.itemSchoolName = null;
    target.itemWinCup = null;
    target.itemUserIcon = null;
    target.itemTotalNumber = null;
    target.itemWinNumber = null;
    AppMethodBeat.o(6277);
  }
}
