/*
 * Assigns each bound field of MineDownloadBooksViewHolder from the row view; unbind nulls them
 * all. Every lookup is required, so a missing id or a wrong view type throws during binding with
 * the field named in the message. No click listeners are set here, because the adapter sets them
 * on each bind. A second unbind throws IllegalStateException.
 */
package com.xh.abrustu.physics.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.widget.DrawableStateTextView;

public class MineDownloadBooksViewHolder_ViewBinding implements Unbinder {
  private MineDownloadBooksViewHolder target;

  public MineDownloadBooksViewHolder_ViewBinding(MineDownloadBooksViewHolder target, View source) {
    AppMethodBeat.i(6057);
    this.target = target;

    // The string argument is used only in the error message when a lookup fails.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
    target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
    target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    // recImage and layoutRoot are plain Views, so they are looked up without a type check.
    target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    AppMethodBeat.o(6057);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6059);
    MineDownloadBooksViewHolder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6059);
      throw illegalStateException;
    }
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.ivBookCover = null;
    target.tvBookProcess = null;
    target.tvBookName = null;
    target.tvWeekWorkCount = null;
    target.tvDoHomeWork = null;
    target.tvPutBackToDesk = null;
    target.mTvGrade = null;
    target.swipeMenuLayout = null;
    target.recImage = null;
    target.layoutRoot = null;

    AppMethodBeat.o(6059);
  }
}
