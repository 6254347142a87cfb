/*
 * Holds the view lookups for one home-page list row: the constructor finds each required child
 * view in the row by id, casts it to the field's type and stores it on the holder, and unbind
 * releases those references. The holder's fields must exist with these exact types, because a
 * missing or wrongly typed view makes the lookup fail at construction time rather than on first
 * use.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

public class HomePageListAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings were already
   * released.
   */
  private HomePageListAdapter.HomePageViewHolder target;

  public HomePageListAdapter$HomePageViewHolder_ViewBinding(HomePageListAdapter.HomePageViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent, and the quoted field name is used only
    // in that error message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mImgBook = Utils.findRequiredViewAsType(source, R.id.img_book, "field 'mImgBook'", ImageView.class);
    // The book-name id comes from a different R class than the other ids, matching the @BindView
    // on that field.
    target.mTvBookName = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_book_name, "field 'mTvBookName'", FontTextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'mTvBookDescription'", TextView.class);
    target.mTvBookFinishSchedule = Utils.findRequiredViewAsType(source, R.id.tv_book_finish_schedule, "field 'mTvBookFinishSchedule'", FontTextView.class);
    target.mBtnDoProblem = Utils.findRequiredViewAsType(source, R.id.btn_do_problem, "field 'mBtnDoProblem'", DrawableStateTextView.class);
    target.mBtnDoProblem1 = Utils.findRequiredViewAsType(source, R.id.btn_do_problem1, "field 'mBtnDoProblem1'", DrawableStateTextView.class);
    target.recImage = Utils.findRequiredViewAsType(source, R.id.recImage, "field 'recImage'", ImageView.class);
    target.ivXiaohao = Utils.findRequiredViewAsType(source, R.id.iv_xiaohao, "field 'ivXiaohao'", ImageView.class);
  }

  @Override
  public void unbind() {

    // The target is copied to a local and the field cleared first, so a second unbind call reaches
    // the check above and throws instead of nulling fields twice.
    HomePageListAdapter.HomePageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the holder no longer keeps references to the row's views after
    // unbinding.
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

  }
}
