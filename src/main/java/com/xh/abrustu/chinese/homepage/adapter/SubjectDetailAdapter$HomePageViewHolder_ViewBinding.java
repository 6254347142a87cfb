/*
 * Connects a subject home-page row's view holder to the sixteen views of its item layout and
 * releases them on unbind. The constructor finds each view by id inside the given row view using
 * Butter Knife's required, type-checked lookups. The ids come from three R classes: common,
 * abrutchrank and math. unbind nulls the same sixteen fields and clears the target, so each
 * binding can be torn down exactly once.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

public class SubjectDetailAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
  private SubjectDetailAdapter.HomePageViewHolder target;

  public SubjectDetailAdapter$HomePageViewHolder_ViewBinding(
      SubjectDetailAdapter.HomePageViewHolder homePageViewHolder, View view) {
    // Both methods are bracketed by Matrix AppMethodBeat enter/exit calls, and each exit path
    // calls o before leaving.
    AppMethodBeat.i(4250);
    this.target = homePageViewHolder;
    // The root layout and the book image take their ids from com.xh.common.R; the other views use
    // the abrutchrank or math R classes as written in each call.
    homePageViewHolder.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    homePageViewHolder.mImgBook = Utils.findRequiredViewAsType(view, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // The book name and the cancel layout are the only two ids taken from the abrutchrank R class.
    homePageViewHolder.mTvBookName = Utils.findRequiredViewAsType(view, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    homePageViewHolder.mTvGrade = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    homePageViewHolder.mTvBookDescription = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    homePageViewHolder.mTvBookFinishSchedule = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    // mBtnDoProblem and mBtnDoProblem1 are separate views with separate ids, both required to be
    // DrawableStateTextView.
    homePageViewHolder.mBtnDoProblem = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    homePageViewHolder.mBtnDoProblem1 = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    homePageViewHolder.recImage = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.recImage, "field 'recImage'", ImageView.class);
    // The swipe layout must be a SwipeMenuLayout, or the type-checked lookup fails when the holder
    // is built.
    homePageViewHolder.swipeMenuLayout = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    // show, cancel, nocommon, common and delText are each required to be a LinearLayout.
    homePageViewHolder.show = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.show, "field 'show'", LinearLayout.class);
    homePageViewHolder.cancel = Utils.findRequiredViewAsType(view, com.xh.abrutchrank.R.id.cancel, "field 'cancel'", LinearLayout.class);
    homePageViewHolder.nocommon = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.nocommon, "field 'nocommon'", LinearLayout.class);
    homePageViewHolder.common = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.common, "field 'common'", LinearLayout.class);
    homePageViewHolder.delText = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.delText, "field 'delText'", LinearLayout.class);
    homePageViewHolder.ivXiaohao = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4250);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4252);
    SubjectDetailAdapter.HomePageViewHolder holder = this.target;
    // The target field is the only guard against a repeated unbind; once it is null, the clearing
    // is skipped.
    if (holder != null) {
      this.target = null;
      // The nulled fields match the sixteen assigned in the constructor one for one; a field added
      // to binding must also be added here.
      holder.rootLayout = null;
      holder.mImgBook = null;
      holder.mTvBookName = null;
      holder.mTvGrade = null;
      holder.mTvBookDescription = null;
      holder.mTvBookFinishSchedule = null;
      holder.mBtnDoProblem = null;
      holder.mBtnDoProblem1 = null;
      holder.recImage = null;
      holder.swipeMenuLayout = null;
      holder.show = null;
      holder.cancel = null;
      holder.nocommon = null;
      holder.common = null;
      holder.delText = null;
      holder.ivXiaohao = null;
      AppMethodBeat.o(4252);
      return;
    }
    // The trace exit is logged before throwing so the enter/exit pair stays balanced.
    IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
    AppMethodBeat.o(4252);
    throw illegalStateException;
  }
}
