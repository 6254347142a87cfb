/*
 * Binds the views of one home-page book row to the fields of a HomePageViewHolder, and clears them
 * again later. The constructor looks up each id in the row view and casts the result to the
 * field's type. findRequiredViewAsType fails if an id is missing or has another type, so the row
 * layout must contain all ten views. unbind nulls every field and the stored target, so only the
 * first unbind call succeeds. Each method is wrapped in AppMethodBeat.i and AppMethodBeat.o calls,
 * which mark its entry and exit for method tracing.
 */
package com.xh.abrustu.math.homepage.adapter;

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
  /**
   * This field holds the bound holder. unbind sets it to null, and a null value means the bindings
   * are already cleared.
   */
  private HomePageListAdapter.HomePageViewHolder target;

  public HomePageListAdapter$HomePageViewHolder_ViewBinding(HomePageListAdapter.HomePageViewHolder target, View source) {
    AppMethodBeat.i(4246);this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.background, "field 'mImgBook'", ImageView.class);
    // The book name id comes from com.xh.abrutchrank.R, not from this module's R. The @BindView
    // annotation and this lookup must name the same class.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4246);}

  @Override
  public void unbind() {
    AppMethodBeat.i(4247);HomePageListAdapter.HomePageViewHolder target = this.target;
    if (target == null) {
      // The exit marker runs before the throw, so a second unbind still closes its trace entry.
      AppMethodBeat.o(4247);
      throw new IllegalStateException("Bindings already cleared.");
    }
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
    AppMethodBeat.o(4247);}
}
