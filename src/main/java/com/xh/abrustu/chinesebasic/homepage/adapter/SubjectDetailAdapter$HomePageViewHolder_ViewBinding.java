/*
 * Fills the home-page holder's sixteen view fields from source when the binding is built, and
 * nulls all sixteen on unbind, which may succeed only once. The ids come from three R classes
 * (common, abrutchrank and math), and source must contain each of them.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

public class SubjectDetailAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind and null afterwards, which makes a repeat
   * unbind throw.
   */
  private SubjectDetailAdapter.HomePageViewHolder target;

  /**
   * Every lookup is required. A missing id or a view of another type throws with the field name in
   * the message. Fields assigned before the failing lookup stay assigned.
   */
  @UiThread
  public SubjectDetailAdapter$HomePageViewHolder_ViewBinding(SubjectDetailAdapter.HomePageViewHolder target,
      View source) {
    AppMethodBeat.i(4268);
    this.target = target;

    // rootLayout and mImgBook use ids from the common module's R class imported above.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // mTvBookName and cancel use the abrutchrank R class. All remaining ids come from the math
    // module's R class.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recImage, "field 'recImage'", ImageView.class);
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.show = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.show, "field 'show'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.nocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nocommon, "field 'nocommon'", LinearLayout.class);
    target.common = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.common, "field 'common'", LinearLayout.class);
    target.delText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.delText, "field 'delText'", LinearLayout.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4268);
  }

  /**
   * After this returns, every listed view field on the holder is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4270);
    SubjectDetailAdapter.HomePageViewHolder target = this.target;
    if (target == null) {
      // The trace exit call runs before the throw, keeping each AppMethodBeat.i matched with an .o
      // on this path too.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4270);
      throw illegalStateException;
    }
    // The binding is detached from the holder before the fields are nulled, so any later unbind
    // reaches the throw above.
    this.target = null;

    target.rootLayout = null;
    target.mImgBook = null;
    target.mTvBookName = null;
    target.mTvGrade = null;
    target.mTvBookDescription = null;
    target.mTvBookFinishSchedule = null;
    target.mBtnDoProblem = null;
    target.mBtnDoProblem1 = null;
    target.recImage = null;
    target.swipeMenuLayout = null;
    target.show = null;
    target.cancel = null;
    target.nocommon = null;
    target.common = null;
    target.delText = null;
    target.ivXiaohao = null;
    AppMethodBeat.o(4270);
  }
}
