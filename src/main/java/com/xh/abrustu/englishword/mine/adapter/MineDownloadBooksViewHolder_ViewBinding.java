/*
 * Performs the ButterKnife binding for MineDownloadBooksViewHolder. The constructor finds each row
 * view by id under the given source view and stores it in the holder's matching field, and unbind
 * sets all ten fields back to null. A missing id makes the lookup throw with the field named in
 * the message, so a layout that lacks one of these views fails as soon as the holder is created.
 */
package com.xh.abrustu.englishword.mine.adapter;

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
    AppMethodBeat.i(6061);
    this.target = target;

    // findRequiredViewAsType also checks the view's class. For example, tvDoHomeWork must be a
    // DrawableStateTextView, and the lookup fails if it is not.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
    target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
    target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    // recImage and layoutRoot are used only as plain Views, so no type is checked for them.
    target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    AppMethodBeat.o(6061);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6062);
    MineDownloadBooksViewHolder target = this.target;
    // Unbinding twice throws, because target was cleared the first time; the trace exit is
    // recorded before the throw.
    if (target == null) {IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");AppMethodBeat.o(6062);throw localIllegalStateException;}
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

    AppMethodBeat.o(6062);
  }
}
