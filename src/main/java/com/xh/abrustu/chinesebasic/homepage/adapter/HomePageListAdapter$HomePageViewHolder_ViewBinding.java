/*
 * Binds the home page list row views into the fields of a HomePageListAdapter.HomePageViewHolder
 * and clears them again. The constructor looks up each view by id under the given source view, and
 * unbind sets every field back to null. Unbind works once per binding; a second call throws. Each
 * method is wrapped in an AppMethodBeat.i/o pair with a matching number.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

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
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private HomePageListAdapter.HomePageViewHolder target;

  public HomePageListAdapter$HomePageViewHolder_ViewBinding(HomePageListAdapter.HomePageViewHolder target, View source) {
    AppMethodBeat.i(4243);
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails if the id is absent under source or the view has
    // another type; the quoted field text names the field in that error.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // This id comes from a different R class than the other lookups, matching the @BindView on the
    // holder field.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4243);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4244);
    HomePageListAdapter.HomePageViewHolder target = this.target;
    // A second unbind finds target already null; AppMethodBeat.o is called before the throw so the
    // trace pair still closes.
    if (target == null) {
      AppMethodBeat.o(4244);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any later unbind take the throwing branch above.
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
    AppMethodBeat.o(4244);
  }
}
