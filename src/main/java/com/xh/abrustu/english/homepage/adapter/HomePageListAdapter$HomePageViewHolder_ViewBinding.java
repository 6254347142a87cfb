/*
 * Looks up each view of one home-page list row inside the given source view and stores it in the
 * matching field of the view holder, then clears those fields again in unbind. The constructor
 * does all the lookups at once, and one of them uses an id from a different R class than the
 * others. unbind may run only once per binding object, because it drops its target first and a
 * second call then finds it null.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

public class HomePageListAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
  private HomePageListAdapter.HomePageViewHolder target;

  public HomePageListAdapter$HomePageViewHolder_ViewBinding(HomePageListAdapter.HomePageViewHolder target,
      View source) {
    AppMethodBeat.i(4245);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class, so any layout change must keep these ids and types; the quoted string names
    // the field in that error message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4245);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4246);
    HomePageListAdapter.HomePageViewHolder target = this.target;
    if (target == null) {
      // The trace exit is recorded before throwing so that the i/o pair for this method stays
      // matched on the error path.
      AppMethodBeat.o(4246);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields so that any later unbind call hits the null check
    // above and throws instead of silently clearing fields a second time.
    this.target = null;

    target.mLayoutRoot = null;
    target.mImgBook = null;
    target.mTvBookName = null;
    target.mTvGrade = null;
    target.mTvBookDescription = null;
    target.mTvBookFinishSchedule = null;
    target.mBtnDoProblem = null;
    target.mBtnDoProblem1 = null;
    target.recImage = null;
    target.ivXiaohao = null;
    AppMethodBeat.o(4246);
  }
}
