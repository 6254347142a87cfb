/*
 * Fills and clears the annotated view fields of one MineDownloadBooksViewHolder. The constructor
 * looks up each id in the row view and assigns the view to the matching field. unbind sets all ten
 * fields back to null. No click listeners are attached here; the adapter installs them on every
 * bind.
 */
package com.xh.abrustu.chinesebasic.mine.adapter;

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

  public MineDownloadBooksViewHolder_ViewBinding(MineDownloadBooksViewHolder target,
      View source) {
    AppMethodBeat.i(5999);
    this.target = target;

    // Each typed lookup throws if its id is missing or the view is not of the given class.
    // recImage and layoutRoot are looked up only by id and kept as plain View.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
    // tv_book_name comes from the com.xh.abrutchrank R class rather than this module's R, so the
    // row layout must contain that id.
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
    target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
    target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
      AppMethodBeat.o(5999);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6000);
    MineDownloadBooksViewHolder target = this.target;
    // Calling unbind a second time throws. The trace exit is recorded first so the AppMethodBeat
    // pair stays matched.
    if (target == null) {
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(6000);
        throw exception;
    }
    this.target = null;

    // After this, every view field of the holder is null, so the holder cannot be bound again
    // until it is rebuilt.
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
      AppMethodBeat.o(6000);
  }
}
