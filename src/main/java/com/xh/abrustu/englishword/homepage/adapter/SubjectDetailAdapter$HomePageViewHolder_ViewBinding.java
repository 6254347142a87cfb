/*
 * Binds the sixteen view fields of a SubjectDetailAdapter.HomePageViewHolder to views under a
 * source view and clears them on unbind. Views are looked up one after another by resource id, and
 * each must exist with the stated type, so a layout missing any of them fails in the constructor.
 * unbind works only once: it drops the target before nulling every field, so a second call throws.
 */
package com.xh.abrustu.englishword.homepage.adapter;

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

  public SubjectDetailAdapter$HomePageViewHolder_ViewBinding(SubjectDetailAdapter.HomePageViewHolder target,
      View source) {
    AppMethodBeat.i(4264);
    this.target = target;

    // Ids come from three R classes: the imported common one for the first two views, the
    // abrutchrank one for book name and cancel, and the math one for the rest. Each id must be
    // present under source.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // Book name and finish schedule are bound as FontTextView, so a view of another class under
    // the same id fails the type check.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    // Two separate do-problem buttons are bound, both as DrawableStateTextView.
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.recImage, "field 'recImage'", ImageView.class);
    // swipeMenuLayout and the LinearLayouts after it (show, cancel, nocommon, common, delText) are
    // required too, so any layout used with this holder must include all of them.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.swipeMenuLayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.show = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.show, "field 'show'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.cancel, "field 'cancel'", LinearLayout.class);
    target.nocommon = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.nocommon, "field 'nocommon'", LinearLayout.class);
    target.common = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.common, "field 'common'", LinearLayout.class);
    target.delText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.delText, "field 'delText'", LinearLayout.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
    AppMethodBeat.o(4264);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4267);
    SubjectDetailAdapter.HomePageViewHolder target = this.target;
    // A null target means unbind has already run; the trace exit call comes before the throw so
    // the i/o pair stays matched.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4267);
      throw localIllegalStateException;
    }
    // The target reference is cleared before its fields so that a repeated call reaches the check
    // above.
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
    AppMethodBeat.o(4267);
  }
}
