/*
 * Binds the sixteen views of a subject-detail home page item into its view holder and releases
 * them again. The constructor looks up each required view in the item view, checks its type and
 * stores it in the matching holder field. unbind() clears the holder reference, nulls every field,
 * and throws if called a second time.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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
  /**
   * Non-null while bound and null after unbind(), which is how a repeated unbind is detected.
   */
  private SubjectDetailAdapter.HomePageViewHolder target;

  /**
   * Any missing id, or a view of the wrong class, makes the lookup throw, so the layout must
   * contain all sixteen views.
   */
  public SubjectDetailAdapter$HomePageViewHolder_ViewBinding(SubjectDetailAdapter.HomePageViewHolder target,
      View source) {
    AppMethodBeat.i(4259);
    this.target = target;

    // The first two ids come from the common module's resource class, and the rest mix the
    // abrutchrank and math resource classes, so each id must exist in the class named on its line.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    // Two separate do-problem buttons are bound, each to its own id.
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recImage, "field 'recImage'", ImageView.class);
    // The swipe menu layout is bound as SwipeMenuLayout, and the show, cancel, nocommon, common
    // and delText containers are bound as LinearLayout.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.show = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.show, "field 'show'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.nocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nocommon, "field 'nocommon'", LinearLayout.class);
    target.common = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.common, "field 'common'", LinearLayout.class);
    target.delText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.delText, "field 'delText'", LinearLayout.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4259);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4260);
    SubjectDetailAdapter.HomePageViewHolder target = this.target;
    if (target == null) {
      // The exit trace is recorded before the throw so that entry and exit calls stay paired.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4260);
      throw exception;
    }
    // The reference is dropped before the fields are cleared, so any later unbind() call fails at
    // the null check above.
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
    AppMethodBeat.o(4260);
  }
}
