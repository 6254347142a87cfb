/*
 * Fills each field of a MineDownloadBooksViewHolder by id from the row view and clears them again
 * on unbind. Every lookup is required, so a layout missing one of these ids, or holding a view of
 * another type, fails at construction instead of leaving a null field. No click listeners are
 * wired here; the adapter sets them in onBindViewHolder.
 */
package com.xh.abrustu.math.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.widget.DrawableStateTextView;

public class MineDownloadBooksViewHolder_ViewBinding implements Unbinder {
  private MineDownloadBooksViewHolder target;

  public MineDownloadBooksViewHolder_ViewBinding(MineDownloadBooksViewHolder target, View source) {
    this.target = target;

    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookProcess = Utils.findRequiredViewAsType(source, R.id.tv_book_process, "field 'tvBookProcess'", TextView.class);
    // The book-name id is taken from a different module's R class than the other ids.
    target.tvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvWeekWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_week_work_count, "field 'tvWeekWorkCount'", TextView.class);
    target.tvDoHomeWork = Utils.findRequiredViewAsType(source, R.id.tv_do_home_work, "field 'tvDoHomeWork'", DrawableStateTextView.class);
    target.tvPutBackToDesk = Utils.findRequiredViewAsType(source, R.id.tv_put_back_to_desk, "field 'tvPutBackToDesk'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.recImage = Utils.findRequiredView(source, R.id.recImage, "field 'recImage'");
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind() {
    MineDownloadBooksViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the row's views from the holder.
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
  }
}
